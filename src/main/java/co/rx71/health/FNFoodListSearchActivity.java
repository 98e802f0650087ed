/*
 * Searches the food catalogue by typed text or by a tapped letter and shows the matching foods in
 * a two-column grid that loads more pages on scroll. Typing in the SearchView or tapping a cell in
 * either letter grid sets the shared query field and calls letterSearchData. Its success path
 * refills foodList and hands off to showFoodList, which rebuilds the adapter and the paging
 * listener for each result set. When started with the parent extra equal to foodlisting, onCreate
 * also runs one fetch for the empty query at once. Tapping a food opens FNFoodDetailsActivity with
 * that food's id.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import co.rx71.health.adapter.FNSearchChildAlphabetAdapter;
import co.rx71.health.adapter.FNSearchParentAlphabetAdapter;
import co.rx71.health.adapter.GridAdapter;
import co.rx71.health.api.FoodListingInterface;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.foodmodel.Data;
import co.rx71.health.model.foodmodel.FNChildAlphabetModel;
import co.rx71.health.model.foodmodel.FNParentAlphabetModel;
import co.rx71.health.model.foodmodel.FoodlistingModelMain;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FNFoodListSearchActivity extends AppCompatActivity {

    /**
     * pageNo stays 1 in this class, so every fresh search asks for the first page. spacingPixel
     * first holds the letter-grid spacing set in onCreate, and showFoodList later overwrites it
     * with the food-grid spacing.
     */
    private int pageNo = 1, spanCount = 2, spacingPixel;
    private boolean includeEdge = false ;
    private Toolbar toolbar;
    private RecyclerView rvChildAlphabet,rvParentAlphabet,rvFoodList;
    private ArrayList<FNChildAlphabetModel> childAlphabetList;
    private FNSearchChildAlphabetAdapter chidAlphabetAdapter;
    private ArrayList<FNParentAlphabetModel> parentAlphabetList;
    private FNSearchParentAlphabetAdapter parentAlphabetAdapter;
    private LinearLayoutManager llm;
    /**
     * Shared by the text listener, both letter grids and every fetch. It starts empty, so the
     * first fetch from onCreate sends an empty query.
     */
    private String query = "";
    private SearchView svFoodList;
    private FoodListingInterface api;
    private ProgressDialog pd;
    private LinearLayout llNoDataFound;
    /**
     * Backing list for the food grid: new searches clear and refill it, and paging appends to it.
     */
    private ArrayList<Data> foodList = new ArrayList<>();
    private GridAdapter gridAdapter;
    /**
     * Holds the parent extra. onCreate calls equalsIgnoreCase on it, so callers must always pass
     * this extra.
     */
    private String parent ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fn_foodlist_search_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        RxHealthApplication.getInstance().trackEvent("Food List Search Page ", "Shown", "Shown");
        svFoodList = (SearchView) findViewById(R.id.svFoodList);
        svFoodList.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {return false;}
            @Override
            public boolean onQueryTextChange(String s) {
                // Every change, including each keystroke and clearing the box, starts a new page-1
                // request with its own progress dialog. Returning false leaves the SearchView's
                // own handling in place.
                query=s;
                letterSearchData();
                return false;
            }
        });
        rvChildAlphabet = (RecyclerView) findViewById(R.id.rvChildAlphabet);
        rvParentAlphabet = (RecyclerView) findViewById(R.id.rvParentAlphabet);
        rvFoodList = (RecyclerView) findViewById(R.id.rvFoodList);
        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);

        // Must be read before the two populate calls below, because both pass it to their grid
        // spacing decorations.
        spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForLeterSearchGrid);

        api = ServiceGenerator.createService(this, FoodListingInterface.class);

        populateChildAlphabetList();
        populatParentAlphabetList();

        parent = getIntent().getStringExtra("parent");

        // Only a launch from the food listing screen fetches results up front. Otherwise the food
        // grid stays empty until the user searches.
        if(parent.equalsIgnoreCase("foodlisting")){
            getApiDataFromFoodList();
        }

    }

    private void populateChildAlphabetList() {
        childAlphabetList = new ArrayList<>();
        // Fills this grid from R.array.parent_alphabet, one model per string, laid out ten to a
        // row with the letter spacing.
        String[] alphabetName = getResources().getStringArray(R.array.parent_alphabet);
        for(int i=0;i<alphabetName.length;i++){
            FNChildAlphabetModel model = new FNChildAlphabetModel();
            model.setName(alphabetName[i]);
            childAlphabetList.add(model);
        }
        llm = new GridLayoutManager(FNFoodListSearchActivity.this,10);
        rvChildAlphabet.setLayoutManager(llm);
        rvChildAlphabet.addItemDecoration(new GridItemSpacingWithEdge(10, spacingPixel, includeEdge));
        chidAlphabetAdapter = new FNSearchChildAlphabetAdapter(childAlphabetList,FNFoodListSearchActivity.this);
        rvChildAlphabet.setAdapter(chidAlphabetAdapter);
        rvChildAlphabet.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped entry replaces any typed text as the query, and trim strips
                // surrounding whitespace before it is sent.
                query = chidAlphabetAdapter.childAlphabetList.get(position).getName().trim();
                letterSearchData();
            }
        }));
    }

    private void populatParentAlphabetList() {
        parentAlphabetList = new ArrayList<>();
        // Fills this grid from R.array.child_alphabet. Its tap handler below works the same way as
        // the one in populateChildAlphabetList.
        String[] alphabetName = getResources().getStringArray(R.array.child_alphabet);
        for(int i=0;i<alphabetName.length;i++){
            FNParentAlphabetModel model = new FNParentAlphabetModel();
            model.setName(alphabetName[i]);
            parentAlphabetList.add(model);
        }
        llm = new GridLayoutManager(FNFoodListSearchActivity.this,10);
        rvParentAlphabet.setLayoutManager(llm);
        rvParentAlphabet.addItemDecoration(new GridItemSpacingWithEdge(10, spacingPixel, includeEdge));
        parentAlphabetAdapter = new FNSearchParentAlphabetAdapter(parentAlphabetList,FNFoodListSearchActivity.this);
        rvParentAlphabet.setAdapter(parentAlphabetAdapter);
        rvParentAlphabet.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                query = parentAlphabetAdapter.parentAlphabetList.get(position).getName().trim();
                letterSearchData();
            }
        }));
    }

    /**
     * Fetches page 1 for the current query once at start-up. The dialog is cancelable, so the user
     * can back out while waiting.
     */
    private void getApiDataFromFoodList(){
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));
        pd.setCancelable(true);
        if(NetworkManager.isInternetAvailable(this)) {
            api.getLetterSearchedFoodList(query,pageNo, new Callback<FoodlistingModelMain>() {
                @Override
                public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                    pd.dismiss();
                    // foodList is cleared and then replaced by the response's own list, so later
                    // paging appends go into that list object.
                    foodList.clear();
                    foodList = foodlistingModelMain.getData();
                    showFoodList();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    // Only this start-up fetch reports a server failure to the user.
                    // letterSearchData and paging just dismiss the dialog.
                    Toast.makeText(FNFoodListSearchActivity.this, getResources().getString(R.string.server_problem), Toast.LENGTH_LONG).show();
                }
            });
        }
        else {
            pd.dismiss();
            // When offline, no request is made, and the snackbar action opens the system settings
            // screen.
            Snackbar.make(findViewById(R.id.fnFoodSearchActivity),getResources().getString(R.string.no_network),Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
            }).show();
        }
    }

    /**
     * Zero results swap in the no-data view. Otherwise this builds a new adapter over foodList and
     * wires paging and item taps.
     */
    private void showFoodList() {
        // An empty result hides the grid but leaves its old adapter attached, so the next
        // non-empty search still counts as a later list below.
        if(foodList.size()<1){
            llNoDataFound.setVisibility(View.VISIBLE);
            rvFoodList.setVisibility(View.GONE);
        }
        else {
            rvFoodList.setVisibility(View.VISIBLE);
            llNoDataFound.setVisibility(View.GONE);

            // Spacing and taps are added with the first list only; later lists reuse them.
            boolean firstList = rvFoodList.getAdapter() == null;

            // Switches spacingPixel from the letter-grid size to the food-grid size. The letter
            // grids already hold their own decorations built with the earlier value, so they are
            // unaffected.
            spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForGrid);
            if (firstList) rvFoodList.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));
            // A fresh layout manager is made for every result set, and the scroll listener below
            // is bound to it.
            llm = new GridLayoutManager(FNFoodListSearchActivity.this, spanCount);
            rvFoodList.setLayoutManager(llm);
            gridAdapter = new GridAdapter(foodList, FNFoodListSearchActivity.this);
            rvFoodList.setAdapter(gridAdapter);
            // Drops the listener from the previous result set, which is tied to the old layout
            // manager. Without this, each search would stack another listener that fires its own
            // page loads.
            rvFoodList.clearOnScrollListeners();
            rvFoodList.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                @Override
                public void onLoadMore(final int page, int totalItemsCount) {
                    pd = ProgressDialog.show(FNFoodListSearchActivity.this, "", getResources().getString(R.string.loading));
                    pd.setCancelable(true);
                    if (NetworkManager.isInternetAvailable(FNFoodListSearchActivity.this)) {
                        // page comes from the scroll listener. query is read at load time, so
                        // appended pages follow the latest search.
                        api.getLetterSearchedFoodList(query, page,
                                new Callback<FoodlistingModelMain>() {
                                    @Override
                                    public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                                        pd.dismiss();
                                        // Appends to foodList, the list the current adapter was
                                        // built over, and then tells the adapter to redraw.
                                        foodList.addAll(foodlistingModelMain.getData());
                                        gridAdapter.notifyDataSetChanged();
                                        pd.dismiss();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        pd.dismiss();
                                    }
                                });
                    } else {
                        pd.dismiss();
                        Snackbar.make(findViewById(R.id.fnFoodSearchActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                            }
                        }).show();
                    }
                }
            });
            // Added only with the first list. The handler reads the gridAdapter field at tap time,
            // so it indexes the newest adapter's items.
            if (firstList) rvFoodList.addOnItemTouchListener(new RecyclerClickListener(FNFoodListSearchActivity.this, new RecyclerClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(FNFoodListSearchActivity.this, FNFoodDetailsActivity.class);
                    intent.putExtra("id",gridAdapter.items.get(position).getId());
                    startActivity(intent);
                }
            }));
        }
    }

    /**
     * Entry point for every new search. It fetches page 1 for query, and on success it clears
     * foodList in place and refills it before showFoodList rebuilds the grid.
     */
    private void letterSearchData(){
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));
        pd.setCancelable(true);
        if(NetworkManager.isInternetAvailable(this)) {
            api.getLetterSearchedFoodList(query,pageNo, new Callback<FoodlistingModelMain>() {
                @Override
                public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                    pd.dismiss();
                    foodList.clear();
                    foodList.addAll(foodlistingModelMain.getData());
                    showFoodList();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                }
            });
        }
        else {
            pd.dismiss();
            Snackbar.make(findViewById(R.id.fnFoodSearchActivity),getResources().getString(R.string.no_network),Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes away keeps its window
        // from outliving the activity.
        if (pd != null && pd.isShowing()) pd.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes this screen.
        if(id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
