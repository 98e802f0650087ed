/*
 * Shows a two-column grid of foods that match search criteria passed in the launching Intent, and
 * opens a food's details when an item is tapped. onCreate reads four criteria (group, vitamin,
 * mineral, macro nutrient) and starts one Retrofit request per criterion that is not "notMe". Each
 * success callback replaces the shared foodList and calls its matching display method, which
 * installs a new adapter and an endless-scroll listener that requests further pages for that same
 * criterion. All requests share one ProgressDialog field, one list and one adapter field, so when
 * several criteria are active, the response that arrives last decides what the grid shows and what
 * gets paged.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.adapter.GridAdapter;
import co.rx71.health.api.FoodListingInterface;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.foodmodel.Data;
import co.rx71.health.model.foodmodel.FoodlistingModelMain;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Expects the extras "group", "vitamin", "mineral" and "macro_nutrient". All four are dereferenced
 * in onCreate, so the launcher must supply each one, using "notMe" for criteria it does not search
 * by.
 */
public class FNSearchedFoodListingActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private FoodListingInterface api;
    private RecyclerView rvSearchedList;
    /**
     * Number of grid columns, used both by the GridLayoutManager and by the spacing decoration so
     * that the two agree.
     */
    private int spanCount = 2;
    private GridAdapter gridAdapter;
    private LinearLayoutManager llm;
    /**
     * One dialog reference shared by every request and page load; each callback dismisses whatever
     * dialog is stored here when it runs, which may be one shown by a later request.
     */
    private ProgressDialog pd;
    private int spacingPixel;
    /**
     * Passed to GridItemSpacingWithEdge together with spanCount and the grid spacing dimension.
     */
    private boolean includeEdge = false;
    /**
     * Raw criterion values from the Intent; the paging listeners read these fields again later, so
     * they must keep the values used for the first page.
     */
    private String group,vitamin,mineral,macroNutrient;
    /**
     * Current result list, replaced wholesale by each first-page success and appended to by page
     * loads; the adapter is built over this same list object.
     */
    private ArrayList<Data> foodList = new ArrayList<>();
    /**
     * Page requested by the first call of each search; the shown code never changes it, and later
     * pages come from the scroll listener's page argument instead.
     */
    private int pageNo = 1;
    private LinearLayout llNoDataFound;
    /**
     * Inflates the layout, sets up the toolbar with an up arrow and a custom title view, then
     * fires the searches. The default action bar title is hidden so that only the toolbar_title
     * TextView shows text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fn_searched_foodlisting_activity);

        /*setup the toolbar*/
        toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(getResources().getString(R.string.tv_fn_main_activity_foodlisting));
        rvSearchedList=(RecyclerView)findViewById(R.id.rvSearchedList);
        llNoDataFound=(LinearLayout)findViewById(R.id.llNoDataFound);
        /*declaration of the API*/
        api = ServiceGenerator.createService(this, FoodListingInterface.class);

        Intent intent = getIntent();

        // getStringExtra yields null for a missing key, and the equalsIgnoreCase calls below would
        // then throw, which is why all four keys are required.
        group = intent.getStringExtra("group");
        vitamin = intent.getStringExtra("vitamin");
        mineral = intent.getStringExtra("mineral");
        macroNutrient= intent.getStringExtra("macro_nutrient");

        /*"notMe" marks a search criterion that is not used*/
        if(!group.equalsIgnoreCase("notMe")){
            getDataFromApiSearchdbyGroup(group);
        }

        // The searches start in the fixed order group, vitamin, mineral, macro nutrient, and all
        // run at once. For example, with group "fruit" and macro_nutrient "protein", dialog A
        // appears for the group call, then the macro call dismisses A and shows B; whichever
        // response arrives second sets foodList and the grid.
        if(!vitamin.equalsIgnoreCase("notMe")){
            getDataFromApiSearchdbyVitamin(vitamin);
        }

        if(!mineral.equalsIgnoreCase("notMe")){
            getDataFromApiSearchdbyMineral(mineral);
        }

        if(!macroNutrient.equalsIgnoreCase("notMe")){
            getDataFromApiSearchdbyMacroNutrient(macroNutrient);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-visible dialog from outliving the
        // activity window, which Android reports as a leaked window.
        if (pd != null && pd.isShowing()) pd.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow arrives as android.R.id.home; it simply closes this screen, and the
        // super call still runs for every item.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    /*
    * Get Data From Api For Foodlisting
    *
    * */
    private void getDataFromApiSearchdbyGroup(String searchValue){

        pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));
        // Only this search lets the user cancel the dialog with back; the other searches' dialogs
        // stay until their callbacks dismiss them.
        pd.setCancelable(true);
        // Connectivity is checked before the call. When offline, no request is made, the dialog is
        // closed at once and a Snackbar is shown instead.
        if (NetworkManager.isInternetAvailable(this)) {

            // Retrofit delivers success and failure on the main thread, so the callbacks below can
            // touch views directly.
            api.getGroupSearchedFoodList(searchValue,pageNo, new Callback<FoodlistingModelMain>() {
                @Override
                public void success(FoodlistingModelMain foodlistingModelMain, Response response) {

                    pd.dismiss();
                    // The reference to foodList is replaced rather than filled; a null data field
                    // is passed on and handled by the display method's empty check.
                    foodList = foodlistingModelMain.getData();
                    displayRecyclerListSearchByGroup();
                }

                @Override
                public void failure(RetrofitError error) {

                    // On any error, such as a network or HTTP failure, the grid is hidden and the
                    // no-data panel is shown, the same as an empty result.
                    pd.dismiss();
                    rvSearchedList.setVisibility(View.GONE);
                    llNoDataFound.setVisibility(View.VISIBLE);
                }
            });

        } else {
            pd.dismiss();
            // The Snackbar action opens the system Settings screen so the user can turn on a
            // connection, then come back and reopen this screen to retry; nothing here retries on
            // its own.
            Snackbar.make(findViewById(R.id.foodListingActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    /**************************************
     * Get Data From Api For Foodlisting  *
     *************************************/
    private void getDataFromApiSearchdbyVitamin(String searchValue){

        // Same flow as the group search, with the vitamin endpoint and a non-cancelable dialog.
        // A request started before this one for another criterion leaves no dialog behind.
        if (pd != null) pd.dismiss();
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(this)) {

            api.getVitaminSearchedFoodList(searchValue,pageNo, new Callback<FoodlistingModelMain>() {
                @Override
                public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                    pd.dismiss();
                    // Overwrites any list an earlier criterion produced; the display method then
                    // rebuilds the adapter around this list.
                    foodList = foodlistingModelMain.getData();

                    displayRecyclerListSearchByVitamin();
                }

                @Override
                public void failure(RetrofitError error) {

                    pd.dismiss();
                    rvSearchedList.setVisibility(View.GONE);
                    llNoDataFound.setVisibility(View.VISIBLE);
                }
            });

        } else {
            pd.dismiss();
            Snackbar.make(findViewById(R.id.foodListingActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    /***********************************************
     * Get Data From Api For Foodlisting MacroNutrient *
     ************************************************/
    private void getDataFromApiSearchdbyMacroNutrient(String searchValue){

        // Same flow as the vitamin search, with the macro nutrient endpoint; the dismiss keeps an
        // earlier criterion's dialog from staying on screen after pd is reassigned.
        if (pd != null) pd.dismiss();
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(this)) {

            api.getMacroNutrientSearchedFoodList(searchValue,pageNo, new Callback<FoodlistingModelMain>() {
                @Override
                public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                    pd.dismiss();
                    foodList = foodlistingModelMain.getData();

                    displayRecyclerListSearchByMacroNutrient();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    rvSearchedList.setVisibility(View.GONE);
                    llNoDataFound.setVisibility(View.VISIBLE);
                }
            });

        } else {
            pd.dismiss();
            Snackbar.make(findViewById(R.id.foodListingActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    /*
    * Get Data From Api For Foodlisting
    *
    * */
    private void getDataFromApiSearchdbyMineral(String searchValue){

        // Mineral variant of the same first-page flow, started after the vitamin search and before
        // the macro nutrient search.
        if (pd != null) pd.dismiss();
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(this)) {

            api.getMineralSearchedFoodList(searchValue,pageNo, new Callback<FoodlistingModelMain>() {
                @Override
                public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                    pd.dismiss();
                    foodList = foodlistingModelMain.getData();

                    displayRecyclerListSearchByMineral();
                }

                @Override
                public void failure(RetrofitError error) {

                    pd.dismiss();
                    rvSearchedList.setVisibility(View.GONE);
                    llNoDataFound.setVisibility(View.VISIBLE);
                }
            });

        } else {
            pd.dismiss();
            // This branch uses a fixed English text where the other searches use the
            // R.string.no_network resource.
            Snackbar.make(findViewById(R.id.foodListingActivity), "No Network", Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }
    /*
    * display the list of the searched foods
    *
    * */
    private void displayRecyclerListSearchByGroup() {

        // Stored in llm because the endless-scroll listener is built from this manager;
        // GridLayoutManager is a LinearLayoutManager subclass, so the field type accepts it.
        llm = new GridLayoutManager(this,spanCount);
        rvSearchedList.setLayoutManager(llm);
        spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForGrid);
        // Each call adds another decoration without removing earlier ones, so showing results for
        // several criteria stacks one decoration per display call.
        rvSearchedList.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));

        // Null comes from a response without data; both null and an empty list show the no-data
        // panel and hide the grid.
        if(foodList == null || foodList.size() < 1){
            llNoDataFound.setVisibility(View.VISIBLE);
            rvSearchedList.setVisibility(View.GONE);
        }else {
            if (foodList != null) {
                llNoDataFound.setVisibility(View.GONE);
                rvSearchedList.setVisibility(View.VISIBLE);
                // One tap listener serves every list shown here, so a later criterion's list adds none.
                boolean firstList = rvSearchedList.getAdapter() == null;
                // A fresh adapter over the current foodList replaces any adapter set up by an
                // earlier criterion.
                gridAdapter = new GridAdapter(foodList, this);
                rvSearchedList.setAdapter(gridAdapter);

                // Clearing first leaves exactly one paging listener, so scrolling only ever
                // fetches more pages for the criterion displayed last.
                rvSearchedList.clearOnScrollListeners();
                rvSearchedList.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {

                        // Every page load shows a new dialog and stores it in pd, replacing the
                        // reference to any earlier one.
                        pd = ProgressDialog.show(FNSearchedFoodListingActivity.this, "", getResources().getString(R.string.loading));

                        if (NetworkManager.isInternetAvailable(FNSearchedFoodListingActivity.this)) {

                            // Uses the page number supplied by EndlessRecyclerViewScrollListener
                            // together with the group field, not pageNo.
                            api.getGroupSearchedFoodList(group, page, new Callback<FoodlistingModelMain>() {
                                @Override
                                public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                                    pd.dismiss();

                                    // New items are appended to the list the adapter was built
                                    // with, and notifyDataSetChanged redraws the whole grid; a
                                    // page without data leaves the list unchanged.
                                    if (foodList != null && foodlistingModelMain.getData() != null) {
                                        foodList.addAll(foodlistingModelMain.getData());
                                        gridAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A failed page load only closes the dialog; the items already
                                    // shown stay in place.
                                    pd.dismiss();

                                }
                            });
                        } else {
                            pd.dismiss();
                            Snackbar.make(findViewById(R.id.foodListingActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                                        }
                                    }).show();
                        }

                    }
                });

                /*Touch on Item*/
                if (firstList) rvSearchedList.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {

                        Intent intent = new Intent(FNSearchedFoodListingActivity.this, FNFoodDetailsActivity.class);
                        // The tapped food's id is the only extra handed to FNFoodDetailsActivity.
                        intent.putExtra("id", gridAdapter.items.get(position).getId());
                        startActivity(intent);
                    }
                }));
            }
        }
    }

    /*
    * display the list of the searched foods
    *
    * */
    private void displayRecyclerListSearchByVitamin() {

        // Looks up the same view again that onCreate already stored in this field, so the
        // reference does not change.
        rvSearchedList=(RecyclerView)findViewById(R.id.rvSearchedList);
        llm = new GridLayoutManager(this,spanCount);
        rvSearchedList.setLayoutManager(llm);
        spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForGrid);
        rvSearchedList.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));

        if(foodList == null || foodList.size() < 1){
            llNoDataFound.setVisibility(View.VISIBLE);
            rvSearchedList.setVisibility(View.GONE);
        }else {
            if (foodList != null) {
                llNoDataFound.setVisibility(View.GONE);
                rvSearchedList.setVisibility(View.VISIBLE);
                boolean firstList = rvSearchedList.getAdapter() == null;
                gridAdapter = new GridAdapter(foodList, this);
                rvSearchedList.setAdapter(gridAdapter);

                rvSearchedList.clearOnScrollListeners();
                rvSearchedList.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {

                        pd = ProgressDialog.show(FNSearchedFoodListingActivity.this, "", getResources().getString(R.string.loading));

                        if (NetworkManager.isInternetAvailable(FNSearchedFoodListingActivity.this)) {

                            // Pages continue the vitamin search, appending to whatever list the
                            // adapter currently wraps.
                            api.getVitaminSearchedFoodList(vitamin, page, new Callback<FoodlistingModelMain>() {
                                @Override
                                public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                                    pd.dismiss();

                                    if (foodList != null && foodlistingModelMain.getData() != null) {
                                        foodList.addAll(foodlistingModelMain.getData());
                                        gridAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    pd.dismiss();

                                }
                            });
                        } else {
                            pd.dismiss();
                            Snackbar.make(findViewById(R.id.foodListingActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                                        }
                                    }).show();
                        }

                    }
                });

                /*Touch on Item*/
                if (firstList) rvSearchedList.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {

                        Intent intent = new Intent(FNSearchedFoodListingActivity.this, FNFoodDetailsActivity.class);
                        intent.putExtra("id", gridAdapter.items.get(position).getId());
                        startActivity(intent);
                    }
                }));
            }
        }
    }

    /*
    * display the list of the searched foods
    *
    * */
    private void displayRecyclerListSearchByMacroNutrient() {

        rvSearchedList=(RecyclerView)findViewById(R.id.rvSearchedList);
        llm = new GridLayoutManager(this,spanCount);
        rvSearchedList.setLayoutManager(llm);
        spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForGrid);
        rvSearchedList.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));

        if(foodList == null || foodList.size() < 1){
            llNoDataFound.setVisibility(View.VISIBLE);
            rvSearchedList.setVisibility(View.GONE);
        }else {

            llNoDataFound.setVisibility(View.GONE);
            rvSearchedList.setVisibility(View.VISIBLE);
            // True only when no earlier criterion has installed an adapter, so the tap listener
            // below is added once per activity.
            boolean firstList = rvSearchedList.getAdapter() == null;
            gridAdapter = new GridAdapter(foodList, this);
            rvSearchedList.setAdapter(gridAdapter);

            rvSearchedList.clearOnScrollListeners();
            rvSearchedList.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {

                    pd = ProgressDialog.show(FNSearchedFoodListingActivity.this, "", getResources().getString(R.string.loading));

                    if (NetworkManager.isInternetAvailable(FNSearchedFoodListingActivity.this)) {

                        // Later pages repeat the macro nutrient search with the criterion value
                        // stored in onCreate.
                        api.getMacroNutrientSearchedFoodList(macroNutrient,page, new Callback<FoodlistingModelMain>() {
                            @Override
                            public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                                pd.dismiss();

                                if (foodList != null && foodlistingModelMain.getData() != null) {
                                    foodList.addAll(foodlistingModelMain.getData());
                                    gridAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                pd.dismiss();

                            }
                        });
                    } else {
                        pd.dismiss();
                        Snackbar.make(findViewById(R.id.foodListingActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                                    }
                                }).show();
                    }

                }
            });

            /*Touch on Item*/
            if (firstList) rvSearchedList.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {

                    Intent intent = new Intent(FNSearchedFoodListingActivity.this, FNFoodDetailsActivity.class);
                    intent.putExtra("id", gridAdapter.items.get(position).getId());
                    startActivity(intent);
                }
            }));
        }
    }

    /*
    * display the list of the searched foods
    *
    * */
    private void displayRecyclerListSearchByMineral() {

        rvSearchedList=(RecyclerView)findViewById(R.id.rvSearchedList);
        llm = new GridLayoutManager(this,spanCount);
        rvSearchedList.setLayoutManager(llm);
        spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForGrid);
        rvSearchedList.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));

        if(foodList == null || foodList.size() < 1){
            llNoDataFound.setVisibility(View.VISIBLE);
            rvSearchedList.setVisibility(View.GONE);
        }else {

            llNoDataFound.setVisibility(View.GONE);
            rvSearchedList.setVisibility(View.VISIBLE);
            // Same once-only check as the other display methods, so a tap is handled by exactly
            // one listener no matter how many criteria have been shown.
            boolean firstList = rvSearchedList.getAdapter() == null;
            gridAdapter = new GridAdapter(foodList, this);
            rvSearchedList.setAdapter(gridAdapter);

            rvSearchedList.clearOnScrollListeners();
            rvSearchedList.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {

                    pd = ProgressDialog.show(FNSearchedFoodListingActivity.this, "", getResources().getString(R.string.loading));

                    if (NetworkManager.isInternetAvailable(FNSearchedFoodListingActivity.this)) {

                        // Mineral pages append to the current list; a failure leaves the grid
                        // unchanged apart from closing the dialog.
                        api.getMineralSearchedFoodList(mineral,page, new Callback<FoodlistingModelMain>() {
                            @Override
                            public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                                pd.dismiss();

                                if (foodList != null && foodlistingModelMain.getData() != null) {
                                    foodList.addAll(foodlistingModelMain.getData());
                                    gridAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                pd.dismiss();

                            }
                        });
                    } else {
                        pd.dismiss();
                        Snackbar.make(findViewById(R.id.foodListingActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                                    }
                                }).show();
                    }

                }
            });

            /*Touch on Item*/
            if (firstList) rvSearchedList.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {

                    Intent intent = new Intent(FNSearchedFoodListingActivity.this, FNFoodDetailsActivity.class);
                    // The position indexes the adapter's items, which include every appended page,
                    // so a tap on a later page still yields that item's id.
                    intent.putExtra("id", gridAdapter.items.get(position).getId());
                    startActivity(intent);
                }
            }));
        }
    }
}
