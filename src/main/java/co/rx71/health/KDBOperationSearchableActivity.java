/*
 * Shows every operation from the local database in a two-column grid, which the user can narrow by
 * typing in the search box or by tapping a label in one of two ten-column alphabet grids. All
 * three input paths call into the same KDBOperationGridAdapter held in adapter, and then
 * checkAdapterIsEmpty swaps the grid for the no-data layout when the adapter reports zero items.
 * onCreate must look up every view before the three set-up methods run, and displayRecyclerView
 * creates adapter, which the letter tap handlers use later. Tapping an operation opens only an
 * informational dialog.
 */
package co.rx71.health;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import co.rx71.health.adapter.KDBOperationGridAdapter;
import co.rx71.health.adapter.KDBSearchChildAlphabetAdapter;
import co.rx71.health.adapter.KDBSearchParentAlphabetAdapter;
import co.rx71.health.adapter.KDBSymptomGridAdapter;
import co.rx71.health.database.DatabaseHelper;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.kdbmodel.FNChildAlphabetModel;
import co.rx71.health.model.kdbmodel.FNParentAlphabetModel;
import co.rx71.health.model.kdbmodel.KDBOperationModel;

import java.util.ArrayList;

public class KDBOperationSearchableActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private LinearLayoutManager llm;
    private KDBSymptomGridAdapter symptomAdapter;
    private KDBOperationGridAdapter adapter;
    private RecyclerView rvOperationList;
    private SearchView svOperationList;
    /**
     * displayRecyclerView replaces this with the list returned by the database helper, so the
     * empty list is only what the field holds before that call.
     */
    ArrayList<KDBOperationModel> operationList = new ArrayList<>();
    private DatabaseHelper dbHelper;
    RecyclerView rvChildAlphabet,rvParentAlphabet;
    ArrayList<FNChildAlphabetModel> childAlphabetList;
    KDBSearchChildAlphabetAdapter chidAlphabetAdapter;
    ArrayList<FNParentAlphabetModel> parentAlphabetList;
    KDBSearchParentAlphabetAdapter parentAlphabetAdapter;
    /**
     * Ten columns for both letter grids, so with ten labels per row the eleventh label wraps onto
     * a second row; the spacing is filled in by each populate method.
     */
    private int spacingPixelForAlphabet,spanCountForAlphabet=10;
    private int spacingPixel,spanCount=2;
    /**
     * Shared by all three GridItemSpacingWithEdge decorations so every grid uses the same edge
     * setting.
     */
    private boolean includeEdge=true;
    /**
     * Holds the trimmed label of the last letter tapped in either alphabet grid and is overwritten
     * on each tap.
     */
    private String query;
    private String parent;
    private LinearLayout llNoDataFound;
    private String SCREEN_NAME="KDB Operation Search Screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kdb_operation_searchable_activity);

        //customize toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        // setSupportActionBar has to come first, because getSupportActionBar returns null until a
        // toolbar or action bar has been installed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Reports a Shown event for this page through the application instance each time the
        // activity is created.
        RxHealthApplication.getInstance().trackEvent("Knowledge Base Main Operation Search Page", "Shown", "Shown");

        // Must exist before displayRecyclerView, which loads the operation list through it.
        dbHelper = new DatabaseHelper(this);

        rvChildAlphabet=(RecyclerView)findViewById(R.id.rvChildAlphabet);
        rvParentAlphabet=(RecyclerView)findViewById(R.id.rvParentAlphabet);
        llNoDataFound=(LinearLayout)findViewById(R.id.llNoDataFound);
        svOperationList = (SearchView) findViewById(R.id.svOperationList);
        rvOperationList = (RecyclerView) findViewById(R.id.rvOperationList);

        // Each set-up method dereferences the views found just above, so moving these calls before
        // the findViewById lines would throw a NullPointerException.
        displayRecyclerView();
        populateChildAlphabetList();
        populatParentAlphabetList();
    }

    /**
     * Builds one FNChildAlphabetModel per entry of the parent_alphabet string array, lays them out
     * in a ten-column grid, and makes each tap filter the operation grid by that label.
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

        // llm is reassigned in all three set-up methods; each RecyclerView keeps the manager it
        // was handed, so the field only refers to the most recent one.
        llm=new GridLayoutManager(this, spanCountForAlphabet);
        rvChildAlphabet.setLayoutManager(llm);
        // addItemDecoration adds rather than replaces, so running this method a second time on the
        // same view would stack another spacing decoration.
        rvChildAlphabet.addItemDecoration(new GridItemSpacingWithEdge(spanCountForAlphabet, spacingPixelForAlphabet, includeEdge));

        chidAlphabetAdapter=new KDBSearchChildAlphabetAdapter(childAlphabetList,this);
        rvChildAlphabet.setAdapter(chidAlphabetAdapter);
        rvChildAlphabet.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks the label up by position in the adapter's own list, and trim drops
                // surrounding whitespace, so " B " becomes "B".
                query= chidAlphabetAdapter.childAlphabetList.get(position).getName().toString().trim();
                // adapter is the operation grid adapter, so a letter tap refilters the operations
                // rather than the letter grid.
                adapter.filterByStartsWith(query);
                checkAdapterIsEmpty();
            }
        }));
    }

    /**
     * Mirrors populateChildAlphabetList for the second letter grid, but builds
     * FNParentAlphabetModel items from the child_alphabet string array.
     */
    private void populatParentAlphabetList() {
        parentAlphabetList=new ArrayList<>();
        String[] parents=getResources().getStringArray(R.array.child_alphabet);
        for(int i=0;i<parents.length;i++) {
            FNParentAlphabetModel parent=new FNParentAlphabetModel();
            parent.setName(parents[i]);


            parentAlphabetList.add(parent);
        }

        //setting the portion to display grid layout for parent list recyclerview
        spacingPixelForAlphabet = getResources().getDimensionPixelSize(R.dimen.spacingForLeterSearchGrid);

        llm=new GridLayoutManager(this, spanCountForAlphabet);
        rvParentAlphabet.setLayoutManager(llm);
        rvParentAlphabet.addItemDecoration(new GridItemSpacingWithEdge(spanCountForAlphabet, spacingPixelForAlphabet, includeEdge));

        parentAlphabetAdapter=new KDBSearchParentAlphabetAdapter(parentAlphabetList,this);
        rvParentAlphabet.setAdapter(parentAlphabetAdapter);
        rvParentAlphabet.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same lookup as the other letter grid: the tapped label, trimmed, becomes the
                // filter text for the operation adapter.
                query= parentAlphabetAdapter.parentAlphabetList.get(position).getName().toString().trim();
                adapter.filterByStartsWith(query);
                checkAdapterIsEmpty();
            }
        }));
    }

    /**
     * Sets up the main operation grid, its tap handler and the search box listener; it also
     * creates adapter, which every filter path relies on.
     */
    private void displayRecyclerView() {
          /* setting the portion to display grid layout */
        spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForGrid);
        rvOperationList.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));

        llm = new GridLayoutManager(this,spanCount);
        rvOperationList.setLayoutManager(llm);

        // Loaded once, when the activity is created; all later filtering goes through the adapter
        // built from this list.
        operationList = dbHelper.getAllOperationList();
        adapter = new KDBOperationGridAdapter(operationList, this);
        rvOperationList.setAdapter(adapter);
        // The position is not read, so every operation tap shows the same heading and next_version
        // message.
        rvOperationList.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(KDBOperationSearchableActivity.this,R.style.AppCompatAlertDialogStyle);
                builder.setTitle(getResources().getString(R.string.dialogHeading));
                builder.setMessage(getResources().getString(R.string.next_version));

                // Set up the buttons
                builder.setPositiveButton(getResources().getString(R.string.btnOk), null);

                builder.show();
            }
        }));

//SearchView for the query text by user
        this.svOperationList.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering has
                // already happened on each text change.
                return false;
            }


            @Override
            public boolean onQueryTextChange(String newText) {

                // Runs on every keystroke, including when the text is cleared to an empty string.
                adapter.filter(newText);
                checkAdapterIsEmpty();
                return false;
            }
        });
    }

    //checking whether the list is empty or not
    private void checkAdapterIsEmpty() {
        // GONE removes the grid from layout entirely, so only the no-data view takes space when
        // the adapter holds zero items.
        if (adapter.getItemCount() == 0){
            llNoDataFound.setVisibility(View.VISIBLE);
            rvOperationList.setVisibility(View.GONE);
        }else{
            rvOperationList.setVisibility(View.VISIBLE);
            llNoDataFound.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id=item.getItemId();

        // The up arrow enabled in onCreate arrives as android.R.id.home and closes this screen.
        if(id==android.R.id.home){
            finish();
        }
        // Every item, including home, still reaches the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
