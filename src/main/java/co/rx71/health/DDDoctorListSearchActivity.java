/*
 * Shows a paged list of doctors for one speciality and lets the user narrow it with location and
 * speciality spinners or by a name typed into the search view. onCreate reads the speciality id
 * and the location and speciality lists from static getters of DDDoctorListAcitvity, fills both
 * spinners, then loads the first page for that speciality. Each of the three loaders shows a
 * progress dialog, checks the network, calls DoctorApi through a Retrofit callback, replaces the
 * shared dataList and hands it to a display method. That method shows one of three RecyclerViews
 * or the no-data layout. Each display method also attaches an endless scroll listener that appends
 * later pages to dataList and refreshes the current adapter.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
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
import android.widget.TextView;
import android.widget.Toast;

import co.rx71.health.adapter.DDDoctorListAdapter;
import co.rx71.health.adapter.DDLocationSpinnerAdapter;
import co.rx71.health.adapter.DDSpecialitySpinnerAdapter;
import co.rx71.health.api.DoctorApi;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.extra.Fx;
import co.rx71.health.model.doctormodel.Locations;
import co.rx71.health.model.doctormodel.Specialities;
import co.rx71.health.model.doctormodel.doctorlist.Data;
import co.rx71.health.model.doctormodel.doctorlist.DoctorListMainModel;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements View.OnClickListener only for the hide area of the filter panel, which onCreate
 * registers with this activity.
 */
