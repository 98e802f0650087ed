/*
 * Shows every disease from the local database in a two-column grid and narrows it in three ways:
 * text typed in the search view, or a tap on a letter in either of two ten-column letter grids.
 * All three paths call the same grid adapter, then checkAdapterIsEmpty swaps the grid for the
 * no-data layout when nothing is left. onCreate must find the views and create the database helper
 * before the three setup methods run, because those methods use the fields directly. Tapping a
 * disease opens KDBDetailsActivity with that disease's id.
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

import co.rx71.health.adapter.KDBDiseaseGridAdapter;
import co.rx71.health.adapter.KDBSearchChildAlphabetAdapter;
import co.rx71.health.adapter.KDBSearchParentAlphabetAdapter;
import co.rx71.health.adapter.KDBSymptomGridAdapter;
import co.rx71.health.database.DatabaseHelper;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.kdbmodel.FNChildAlphabetModel;
import co.rx71.health.model.kdbmodel.FNParentAlphabetModel;
import co.rx71.health.model.kdbmodel.KDBDiseaseModel;

import java.util.ArrayList;

public class KDBDiseaseSearchableActivity extends AppCompatActivity {

    /*---------------------------------------- GLOBAL VARIABLE -------------------------------------*/

    private Toolbar toolbar;
    private DatabaseHelper dbHelper;
    /**
     * Shared by all three setup methods, and each of them reassigns it; every RecyclerView keeps
     * the manager it was given, so this field only points at the one created last.
     */
    private LinearLayoutManager llm;
    KDBSearchParentAlphabetAdapter parentAlphabetAdapter;
    KDBSearchChildAlphabetAdapter chidAlphabetAdapter;
    private KDBSymptomGridAdapter symptomAdapter;
    private int spacingPixel, spacingPixelForAlphabet;

    RecyclerView rvChildAlphabet, rvParentAlphabet;
    private String query, parent;

    /**
     * Ten columns for each letter grid and two for the disease grid. The same value goes to both
     * the GridLayoutManager and GridItemSpacingWithEdge so that the spacing lines up with the
     * columns.
     */
    private int spanCountForAlphabet = 10;
    private int spanCount = 2;
    private boolean includeEdge = true;
    ArrayList<FNChildAlphabetModel> childAlphabetList;
    ArrayList<FNParentAlphabetModel> parentAlphabetList;
    private LinearLayout llNoDataFound;

    private String SCREEN_NAME = "KDB Disease Search Screen";

    private SearchView svDiseaseList;
    private RecyclerView rvDiseaseList;
    private KDBDiseaseGridAdapter adapter;
    /**
     * Replaced by the database result in displayRecyclerView; the click handler reads ids from the
     * adapter's own list, not from this field.
     */
    ArrayList<KDBDiseaseModel> diseaseList = new ArrayList<>();

    /*---------------------------------------- ACTIVITY METHOD -------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kdb_disease_searchable_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Logged on every run of onCreate, including when the activity is re-created after a
        // configuration change.
        RxHealthApplication.getInstance().trackEvent("Knowledge Base Disease Search Page", "Shown", "Shown");

        // Must exist before displayRecyclerView, which loads the disease list through it.
        dbHelper = new DatabaseHelper(this);
        rvChildAlphabet = (RecyclerView) findViewById(R.id.rvChildAlphabet);
        rvParentAlphabet = (RecyclerView) findViewById(R.id.rvParentAlphabet);

        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
        svDiseaseList = (SearchView) findViewById(R.id.svDiseaseList);
        rvDiseaseList = (RecyclerView) findViewById(R.id.rvDiseaseList);
        // Each of these calls uses the views found just above, so they must stay after the
        // findViewById lines.
        displayRecyclerView();
        populateChildAlphabetList();
        populatParentAlphabetList();
    }

    /*---------------------------------------- CHILD ALPHABET -------------------------------------*/

    /** populate child alphabet */
    private void populateChildAlphabetList() {
        childAlphabetList = new ArrayList<>();
        // Items come from the parent_alphabet array, one model per entry, in array order.
        String[] alphabets = getResources().getStringArray(R.array.parent_alphabet);
        for (int i = 0; i < alphabets.length; i++) {
            FNChildAlphabetModel model = new FNChildAlphabetModel();
            model.setName(alphabets[i]);
            childAlphabetList.add(model);
        }

        // Both letter grids use this same spacing and span count, so they lay out alike; for
        // example, 25 entries at 10 per row fill three rows, the last holding 5.
        spacingPixelForAlphabet = this.getResources().getDimensionPixelSize(R.dimen.spacingForLeterSearchGrid);
        llm = new GridLayoutManager(this, spanCountForAlphabet);
        rvChildAlphabet.setLayoutManager(llm);
        rvChildAlphabet.addItemDecoration(new GridItemSpacingWithEdge(spanCountForAlphabet, spacingPixelForAlphabet, includeEdge));
        chidAlphabetAdapter= new KDBSearchChildAlphabetAdapter(childAlphabetList, this);
        rvChildAlphabet.setAdapter(chidAlphabetAdapter);

        rvChildAlphabet.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped entry is looked up in the letter adapter's list at the touched
                // position, and its name is trimmed before it is used as a prefix.
                query = chidAlphabetAdapter.childAlphabetList.get(position).getName().toString().trim();
                // Letter taps use the adapter's prefix filter, while typed text goes through
                // adapter.filter.
                adapter.filterByStartsWith(query);
                // Runs after each filter so the no-data layout matches the new item count.
                checkAdapterIsEmpty();
            }
        }));
    }

    /*---------------------------------------- Parent ALPHABET -------------------------------------*/

    private void populatParentAlphabetList() {
        parentAlphabetList = new ArrayList<>();
        // This grid takes its items from the child_alphabet array.
        String[] alphabets = getResources().getStringArray(R.array.child_alphabet);
        for (int i = 0; i < alphabets.length; i++) {
            FNParentAlphabetModel model = new FNParentAlphabetModel();
            model.setName(alphabets[i]);
            parentAlphabetList.add(model);
        }

        spacingPixelForAlphabet = this.getResources().getDimensionPixelSize(R.dimen.spacingForLeterSearchGrid);
        llm = new GridLayoutManager(this, spanCountForAlphabet);
        rvParentAlphabet.setLayoutManager(llm);
        rvParentAlphabet.addItemDecoration(new GridItemSpacingWithEdge(spanCountForAlphabet, spacingPixelForAlphabet, includeEdge));
        parentAlphabetAdapter= new KDBSearchParentAlphabetAdapter(parentAlphabetList, this);
        rvParentAlphabet.setAdapter(parentAlphabetAdapter);

        rvParentAlphabet.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same steps as the other letter grid: the trimmed name at the tapped position
                // becomes the prefix for the disease grid.
                query = parentAlphabetAdapter.parentAlphabetList.get(position).getName().toString().trim();
                adapter.filterByStartsWith(query);
                checkAdapterIsEmpty();
            }
        }));
    }

    /*---------------------------------------- GRID COLUMN ---------------------------------------*/

    private void displayRecyclerView() {
        spacingPixel = this.getResources().getDimensionPixelSize(R.dimen.spacingForGrid);
        // The disease grid uses its own spacing dimension, separate from the letter grids.
        rvDiseaseList.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));

        llm = new GridLayoutManager(this, spanCount);
        rvDiseaseList.setLayoutManager(llm);
        // Every disease row is loaded once, at creation; this activity runs no further queries,
        // and later narrowing is left to the adapter.
        diseaseList = dbHelper.getAllDiseaseList();
        adapter = new KDBDiseaseGridAdapter(diseaseList, this);
        rvDiseaseList.setAdapter(adapter);

        rvDiseaseList.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(KDBDiseaseSearchableActivity.this, KDBDetailsActivity.class);
                // The id is read from adapter.diseaseList at the touched position, so it follows
                // the adapter's current list rather than this activity's diseaseList field.
                intent.putExtra("id", adapter.diseaseList.get(position).getId());
                intent.putExtra("fragment", "disease");
                startActivity(intent);
            }
        }));

        svDiseaseList.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Called on every change to the text, including when it is cleared to an empty
                // string.
                adapter.filter(newText);
                checkAdapterIsEmpty();
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting does nothing extra, because results already follow each text change.
                return false;
            }
        });
    }

    /**
     * Shows the no-data layout and hides the grid when the adapter reports zero items, and does
     * the reverse otherwise. It is only called after a filter, so until the first search or letter
     * tap the visibility comes from the layout file.
     */
    private void checkAdapterIsEmpty() {
        if (adapter.getItemCount() == 0) {
            llNoDataFound.setVisibility(View.VISIBLE);
            rvDiseaseList.setVisibility(View.GONE);
        } else {
            llNoDataFound.setVisibility(View.GONE);
            rvDiseaseList.setVisibility(View.VISIBLE);
        }
    }

    /*---------------------------------- Handle ActionBar Item Clicks ----------------------------*/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen. The call still goes on to super, whose result is
        // returned for every item.
        if (item.getItemId() == android.R.id.home)
            this.finish();
        return super.onOptionsItemSelected(item);
    }
}
