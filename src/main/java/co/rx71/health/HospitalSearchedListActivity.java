/*
 * Shows a paged list of hospitals fetched through HospitalApi and lets the user narrow it with
 * location, type and ownership spinners or with a name search. onCreate builds the API client and
 * requests page one. A successful response fills the list and the three spinner option lists, and
 * only then are the spinners wired so that each later selection sends a filtered request. The
 * current results live in the shared dataList field: each first-page response replaces it, and
 * each scroll-triggered page appends to it. Three RecyclerViews share the screen, and each display
 * method shows exactly one of them, or the no-data layout when the list is empty.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import co.rx71.health.adapter.HospitalListAdapter;
import co.rx71.health.adapter.HpdLocationSpinnerAdapter;
import co.rx71.health.adapter.HpdOwnershipSpinnerAdapter;
import co.rx71.health.adapter.HpdTypeListSpinnerAdapter;
import co.rx71.health.api.HospitalApi;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.extra.Fx;
import co.rx71.health.model.hpdmodel.hospitallist.Data;
import co.rx71.health.model.hpdmodel.hospitallist.HospitalListMainModel;
import co.rx71.health.model.hpdmodel.hospitallist.Locations;
import co.rx71.health.model.hpdmodel.hospitallist.OwnershipList;
import co.rx71.health.model.hpdmodel.hospitallist.TypeList;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements View.OnClickListener only for the filter-hiding layout, whose id onClick checks
 * before toggling the panel.
 */
