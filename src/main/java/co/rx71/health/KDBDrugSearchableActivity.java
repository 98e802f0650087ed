/*
 * Lists every drug from the local database in a two-column grid and narrows it either by typed
 * text or by a tap on a letter in a ten-column grid. Both paths call the grid adapter and then
 * checkAdapterIsEmpty, which swaps the grid for the no-data layout when no items remain. Tapping a
 * drug opens no detail screen; it shows an alert dialog with an OK button. Only one letter grid is
 * set up here, and the views must be found before displayRecyclerView and
 * populateChildAlphabetList run.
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

import co.rx71.health.adapter.KDBDrugGridAdapter;
import co.rx71.health.adapter.KDBSearchChildAlphabetAdapter;
import co.rx71.health.adapter.KDBSearchParentAlphabetAdapter;
import co.rx71.health.adapter.KDBSymptomGridAdapter;
import co.rx71.health.database.DatabaseHelper;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.kdbmodel.FNChildAlphabetModel;
import co.rx71.health.model.kdbmodel.FNParentAlphabetModel;
import co.rx71.health.model.kdbmodel.KDBDrugModel;

import java.util.ArrayList;

public class KDBDrugSearchableActivity extends AppCompatActivity {

    /*---------------------------------------- GLOBAL VARIABLE -------------------------------------*/

    private Toolbar toolbar;
    private DatabaseHelper dbHelper;
    /**
     * Reassigned by each setup method; each RecyclerView keeps its own manager, so this field only
     * holds the latest one.
     */
    private LinearLayoutManager llm;
    KDBSearchParentAlphabetAdapter parentAlphabetAdapter;
    KDBSearchChildAlphabetAdapter chidAlphabetAdapter;
    private KDBSymptomGridAdapter symptomAdapter;
    private int spacingPixel, spacingPixelForAlphabet;

    RecyclerView rvChildAlphabet, rvParentAlphabet;
    private String query, parent;

    /**
     * Ten columns for the letter grid and two for the drug grid; each value is passed to both the
     * layout manager and the spacing decoration so that they agree.
     */
    private int spanCountForAlphabet = 10;
    private int spanCount = 2;
    private boolean includeEdge = true;
    ArrayList<FNChildAlphabetModel> childAlphabetList;
    ArrayList<FNParentAlphabetModel> parentAlphabetList;
    private LinearLayout llNoDataFound;

    private String SCREEN_NAME = "KDB Drug Search Screen";

    private SearchView svDrugList;
    private RecyclerView rvDrugList;
    private KDBDrugGridAdapter adapter;
    /**
     * Replaced by the database result in displayRecyclerView.
     */
    ArrayList<KDBDrugModel> drugList = new ArrayList<>();

    /*---------------------------------------- ACTIVITY METHOD -------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kdb_drug_searchable_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Logged on every run of onCreate, including re-creation after a configuration change.
        RxHealthApplication.getInstance().trackEvent("Knowledge Base Drug Search Page", "Shown", "Shown");

        // Must be created before displayRecyclerView, which loads the drugs through it.
        dbHelper = new DatabaseHelper(this);
        rvChildAlphabet = (RecyclerView) findViewById(R.id.rvChildAlphabet);

        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
        svDrugList = (SearchView) findViewById(R.id.svDrugList);
        rvDrugList = (RecyclerView) findViewById(R.id.rvDrugList);
        // Both calls use the views found above, so they must stay after the findViewById lines.
        displayRecyclerView();
        populateChildAlphabetList();
    }

    /*---------------------------------------- CHILD ALPHABET -------------------------------------*/

    /** populate child alphabet */
    private void populateChildAlphabetList() {
        childAlphabetList = new ArrayList<>();
        // The letters come from the english_alphabet array, one model per entry, in array order.
        String[] alphabets = getResources().getStringArray(R.array.english_alphabet);
        for (int i = 0; i < alphabets.length; i++) {
            FNChildAlphabetModel model = new FNChildAlphabetModel();
            model.setName(alphabets[i]);
            childAlphabetList.add(model);
        }

        // With ten columns, an array of, for example, 26 entries fills three rows, the last
        // holding 6.
        spacingPixelForAlphabet = this.getResources().getDimensionPixelSize(R.dimen.spacingForLeterSearchGrid);
        llm = new GridLayoutManager(this, spanCountForAlphabet);
        rvChildAlphabet.setLayoutManager(llm);
        rvChildAlphabet.addItemDecoration(new GridItemSpacingWithEdge(spanCountForAlphabet, spacingPixelForAlphabet, includeEdge));
        chidAlphabetAdapter= new KDBSearchChildAlphabetAdapter(childAlphabetList, this);
        rvChildAlphabet.setAdapter(chidAlphabetAdapter);

        rvChildAlphabet.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped letter is taken from the letter adapter's list at the touched
                // position and trimmed before it is used as a prefix.
                query = chidAlphabetAdapter.childAlphabetList.get(position).getName().toString().trim();
                // Letter taps use the adapter's prefix filter, while typed text goes through
                // adapter.filter.
                adapter.filterByStartsWith(query);
                // Updates the no-data layout for the count left after filtering.
                checkAdapterIsEmpty();
            }
        }));
    }

    /*---------------------------------------- GRID COLUMN ---------------------------------------*/

    private void displayRecyclerView() {
        spacingPixel = this.getResources().getDimensionPixelSize(R.dimen.spacingForGrid);
        // The drug grid has its own spacing dimension, separate from the letter grid.
        rvDrugList.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));

        llm = new GridLayoutManager(this, spanCount);
        rvDrugList.setLayoutManager(llm);
        // Every drug row is loaded once at creation; this activity runs no further queries.
        drugList = dbHelper.getAllDrugList();
        adapter = new KDBDrugGridAdapter(drugList, this);
        rvDrugList.setAdapter(adapter);

        rvDrugList.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens a dialog rather than a detail screen. Passing null as the positive
                // button's listener means OK only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(KDBDrugSearchableActivity.this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(getResources().getString(R.string.dialogHeading));
                builder.setMessage(getResources().getString(R.string.next_version));
                builder.setPositiveButton(getResources().getString(R.string.btnOk), null);
                builder.show();
            }
        }));

        svDrugList.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Fires on each change to the text, including when it is cleared to empty.
                adapter.filter(newText);
                checkAdapterIsEmpty();
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Nothing extra happens on submit, since the list already follows each change.
                return false;
            }
        });
    }

    /**
     * Hides the grid and shows the no-data layout at zero items, and does the reverse otherwise.
     * It runs only after a filter, so the starting visibility comes from the layout file.
     */
    private void checkAdapterIsEmpty() {
        if (adapter.getItemCount() == 0) {
            llNoDataFound.setVisibility(View.VISIBLE);
            rvDrugList.setVisibility(View.GONE);
        } else {
            llNoDataFound.setVisibility(View.GONE);
            rvDrugList.setVisibility(View.VISIBLE);
        }
    }

    /*---------------------------------- Handle ActionBar Item Clicks ----------------------------*/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen. Every item, including Up, still goes on to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home)
            this.finish();
        return super.onOptionsItemSelected(item);
    }
}