public class DDDoctorListSearchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * rvSearchedDoctorList holds the speciality list from onCreate and rvFilteredDoctorList holds
     * spinner results; each display method makes at most one of these, or rvDoctorListByName,
     * visible.
     */
    private RecyclerView rvSearchedDoctorList, rvFilteredDoctorList;
    private RecyclerView rvDoctorListByName;
    /**
     * Each display method replaces this with a new manager; the scroll listener it creates is
     * bound to the manager passed to its constructor.
     */
    private LinearLayoutManager llm;

    /**
     * Never reassigned here, so every fresh load asks for page 1; later pages come from the page
     * argument of the scroll listeners.
     */
    private int pageNo = 1;

    FloatingActionButton fab;
    private SearchView sv;
    private LinearLayout llNoDataFound;
    private DDLocationSpinnerAdapter locationAdapter;
    private DDSpecialitySpinnerAdapter specialityAdapter;
    private Spinner spLocation, spSpeciality;
    private RelativeLayout rlFilterSearch, rlHideFilter;
    /**
     * Set once in onCreate and used by the initial load and its paging, while the speciality field
     * can change through the spinner.
     */
    private String specialityId;
    /**
     * These defaults go out with a filter request until the matching spinner is changed. onCreate
     * sets speciality to specialityId, so choosing only a location pairs it with this screen's
     * speciality.
     */
    private String location = "all";
    private String speciality = "1";
    private String name = "";
    /**
     * A Spinner reports a selection once when its adapter is set. These flags swallow that first
     * call, so opening the screen does not send a filter request.
     */
    private boolean isLocationSpinnerInitial = true;
    private boolean isSpecialitySpinnerInitial = true;
    private ProgressDialog pd;
    /**
     * Shared by all three list modes. Each adapter is built over the list held here at that
     * moment, so a later addAll followed by notifyDataSetChanged shows new rows on screen.
     */
    private ArrayList<Data> dataList = new ArrayList<>();
    private ArrayList<Data> earlierResults = new ArrayList<>();
    /**
     * Both lists are replaced in onCreate by the lists held by DDDoctorListAcitvity; the spinner
     * adapters take them and read ids from their own lists by position.
     */
    private ArrayList<Locations> locationList = new ArrayList<>();
    private ArrayList<Specialities> specialitiesList = new ArrayList<>();

    Toolbar toolbar;
    /**
     * Rebuilt by every display method; each pager calls notifyDataSetChanged on whichever adapter
     * this field points to when its page arrives.
     */
    private DDDoctorListAdapter adapter;
    private DoctorApi api;
    TextView toolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_doctorlist_search_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RxHealthApplication.getInstance().trackEvent("Doctor List Search Page ","Shown","Shown");

        // api must exist before any loader runs, since every request and every pager goes through
        // it.
        api= ServiceGenerator.createService(DDDoctorListSearchActivity.this,DoctorApi.class);
        // Views must be looked up first, because the populate methods set adapters on spLocation
        // and spSpeciality and the loaders touch the lists and rlFilterSearch.
        initializeHospitalListViews();

        /** instantiate DDDoctorListActivity and call specialityId**/
        new DDDoctorListAcitvity();

        // The getters are static, so the values come from class-level state of
        // DDDoctorListAcitvity; the instance created above is never stored or used.
        specialityId = DDDoctorListAcitvity.getSpecialityId();
        speciality = specialityId;
        locationList = DDDoctorListAcitvity.getLocationList();
        specialitiesList = DDDoctorListAcitvity.getSpecialityList();

        // Setting each adapter triggers one initial selection callback, which the
        // isLocationSpinnerInitial and isSpecialitySpinnerInitial flags skip.
        populateDDLocationSpinner();
        populateDDSpecialitySpinner();

        // The filter panel starts hidden; the filter menu item and the hide area open and close it
        // through ToggleLayoutVisibility.
        rlFilterSearch.setVisibility(View.GONE);
       getDataFromDoctorListApi(specialityId);
        rlHideFilter.setOnClickListener(this);
    }

    private void initializeHospitalListViews() {
        rvSearchedDoctorList = (RecyclerView) findViewById(R.id.rvSearchedDoctorList);
        rvFilteredDoctorList = (RecyclerView) findViewById(R.id.rvFilteredDoctorList);
        rvDoctorListByName = (RecyclerView) findViewById(R.id.rvDoctorListByName);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
        rlFilterSearch = (RelativeLayout) findViewById(R.id.rlFilterSearch);
        rlHideFilter = (RelativeLayout) findViewById(R.id.rlHideFilter);
        sv = (SearchView) findViewById(R.id.sv);
        sv.setSubmitButtonEnabled(true);
        ((ImageView) sv.findViewById(R.id.search_go_btn)).setImageResource(R.mipmap.ic_action_search);

        spLocation = (Spinner) findViewById(R.id.spLocation);
        spSpeciality = (Spinner) findViewById(R.id.spSpeciality);
    }

    /**
     * Loads page pageNo of doctors for the given speciality and hands the result to
     * displayDoctorListRecycler; with no network it shows a snackbar instead of calling the api.
     */
    private void getDataFromDoctorListApi(String specialityID) {

        // The dialog is shown before the network check, so every branch, including the offline
        // one, must dismiss it.
        pd = ProgressDialog.show(DDDoctorListSearchActivity.this, "", getResources().getString(R.string.loading));

        // check for Internet status
        if (NetworkManager.isInternetAvailable(DDDoctorListSearchActivity.this)) {
            api.getDoctorList(specialityID,pageNo, new Callback<DoctorListMainModel>() {
                @Override
                public void success(DoctorListMainModel mainModel, Response response) {

                    // Replaces the list reference rather than filling it. Any adapter built
                    // earlier keeps the old list, so the display method builds a new adapter.
                    dataList = mainModel.getData();

                    pd.dismiss();

                    displayDoctorListRecycler();

                }

                @Override
                public void failure(RetrofitError error) {

                    pd.dismiss();
                    // On failure the dialog closes and the error is only logged, so the screen
                    // keeps whatever list or empty state it showed before.
                    Log.d("ABD",String.valueOf(error.getMessage()));
                }
            });

        } else {
            //show snackbar
            pd.dismiss();
            // The snackbar action opens the system settings screen so the user can turn on a
            // connection.
            Snackbar.make(findViewById(R.id.hpdListActivity),
                    getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Show Settings on Snackbar Action Click
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();

        }
    }

    /**
     * Fetches page pageNo of doctors matching both the location id and the speciality id. It
     * passes both on so later pages repeat the same filter.
     */
    private void getFilteredDataFromApi(final String location, final String speciality) {

        pd = ProgressDialog.show(DDDoctorListSearchActivity.this, "", getResources().getString(R.string.loading));

        // check for Internet status
        if (NetworkManager.isInternetAvailable(DDDoctorListSearchActivity.this)) {
            api.getSearchedDoctorList(location,speciality,pageNo, new Callback<DoctorListMainModel>() {
                @Override
                public void success(DoctorListMainModel mainModel, Response response) {

                    dataList = mainModel.getData();
                    pd.dismiss();
                    showFilteredRecyclerView(location,speciality);

                }

                @Override
                public void failure(RetrofitError error) {

                    pd.dismiss();

                }
            });

        } else {
            //show snackbar
            pd.dismiss();
            // Anchored to hpdSearchedListActivity, unlike the speciality loader, which anchors to
            // hpdListActivity.
            Snackbar.make(findViewById(R.id.hpdSearchedListActivity),
                    getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Show Settings on Snackbar Action Click
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();

        }
    }

    /**
     * With an empty dataList it hides all three lists and shows llNoDataFound. Otherwise it shows
     * rvSearchedDoctorList with a new layout manager and adapter, adds a pager, and wires the
     * search view.
     */
    private void displayDoctorListRecycler() {

        if (dataList.size() < 1) {
            rvFilteredDoctorList.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
            rvSearchedDoctorList.setVisibility(View.GONE);
            rvDoctorListByName.setVisibility(View.GONE);
        } else {
            llNoDataFound.setVisibility(View.GONE);
            rvDoctorListByName.setVisibility(View.GONE);
            rvSearchedDoctorList.setVisibility(View.VISIBLE);

            llm = new LinearLayoutManager(DDDoctorListSearchActivity.this);
            rvSearchedDoctorList.setHasFixedSize(true);
            rvSearchedDoctorList.setLayoutManager(llm);
            if (dataList != null) {
                adapter = new DDDoctorListAdapter(DDDoctorListSearchActivity.this, dataList);
                rvSearchedDoctorList.setAdapter(adapter);
                // addOnScrollListener adds to the listeners already on the view rather than
                // replacing them, so each call here adds another pager to rvSearchedDoctorList.
                rvSearchedDoctorList.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {

                        pd = ProgressDialog.show(DDDoctorListSearchActivity.this, "", getResources().getString(R.string.loading));

                        // check for Internet status
                        if (NetworkManager.isInternetAvailable(DDDoctorListSearchActivity.this)) {
                            // Pages use specialityId, not the speciality field, so this list keeps
                            // following the screen's own speciality after a spinner change.
                            api.getDoctorList(specialityId,page, new Callback<DoctorListMainModel>() {
                                @Override
                                public void success(DoctorListMainModel mainModel, Response response) {

                                    // Appending in place keeps the adapter's list and dataList the
                                    // same object, which is what makes notifyDataSetChanged show
                                    // the new rows.
                                    dataList.addAll(mainModel.getData());

                                    adapter.notifyDataSetChanged();
                                    pd.dismiss();


                                }

                                @Override
                                public void failure(RetrofitError error) {

                                    pd.dismiss();

                                    Toast.makeText(DDDoctorListSearchActivity.this, "Failed" + getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();

                                }
                            });

                        } else {
                            //show snackbar
                            pd.dismiss();
                            Snackbar.make(findViewById(R.id.hpdListActivity),
                                    getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Show Settings on Snackbar Action Click
                                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                                        }
                                    }).show();

                        }
                    }
                });
            }

            // The query listener is set only in the non-empty branch, so name search is wired
            // after the first load that returns doctors.
            sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false after starting the search lets SearchView carry out its own
                    // default handling of the submit.
                    getDoctorListByName(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone sends nothing; only a submitted query triggers a name search.
                    return false;
                }
            });
        }

    }

    /**
     * location and speciality are final parameters, so the pager below keeps asking for the filter
     * of this request even if the fields change later.
     */
    private void showFilteredRecyclerView(final String location, final String speciality) {

        if (dataList.size() < 1) {
            rvSearchedDoctorList.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
            rvFilteredDoctorList.setVisibility(View.GONE);
            rvDoctorListByName.setVisibility(View.GONE);
        } else {
            rvSearchedDoctorList.setVisibility(View.GONE);
            rvDoctorListByName.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.GONE);
            rvFilteredDoctorList.setVisibility(View.VISIBLE);
            llm = new LinearLayoutManager(this);
            rvFilteredDoctorList.setHasFixedSize(true);
            rvFilteredDoctorList.setLayoutManager(llm);
            if (dataList != null) {
                adapter = new DDDoctorListAdapter(DDDoctorListSearchActivity.this, dataList);
                rvFilteredDoctorList.setAdapter(adapter);

            }
            // Unlike displayDoctorListRecycler, this pager is attached outside the null check, and
            // each call adds one more listener to rvFilteredDoctorList.
            rvFilteredDoctorList.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {

                    pd = ProgressDialog.show(DDDoctorListSearchActivity.this, "", getResources().getString(R.string.loading));

                    // check for Internet status
                    if (NetworkManager.isInternetAvailable(DDDoctorListSearchActivity.this)) {

                        // Pages reuse the captured filter pair. For example, after choosing a
                        // location L with speciality S, every later page requests (L, S, page).
                        api.getSearchedDoctorList(location,speciality,page, new Callback<DoctorListMainModel>() {
                            @Override
                            public void success(DoctorListMainModel mainModel, Response response) {

                                dataList.addAll(mainModel.getData());

                                adapter.notifyDataSetChanged();
                                pd.dismiss();

                            }

                            @Override
                            public void failure(RetrofitError error) {

                                pd.dismiss();

                                Toast.makeText(DDDoctorListSearchActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();

                            }
                        });

                    } else {
                        //show snackbar
                        pd.dismiss();
                        Snackbar.make(findViewById(R.id.hpdSearchedListActivity),
                                getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Show Settings on Snackbar Action Click
                                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                                    }
                                }).show();

                    }
                }
            });
        }
    }

    /**
     * isShown is false if this view or any ancestor is hidden, which picks the direction. The
     * layout is set VISIBLE before the slide_down call and GONE only after the slide_up call.
     */
    private void ToggleLayoutVisibility(RelativeLayout layout){
        if (layout.isShown()){
            Fx.slide_up(this, layout);
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            Fx.slide_down(this, layout);
        }
    }

    /**
     * Binds the location list to spLocation. Every selection after the first one re-filters using
     * the chosen location and the current speciality field.
     */
    private void populateDDLocationSpinner() {
        locationAdapter = new DDLocationSpinnerAdapter(this, locationList);
        spLocation.setAdapter(locationAdapter);
        spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (isLocationSpinnerInitial) {
                    isLocationSpinnerInitial = false;
                } else {
                    // The id is read by position from the adapter's public locationList. Keeping
                    // it in the field means a later speciality change still filters by this
                    // location.
                    location = locationAdapter.locationList.get(position).getId();
                    getFilteredDataFromApi(location, speciality);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Same pattern as the location spinner: the first callback is skipped and later ones re-filter
     * with the current location field.
     */
    private void populateDDSpecialitySpinner() {
        specialityAdapter = new DDSpecialitySpinnerAdapter(this, specialitiesList);
        spSpeciality.setAdapter(specialityAdapter);
        spSpeciality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (isSpecialitySpinnerInitial) {
                    isSpecialitySpinnerInitial = false;
                } else {
                    // The chosen speciality replaces the value copied from specialityId in
                    // onCreate, so later location-only changes are sent with this speciality.
                    speciality = specialityAdapter.specialityList.get(position).getId();
                    getFilteredDataFromApi(location, speciality);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Searches page pageNo by doctor name and passes the query on to displayDoctorListByName,
     * which reuses it for later pages.
     */
    private void getDoctorListByName(final String name) {

        pd = ProgressDialog.show(DDDoctorListSearchActivity.this, "", getResources().getString(R.string.loading));

        // check for Internet status
        if (NetworkManager.isInternetAvailable(DDDoctorListSearchActivity.this)) {
            api.getSearchedDoctorListByName(name,pageNo, new Callback<DoctorListMainModel>() {
                @Override
                public void success(DoctorListMainModel mainModel, Response response) {

                    // dataList ends up as the response list whatever the query. The earlier
                    // results are only appended to earlierResults, which keeps growing across
                    // searches.
                    earlierResults.addAll(dataList);
                    dataList.clear();
                    if (name.toLowerCase().length() == 0) {
                        dataList.addAll(earlierResults);
                    }
                    dataList = mainModel.getData();

                    pd.dismiss();

                    // name is passed along so the pager keeps requesting the same query.
                    displayDoctorListByName(name);

                }

                @Override
                public void failure(RetrofitError error) {

                    pd.dismiss();
                    // As in the speciality loader, a failed name search closes the dialog and only
                    // logs, leaving the previous view in place.
                    Log.d("ABD",String.valueOf(error.getMessage()));
                }
            });

        } else {
            //show snackbar
            pd.dismiss();
            Snackbar.make(findViewById(R.id.hpdListActivity),
                    getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Show Settings on Snackbar Action Click
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();

        }
    }

    /**
     * Same visibility pattern as the other display methods, but it shows rvDoctorListByName and
     * builds its adapter from the current dataList.
     */
    private void displayDoctorListByName(final String name) {

        if (dataList.size() < 1) {
            rvSearchedDoctorList.setVisibility(View.GONE);
            rvFilteredDoctorList.setVisibility(View.GONE);
            rvDoctorListByName.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
        } else {
            rvSearchedDoctorList.setVisibility(View.GONE);
            rvFilteredDoctorList.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.GONE);
            rvDoctorListByName.setVisibility(View.VISIBLE);

            llm = new LinearLayoutManager(this);
            rvDoctorListByName.setHasFixedSize(true);
            rvDoctorListByName.setLayoutManager(llm);
            if (dataList != null) {
                adapter = new DDDoctorListAdapter(this, dataList);
                rvDoctorListByName.setAdapter(adapter);
            }
            rvDoctorListByName.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {

                    pd = ProgressDialog.show(DDDoctorListSearchActivity.this, "", getResources().getString(R.string.loading));

                    // check for Internet status
                    if (NetworkManager.isInternetAvailable(DDDoctorListSearchActivity.this)) {
                        // Each later page repeats the original query with the page number from the
                        // scroll listener.
                        api.getSearchedDoctorListByName(name,page, new Callback<DoctorListMainModel>() {
                            @Override
                            public void success(DoctorListMainModel mainModel, Response response) {

                                dataList.addAll(mainModel.getData());

                                adapter.notifyDataSetChanged();
                                pd.dismiss();


                            }

                            @Override
                            public void failure(RetrofitError error) {

                                pd.dismiss();
                                Toast.makeText(DDDoctorListSearchActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();

                            }
                        });

                    } else {
                        //show snackbar
                        pd.dismiss();
                        Snackbar.make(findViewById(R.id.hpdSearchedListActivity),
                                getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Show Settings on Snackbar Action Click
                                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                                    }
                                }).show();

                    }
                }
            });
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu provides the filter item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_filter_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The filter item toggles the panel; the up arrow (android.R.id.home) closes this
        // activity.
        if (id == R.id.filter) {
            ToggleLayoutVisibility(rlFilterSearch);
            return true;
        } else if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no selection is passed on to default handling.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only rlHideFilter registers this listener in onCreate, so this single case closes or
        // opens the panel from inside it.
        switch (v.getId()){
            case R.id.rlHideFilter:
                ToggleLayoutVisibility(rlFilterSearch);
                break;
        }
    }
}