public class HospitalSearchedListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The initial list, the filtered list and the name-search list, in that order; at most one of
     * them is visible at a time, and llNoDataFound replaces all three when a result is empty.
     */
    private RecyclerView rvSearchedHospitalList, rvFilteredHospitalList, rvHospitalListByName;
    private SearchView sv;
    /**
     * One ProgressDialog field serves every request. Each request overwrites it before starting,
     * so every later dismiss acts on whichever dialog was shown last.
     */
    private ProgressDialog pd;

    /**
     * Replaced by a new adapter each time a list is displayed. The scroll listeners call
     * notifyDataSetChanged on whatever adapter the field holds when their page arrives.
     */
    private HospitalListAdapter adapter;
    private HpdTypeListSpinnerAdapter typeAdapter;
    private HpdLocationSpinnerAdapter locationAdapter;
    private HpdOwnershipSpinnerAdapter ownerAdapter;
    private Toolbar toolbar;
    private LinearLayout llNoDataFound;
    private RelativeLayout rlFilterSearch, rlHideFilter;
    /**
     * Rebuilt in each display method, and the new endless-scroll listener is built on it.
     */
    private LinearLayoutManager llm;
    /**
     * Never changed in the shown code, so every first request asks for page 1. Further pages use
     * the page number that the scroll listener passes to onLoadMore.
     */
    private int pageNo = 1;
    /**
     * Filter values sent to the API. They default to "all", an empty type and "all" until a
     * spinner selection replaces one of them with the chosen item's id.
     */
    private String location = "all";
    private String type = "";
    private String owner = "all";
    private Spinner spLocation, spType, spOwner;
    /**
     * A Spinner reports a selection once when its adapter is attached, before the user touches it.
     * Each flag swallows that first callback, so no filtered request fires as soon as the spinners
     * are filled.
     */
    private boolean isLocationSpinnerInitial = true, isTypeSpinnerInitial = true,
            isOwnerSpinnerInitial = true;

    private HospitalApi api;

    /**
     * The list shown by the active adapter. First-page responses point it at the response's list,
     * and scroll pages add to that list.
     */
    private ArrayList<Data> dataList = new ArrayList<>();
    /**
     * Receives the previous results on each successful name search. Entries are only added to it,
     * never cleared, so it grows with each search.
     */
    private ArrayList<Data> dataListTest = new ArrayList<>();
    /**
     * Option lists taken from the meta block of the first response and used to build the three
     * spinner adapters.
     */
    private ArrayList<Locations> locationList = new ArrayList<>();
    private ArrayList<TypeList> typeList = new ArrayList<>();
    private ArrayList<OwnershipList> ownershipList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hospital_searched_list_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        // The toolbar becomes the action bar, so getSupportActionBar below returns it, and the
        // menu from onCreateOptionsMenu appears on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Views must be looked up before the visibility call below and before any response handler
        // touches them.
        initializeViews();

        // The filter panel starts hidden, so the first tap on the filter item takes the show
        // branch of ToggleLayoutVisibility.
        rlFilterSearch.setVisibility(View.GONE);

        // The client must exist before the request below, because getDataFromHospitalListApi calls
        // api directly.
        api = ServiceGenerator.createService(this, HospitalApi.class);

        getDataFromHospitalListApi();
        rlHideFilter.setOnClickListener(this);

        RxHealthApplication.getInstance().trackEvent("Hospital Directory Search List", "Shown", "Shown");
    }

    private void initializeViews() {
        rvSearchedHospitalList = (RecyclerView) findViewById(R.id.rvSearchedHospitalList);
        rvHospitalListByName = (RecyclerView) findViewById(R.id.rvHospitalListByName);
        rvFilteredHospitalList = (RecyclerView) findViewById(R.id.rvFilteredHospitalList);
        rlFilterSearch = (RelativeLayout) findViewById(R.id.rlFilterSearch);
        rlHideFilter = (RelativeLayout) findViewById(R.id.rlHideFilter);
        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);

        spLocation = (Spinner) findViewById(R.id.spLocation);
        spType = (Spinner) findViewById(R.id.spType);
        spOwner = (Spinner) findViewById(R.id.spOwner);

        sv = (SearchView) findViewById(R.id.sv);
        // With the submit button enabled, submitting the query is what starts a name search
        // through onQueryTextSubmit.
        sv.setSubmitButtonEnabled(true);

        // search_go_btn is the id of the support SearchView's submit button, so its icon is
        // swapped for the app's search icon.
        ImageView btnSearch = (ImageView) sv.findViewById(R.id.search_go_btn);
        btnSearch.setImageResource(R.mipmap.ic_action_search);
    }

    /**
     * Shows the unfiltered first page. When dataList is empty, only the no-data layout is shown
     * and neither the scroll listener nor the search listener is attached. Name search is
     * therefore wired only after a first load that returned results.
     */
    private void displayHospitalListRecycler() {
        if (dataList.size() < 1) {
            rvFilteredHospitalList.setVisibility(View.GONE);
            rvHospitalListByName.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
            rvSearchedHospitalList.setVisibility(View.GONE);
        } else {
            rvFilteredHospitalList.setVisibility(View.GONE);
            rvHospitalListByName.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.GONE);
            rvSearchedHospitalList.setVisibility(View.VISIBLE);

            llm = new LinearLayoutManager(this);
            rvSearchedHospitalList.setHasFixedSize(true);
            rvSearchedHospitalList.setLayoutManager(llm);

            if (dataList != null) {
                adapter = new HospitalListAdapter(HospitalSearchedListActivity.this, dataList);
                rvSearchedHospitalList.setAdapter(adapter);
            }

            // Each onLoadMore requests the page the listener passes, using the current location
            // and type. This call has no owner parameter. The results are appended to the list.
            rvSearchedHospitalList.addOnScrollListener(
                    new EndlessRecyclerViewScrollListener(llm) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            // The dialog is shown before the network check, so both the online and
                            // offline branches dismiss it.
                            pd = ProgressDialog.show(HospitalSearchedListActivity.this, "", getResources().getString(R.string.loading));

                            if (NetworkManager.isInternetAvailable(HospitalSearchedListActivity.this)) {
                                api.getHospitalLists(location, type, page, new Callback<HospitalListMainModel>() {
                                    @Override
                                    public void success(HospitalListMainModel hospitalListMainModelNew, Response response) {
                                        // Appending keeps the earlier pages. For example, if page
                                        // 1 gave 20 rows and page 2 gives 20 more, the list shows
                                        // 40.
                                        dataList.addAll(hospitalListMainModelNew.getData());
                                        adapter.notifyDataSetChanged();
                                        pd.dismiss();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // A failed page only dismisses the dialog; nothing is
                                        // appended and no message is shown.
                                        pd.dismiss();
                                    }
                                });
                            } else {
                                // When offline, a Snackbar offers an action that opens the system
                                // settings screen through Settings.ACTION_SETTINGS.
                                pd.dismiss();
                                Snackbar.make(findViewById(R.id.hpdSearchedListActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                        .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                                            }
                                        }).show();
                            }
                        }
                    });

            sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(final String name) {
                    getHospitalListByName(name);
                    // Returning false lets SearchView also carry out its default submit handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(final String name) {
                    // Typing alone sends no request; only submitting does.
                    return false;
                }
            });
        }
    }

    /**
     * Loads page 1 with the default filters. It is the only place where the spinner option lists
     * are filled and the spinners are set up.
     */
    private void getDataFromHospitalListApi() {
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(this)) {
            api.getHospitalLists(location, type, pageNo, new Callback<HospitalListMainModel>() {
                @Override
                public void success(HospitalListMainModel hospitalListMainModel, Response response) {
                    // The data and the three meta lists are stored before the display and populate
                    // calls below, which read these fields.
                    dataList = hospitalListMainModel.getData();
                    locationList = hospitalListMainModel.getMeta().getLocations();
                    typeList = hospitalListMainModel.getMeta().getType_list();
                    ownershipList = hospitalListMainModel.getMeta().getOwnership_list();

                    pd.dismiss();

                    displayHospitalListRecycler();
                    // The spinners get adapters and listeners only after a successful first load.
                    // On failure or when offline, they stay empty.
                    populateHPDLocationSpinner();
                    populateHPDTypeSpinner();
                    populateHPDOwnershipSpinner();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    // A failed request shows the server-problem message without an action, unlike
                    // the offline case.
                    Snackbar.make(findViewById(R.id.hpdSearchedListActivity), getResources().getString(R.string.server_problem), Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            pd.dismiss();
            Snackbar.make(findViewById(R.id.hpdSearchedListActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    /**
     * Requests page 1 with all three filters and shows the result in the filtered list. The
     * parameters shadow the fields of the same names. These final copies are what the callbacks
     * and the filtered list's scroll listener use.
     */
    private void getFilteredDataFromApi(final String location, final String type, final String owner) {
        pd = ProgressDialog.show(HospitalSearchedListActivity.this, "", getResources().getString(R.string.loading));
        // This dialog alone can be cancelled with the back key. The request keeps running, and its
        // callback still dismisses and displays.
        pd.setCancelable(true);

        if (NetworkManager.isInternetAvailable(HospitalSearchedListActivity.this)) {
            api.getHospitalList(location, type, owner, pageNo, new Callback<HospitalListMainModel>() {
                @Override
                public void success(HospitalListMainModel hospitalListMainModel, Response response) {
                    // The list is replaced rather than appended, so a new filter shows only its
                    // own results.
                    dataList = hospitalListMainModel.getData();

                    pd.dismiss();
                    showFilteredRecyclerView(location, type, owner);
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    Snackbar.make(findViewById(R.id.hpdSearchedListActivity), getResources().getString(R.string.server_problem), Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            pd.dismiss();
            Snackbar.make(findViewById(R.id.hpdSearchedListActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    /**
     * Searches by name for page 1 and shows the results in the name-search list.
     */
    private void getHospitalListByName(final String name) {
        pd = ProgressDialog.show(HospitalSearchedListActivity.this, "", getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(HospitalSearchedListActivity.this)) {
            api.getHospitalListByName(name, pageNo, new Callback<HospitalListMainModel>() {
                @Override
                public void success(HospitalListMainModel hospitalListMainModel, Response response) {
                    // The previous results are appended to dataListTest, and dataList is cleared.
                    // For an empty name they are copied back. In either case, the assignment below
                    // then points dataList at the response's list, so the screen shows only the
                    // response.
                    dataListTest.addAll(dataList);
                    dataList.clear();

                    if (name.toLowerCase().length() == 0) {
                        dataList.addAll(dataListTest);
                    }

                    dataList = hospitalListMainModel.getData();
                    pd.dismiss();
                    displayHospitalListByName(name);
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    // Logs the Retrofit error message under tag ABD. String.valueOf turns a null
                    // message into the text "null" before it reaches Log.d.
                    Log.d("ABD", String.valueOf(error.getMessage()));
                    Snackbar.make(findViewById(R.id.hpdSearchedListActivity), getResources().getString(R.string.server_problem), Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            pd.dismiss();
            Snackbar.make(findViewById(R.id.hpdSearchedListActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    /**
     * Lays out the name-search list the same way displayHospitalListRecycler lays out the initial
     * list. The name is captured so that every further page repeats the same search.
     */
    private void displayHospitalListByName(final String name) {
        if (dataList.size() < 1) {
            rvSearchedHospitalList.setVisibility(View.GONE);
            rvHospitalListByName.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
            rvFilteredHospitalList.setVisibility(View.GONE);
        } else {
            rvSearchedHospitalList.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.GONE);
            rvFilteredHospitalList.setVisibility(View.GONE);
            rvHospitalListByName.setVisibility(View.VISIBLE);

            llm = new LinearLayoutManager(HospitalSearchedListActivity.this);
            rvHospitalListByName.setHasFixedSize(true);
            rvHospitalListByName.setLayoutManager(llm);

            if (dataList != null) {
                adapter = new HospitalListAdapter(HospitalSearchedListActivity.this, dataList);
                rvHospitalListByName.setAdapter(adapter);
            }

            rvHospitalListByName.addOnScrollListener(
                    new EndlessRecyclerViewScrollListener(llm) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            pd = ProgressDialog.show(HospitalSearchedListActivity.this,
                                    "", getResources().getString(R.string.loading));

                            if (NetworkManager.isInternetAvailable(HospitalSearchedListActivity.this)) {
                                // Later pages use the captured name with the page number from the
                                // listener, not the pageNo field.
                                api.getHospitalListByName(name, page, new Callback<HospitalListMainModel>() {
                                    @Override
                                    public void success(HospitalListMainModel hospitalListMainModelNew, Response response) {
                                        // Pages are appended to the same list the adapter was
                                        // given, and notifyDataSetChanged redraws the rows.
                                        dataList.addAll(hospitalListMainModelNew.getData());
                                        adapter.notifyDataSetChanged();
                                        pd.dismiss();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        pd.dismiss();
                                    }
                                });
                            } else {
                                pd.dismiss();
                                Snackbar.make(findViewById(R.id.hpdSearchedListActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                        .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                                            }
                                        }).show();
                            }
                        }
                    });
        }
    }

    /**
     * Shows the filtered list. The three filter values are captured when the listener is created,
     * so its further pages keep using those values even if a spinner changes the fields later.
     */
    private void showFilteredRecyclerView(final String location, final String type, final String owner) {
        if (dataList.size() < 1) {
            rvSearchedHospitalList.setVisibility(View.GONE);
            rvHospitalListByName.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
            rvFilteredHospitalList.setVisibility(View.GONE);
        } else {
            rvSearchedHospitalList.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.GONE);
            rvHospitalListByName.setVisibility(View.GONE);
            rvFilteredHospitalList.setVisibility(View.VISIBLE);

            llm = new LinearLayoutManager(HospitalSearchedListActivity.this);
            rvFilteredHospitalList.setHasFixedSize(true);
            rvFilteredHospitalList.setLayoutManager(llm);

            if (dataList != null) {
                adapter = new HospitalListAdapter(HospitalSearchedListActivity.this, dataList);
                rvFilteredHospitalList.setAdapter(adapter);
            }

            rvFilteredHospitalList.addOnScrollListener(
                    new EndlessRecyclerViewScrollListener(llm) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            pd = ProgressDialog.show(HospitalSearchedListActivity.this,
                                    "", getResources().getString(R.string.loading));

                            if (NetworkManager.isInternetAvailable(HospitalSearchedListActivity.this)) {
                                // Unlike the initial list's paging, this call passes the owner
                                // filter, so later pages match the first filtered page.
                                api.getHospitalList(location, type, owner, page, new Callback<HospitalListMainModel>() {
                                    @Override
                                    public void success(HospitalListMainModel hospitalListMainModelNew, Response response) {
                                        dataList.addAll(hospitalListMainModelNew.getData());
                                        adapter.notifyDataSetChanged();
                                        pd.dismiss();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        pd.dismiss();
                                    }
                                });
                            } else {
                                pd.dismiss();
                                Snackbar.make(findViewById(R.id.hpdSearchedListActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                        .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                                            }
                                        }).show();
                            }
                        }
                    });
        }
    }

    /**
     * Builds the location spinner from locationList and sends a filtered request on each real
     * selection.
     */
    private void populateHPDLocationSpinner() {
        locationAdapter = new HpdLocationSpinnerAdapter(this, locationList);
        spLocation.setAdapter(locationAdapter);
        spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Swallows the automatic first callback. For example, after that callback, if the
                // user picks position 2, location becomes the id of entry 2 and a request is sent
                // with that location and the current type and owner.
                if (isLocationSpinnerInitial) {
                    isLocationSpinnerInitial = false;
                } else {
                    // The id is read from the adapter's own locationList at the selected position,
                    // so the position always indexes the list the spinner displays.
                    location = locationAdapter.locationList.get(position).getId();
                    getFilteredDataFromApi(location, type, owner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds the type spinner. It follows the same first-callback rule as the location spinner and
     * keeps the current location and owner.
     */
    private void populateHPDTypeSpinner() {
        typeAdapter = new HpdTypeListSpinnerAdapter(this, typeList);
        spType.setAdapter(typeAdapter);
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isTypeSpinnerInitial) {
                    isTypeSpinnerInitial = false;
                } else {
                    // Changing the type replaces the empty default type with the chosen entry's
                    // id.
                    type = typeAdapter.typeList.get(position).getId();
                    getFilteredDataFromApi(location, type, owner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds the ownership spinner, with the same first-callback rule. Its choice reaches the API
     * only through getHospitalList.
     */
    private void populateHPDOwnershipSpinner() {
        ownerAdapter = new HpdOwnershipSpinnerAdapter(this, ownershipList);
        spOwner.setAdapter(ownerAdapter);
        spOwner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isOwnerSpinnerInitial) {
                    isOwnerSpinnerInitial = false;
                } else {
                    // The chosen ownership id is sent along with the current location and type.
                    owner = ownerAdapter.ownershipList.get(position).getId();
                    getFilteredDataFromApi(location, type, owner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Flips the panel between shown and hidden. isShown is true only when the view and all its
     * ancestors are visible. Hiding calls Fx and then sets GONE; showing sets VISIBLE first and
     * then calls Fx.
     */
    private void ToggleLayoutVisibility(RelativeLayout relativeLayout) {
        if (relativeLayout.isShown()) {
            Fx.slide_up(this, relativeLayout);
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            Fx.slide_down(this, relativeLayout);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-showing dialog before the activity is torn down prevents Android's
        // leaked-window error. The null check covers the case where no dialog was ever created.
        if (pd != null && pd.isShowing()) pd.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter_search, menu);
        // Returning true makes the inflated filter menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.filter) {
            // The filter item toggles the same panel that a tap on rlHideFilter toggles.
            ToggleLayoutVisibility(rlFilterSearch);
            return true;
        }

        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no selection is passed on to the superclass.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the hide-filter layout registers this listener. The id check keeps any other view
        // given this listener from toggling the panel.
        if (v.getId() == R.id.rlHideFilter) {
            ToggleLayoutVisibility(rlFilterSearch);
        }
    }
}
