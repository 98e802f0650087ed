/*
 * Shows every symptom from the local database in a two-column grid, filtered either by text typed
 * into the search view or by a tapped label from one of two ten-column alphabet grids. Each filter
 * path goes through the single KDBSymptomGridAdapter stored in adapter and ends in
 * checkAdapterIsEmpty, which shows the no-data layout in place of the grid when the adapter has no
 * items. Tapping a symptom opens KDBDetailsActivity for that symptom's id. onCreate finds all
 * views before running the set-up methods, and adapter must be built by displayRecyclerView before
 * any letter tap arrives.
 */
package co.rx71.health;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import co.rx71.health.adapter.KDBSearchChildAlphabetAdapter;
import co.rx71.health.adapter.KDBSearchParentAlphabetAdapter;
import co.rx71.health.adapter.KDBSymptomGridAdapter;
import co.rx71.health.database.DatabaseHelper;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.kdbmodel.FNChildAlphabetModel;
import co.rx71.health.model.kdbmodel.FNParentAlphabetModel;
import co.rx71.health.model.kdbmodel.KDBSymptomModel;

import java.util.ArrayList;

public class KDBSymptomSearchableActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private LinearLayoutManager llm;
    private KDBSymptomGridAdapter symptomAdapter;
    private KDBSymptomGridAdapter adapter;
    private RecyclerView rvSymptomList;
    private SearchView svSymptomList;
    /**
     * Replaced in displayRecyclerView by the database helper's symptom list; until then it holds
     * an empty list.
     */
    ArrayList<KDBSymptomModel> symptomList = new ArrayList<>();
    private DatabaseHelper dbHelper;
    RecyclerView rvChildAlphabet,rvParentAlphabet;
    ArrayList<FNChildAlphabetModel> childAlphabetList;
    KDBSearchChildAlphabetAdapter chidAlphabetAdapter;
    ArrayList<FNParentAlphabetModel> parentAlphabetList;
    KDBSearchParentAlphabetAdapter parentAlphabetAdapter;
    /**
     * Ten labels per row in each letter grid, so a twelfth label lands in the second column of the
     * second row.
     */
    private int spacingPixelForAlphabet,spanCountForAlphabet=10;
    private int spacingPixel,spanCount=2;
    /**
     * Given to every spacing decoration so the three grids share one edge setting.
     */
    private boolean includeEdge=true;
    /**
     * Overwritten with the trimmed label from whichever letter grid was tapped last.
     */
    private String query;
    private String parent;
    private LinearLayout llNoDataFound;
    private String SCREEN_NAME="KDB Symptom Search Screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kdb_symptom_searchable_activity);

        //customize toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        // The toolbar must be installed before getSupportActionBar is used, or the call returns
        // null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Reports that this page was shown, once per activity creation.
        RxHealthApplication.getInstance().trackEvent("Knowledge Base Symptom Search Page", "Shown", "Shown");

        // Must be created before displayRecyclerView, which reads the symptom list from it.
        dbHelper = new DatabaseHelper(this);

        rvChildAlphabet=(RecyclerView)findViewById(R.id.rvChildAlphabet);
        rvParentAlphabet=(RecyclerView)findViewById(R.id.rvParentAlphabet);
        llNoDataFound=(LinearLayout)findViewById(R.id.llNoDataFound);
        svSymptomList = (SearchView) findViewById(R.id.svSymptomList);
        rvSymptomList = (RecyclerView) findViewById(R.id.rvSymptomList);

        // Runs after the views are found, because each set-up method uses them straight away.
        displayRecyclerView();
        populateChildAlphabetList();
        populatParentAlphabetList();

    }

    /**
     * Creates one FNChildAlphabetModel for each string in the parent_alphabet array, shows them
     * ten to a row, and filters the symptom grid by the tapped label.
     */
    private void populateChildAlphabetList() {
        childAlphabetList=new ArrayList<>();
        String[] children=getResources().getStringArray(R.array.parent_alphabet);
        for(int i=0;i<children.length;i++) {
            FNChildAlphabetModel child=new FNChildAlphabetModel();
            child.setName(children[i]);
            childAlphabetList.add(child);
        }

        spacingPixelForAlphabet = getResources().getDimensionPixelSize(R.dimen.spacingForLeterSearchGrid);

        // Each set-up method overwrites llm, so it ends up referring to the last grid manager
        // created, while every RecyclerView keeps its own.
        llm=new GridLayoutManager(this, spanCountForAlphabet);
        rvChildAlphabet.setLayoutManager(llm);
        // Decorations accumulate on a RecyclerView, so this must run only once per view.
        rvChildAlphabet.addItemDecoration(new GridItemSpacingWithEdge(spanCountForAlphabet, spacingPixelForAlphabet, includeEdge));

        chidAlphabetAdapter=new KDBSearchChildAlphabetAdapter(childAlphabetList,this);
        rvChildAlphabet.setAdapter(chidAlphabetAdapter);
        rvChildAlphabet.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Trims the tapped label before using it, so "C " becomes "C".
                query= chidAlphabetAdapter.childAlphabetList.get(position).getName().toString().trim();
                // Filters the symptom adapter, not the letter adapter, then refreshes the
                // empty-state view.
                adapter.filterByStartsWith(query);
                checkAdapterIsEmpty();
            }
        }));
    }

    /**
     * Same pattern as populateChildAlphabetList, but fed from the child_alphabet array and built
     * as FNParentAlphabetModel items.
     */
    private void populatParentAlphabetList() {
        parentAlphabetList=new ArrayList<>();
        String[] parents=getResources().getStringArray(R.array.child_alphabet);
        for(int i=0;i<parents.length;i++) {
            FNParentAlphabetModel parent=new FNParentAlphabetModel();
            parent.setName(parents[i]);

            parentAlphabetList.add(parent);
        }

        spacingPixelForAlphabet = getResources().getDimensionPixelSize(R.dimen.spacingForLeterSearchGrid);


        llm=new GridLayoutManager(this, spanCountForAlphabet);
        rvParentAlphabet.setLayoutManager(llm);
        rvParentAlphabet.addItemDecoration(new GridItemSpacingWithEdge(spanCountForAlphabet, spacingPixelForAlphabet, includeEdge));

        parentAlphabetAdapter=new KDBSearchParentAlphabetAdapter(parentAlphabetList,this);
        rvParentAlphabet.setAdapter(parentAlphabetAdapter);
        rvParentAlphabet.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped label, trimmed, becomes the starts-with filter for the symptom grid.
                query= parentAlphabetAdapter.parentAlphabetList.get(position).getName().toString().trim();
                adapter.filterByStartsWith(query);
                checkAdapterIsEmpty();
            }
        }));
    }

    /**
     * Builds the symptom grid, its tap handler and the search listener; it also assigns adapter,
     * which every filter path calls.
     */
    private void displayRecyclerView() {
          /* setting the portion to display grid layout */
        spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForGrid);
        rvSymptomList.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));

        llm = new GridLayoutManager(this,spanCount);
        rvSymptomList.setLayoutManager(llm);

        // Read once, when the activity is created; later filtering works on the adapter built from
        // this list.
        symptomList = dbHelper.getAllSymptomList();
        adapter = new KDBSymptomGridAdapter(symptomList, this);
        rvSymptomList.setAdapter(adapter);
        rvSymptomList.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(KDBSymptomSearchableActivity.this, KDBDetailsActivity.class);
                // The id is read from the adapter's own symptomList by position rather than from
                // the activity's field, so the position is resolved against the list the adapter
                // holds.
                intent.putExtra("id", adapter.symptomList.get(position).getId());
                // Passed alongside the id as the fragment extra, with the value "symptom".
                intent.putExtra("fragment", "symptom");
                startActivity(intent);
            }
        }));

//SearchView for the query text by user
        this.svSymptomList.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to SearchView's default behaviour; the list is
                // already filtered as the text changes.
                return false;
            }


            @Override
            public boolean onQueryTextChange(String newText) {

                // Called for every change, including an empty string when the box is cleared.
                adapter.filter(newText);
                checkAdapterIsEmpty();
                return false;
            }
        });
    }

    //checking whether the list is empty or not
    private void checkAdapterIsEmpty() {
        // Zero items swaps the grid for the no-data layout, and any other count restores the grid.
        if (adapter.getItemCount() == 0){
            llNoDataFound.setVisibility(View.VISIBLE);
            rvSymptomList.setVisibility(View.GONE);
        }else{
            llNoDataFound.setVisibility(View.GONE);
            rvSymptomList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id=item.getItemId();
        switch(id){
            // The up arrow enabled in onCreate closes the activity; afterwards the superclass
            // still handles the item.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
