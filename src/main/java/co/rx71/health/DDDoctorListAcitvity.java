/*
 * Shows a paged list of doctors filtered by the location and speciality ids from the intent.
 * onCreate copies DDFragment's location and speciality lists into this class's static fields,
 * stores the ids in static fields and requests the first page. The first response replaces
 * dataList. displayDoctorListRecycler then shows either a no-data panel or the list with an
 * endless-scroll listener that fetches further pages and appends them. The floating button opens
 * the search screen, and static getters expose the ids and lists to other classes.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import co.rx71.health.adapter.DDDoctorListAdapter;
import co.rx71.health.api.DoctorApi;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.fragment.DDFragment;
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

public class DDDoctorListAcitvity extends RxHealthActivity  implements View.OnClickListener{

    private ProgressBar progressBar;
    private RecyclerView rv;
    /**
     * Used only for the first request, so it stays 1. Later pages use the page number the scroll
     * listener passes in.
     */
    private int pageNo = 1;
    private LinearLayoutManager llm;
    private DDDoctorListAdapter adapter;
    private DoctorApi api;
    private ProgressDialog pd;
    /**
     * The adapter receives this same list instance, so items appended by later pages appear after
     * notifyDataSetChanged without a new adapter.
     */
    private ArrayList<Data> dataList = new ArrayList<>();
    /**
     * Static and overwritten in each onCreate, so the most recently created instance's ids are the
     * ones getSpecialityId and the paging requests see.
     */
    public static String locationId, specialityId;

    public static ArrayList<Locations> locationList = new ArrayList<>();
    public static ArrayList<Specialities> specialitiesList = new ArrayList<>();
    FloatingActionButton fab;
    private LinearLayout llNoDataFound;
    Toolbar toolbar;
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_doctorlist_activity);

        setToolbarTitle(getResources().getString(R.string.dd_doctorlist_title));
        RxHealthApplication.getInstance().trackEvent("Doctor List Page ","Shown","Shown");

        api = ServiceGenerator.createService(this, DoctorApi.class);
        initializeHospitalListViews();
        // The lists are taken from DDFragment's static getters, so both classes refer to the same
        // list objects.
        locationList = DDFragment.getLocationList();
        specialitiesList = DDFragment.getSpecialityList();

        Intent intent = getIntent();
        if(intent!=null){
            locationId = intent.getStringExtra("location");
            specialityId = intent.getStringExtra("speciality");
            getDataFromDoctorListApi(locationId, specialityId);
        }
        fab.setOnClickListener(this);
    }

    private void initializeHospitalListViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rv = (RecyclerView) findViewById(R.id.rvHospitalList);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
    }

    private void getDataFromDoctorListApi(String locationId, String specialityId){
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));
        pd.setCancelable(true);
        // When offline, the inline progress bar is also hidden, and the snackbar is anchored to
        // the hpdListActivity view.
        if(NetworkManager.isInternetAvailable(this)){
            api.getDoctorListWithLocation(locationId, specialityId, pageNo, new Callback<DoctorListMainModel>() {
                @Override
                public void success(DoctorListMainModel model, Response response) {
                    // The first page replaces the list instead of appending, so dataList holds
                    // exactly the page-1 result before display.
                    dataList = model.getData();
                    pd.dismiss();
                    displayDoctorListRecycler();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    Toast.makeText(DDDoctorListAcitvity.this, getResources().getString(R.string.server_problem), Toast.LENGTH_LONG).show();
                    // String.valueOf turns a null error message into the text "null", so the log
                    // call always gets a string.
                    Log.d("ABD", String.valueOf(error.getMessage()));
                }
            });
        }else{
            pd.dismiss();
            progressBar.setVisibility(View.GONE);
            Snackbar.make(findViewById(R.id.hpdListActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                @Override public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            }).show();
        }

    }

    /**
     * An empty first page shows the no-data panel and returns without an adapter or scroll
     * listener, so no further pages are ever requested in that case.
     */
    private void displayDoctorListRecycler(){
        if(dataList.size()<1){
            llNoDataFound.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }else {
            llNoDataFound.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            llm = new LinearLayoutManager(this);
            // Item changes do not resize the RecyclerView itself, which lets it skip a full layout
            // pass on updates.
            rv.setHasFixedSize(true);
            rv.setLayoutManager(llm);
            if (dataList != null) {
                adapter = new DDDoctorListAdapter(this, dataList);
                rv.setAdapter(adapter);
                // onLoadMore is called by EndlessRecyclerViewScrollListener. Each call shows its
                // own progress dialog and requests the given page with the same static location
                // and speciality ids.
                rv.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        pd = ProgressDialog.show(DDDoctorListAcitvity.this, "", getResources().getString(R.string.loading));
                        pd.setCancelable(true);
                        if (NetworkManager.isInternetAvailable(DDDoctorListAcitvity.this)) {
                            api.getDoctorListWithLocation(locationId, specialityId, page, new Callback<DoctorListMainModel>() {
                                @Override
                                public void success(DoctorListMainModel model, Response response) {
                                    // New items are appended and the whole data set is marked
                                    // changed, so the adapter rebinds the visible rows.
                                    dataList.addAll(model.getData());
                                    adapter.notifyDataSetChanged();
                                    pd.dismiss();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A failed later page only closes the dialog, and the user
                                    // sees no message.
                                    pd.dismiss();
                                }
                            });
                        } else {
                            pd.dismiss();
                            Snackbar.make(findViewById(R.id.hpdListActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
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
    }

    public static String getSpecialityId(){
        return specialityId;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so any menu event is treated as handled.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.fab){
            startActivity(new Intent(this,DDDoctorListSearchActivity.class));
        }
    }

    /**
     * These return the static lists copied in onCreate, which are the same objects DDFragment
     * supplied.
     */
    public static ArrayList<Locations> getLocationList(){
        return locationList;
    }
    public static ArrayList<Specialities> getSpecialityList(){
        return specialitiesList;
    }
}
