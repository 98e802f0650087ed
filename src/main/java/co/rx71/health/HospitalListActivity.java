/*
 * Lists hospitals for the location and type given in the launching Intent, fetching page 1 through
 * HospitalApi and then more pages as the RecyclerView scrolls. The first response replaces the
 * static dataList; each later page is appended to it and the adapter is told to redraw. An empty
 * result or a failed first request shows the no-data view instead of the list. The search extras
 * are kept in public static fields read through static getters, and the floating button opens
 * HospitalSearchedListActivity.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import co.rx71.health.adapter.HospitalListAdapter;
import co.rx71.health.api.HospitalApi;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.model.hpdmodel.hospitallist.Data;
import co.rx71.health.model.hpdmodel.hospitallist.HospitalListMainModel;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HospitalListActivity extends RxHealthActivity implements
		View.OnClickListener {

	private RecyclerView rv;
	private LinearLayoutManager llm;
	private HospitalApi api;
	private FloatingActionButton fab;
	private int pageNo = 1;// first page loaded on start
	private HospitalListAdapter adapter;
	/**
	 * These static fields hold the extras of the most recent launching Intent and are shared by
	 * all instances.
	 */
	public static String name;
	public static String path;
	/**
	 * This static list outlives the activity. A successful first-page response replaces it, so the
	 * adapter created afterwards binds to the new list, and load-more pages are appended into that
	 * same object.
	 */
	private static ArrayList<Data> dataList = new ArrayList<Data>();
	public static String location;
	public static String type;
	private ProgressDialog pd ;
	private LinearLayout llNoDataFound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_list_activity);

		setToolbarTitle(getResources().getString(
				R.string.hospital_directory_list_title));
		api = ServiceGenerator.createService(this, HospitalApi.class);
		initializeHospitalListViews();

		Intent localSearch = getIntent();

		if (localSearch != null) {

			location = localSearch.getStringExtra("location");
			name = localSearch.getStringExtra("name");
			type = localSearch.getStringExtra("type");

			// The first page is fetched only when the name extra contains "1001"; otherwise no
			// request is made and the list and no-data views are left untouched.
			if (name.contains("1001"))
				getDataFromHospitalListApi();
			
		}
		
		// The fab listener is registered whether or not a fetch started.
		fab.setOnClickListener(this);

	}

	private void initializeHospitalListViews() {

		rv = (RecyclerView) findViewById(R.id.rvHospitalList);
		fab = (FloatingActionButton) findViewById(R.id.fab);
		llNoDataFound =  (LinearLayout) findViewById(R.id.llNoDataFound);

	}

	private void displayHospitalListRecycler() {

		// An empty list hides the RecyclerView and shows the no-data layout, and no scroll
		// listener is attached.
		if (dataList.size() < 1) {

			llNoDataFound.setVisibility(View.VISIBLE);
			rv.setVisibility(View.GONE);
			
		} else {
			
			llNoDataFound.setVisibility(View.GONE);
			rv.setVisibility(View.VISIBLE);

		// The same layout manager is given to the scroll listener so it can track visible
		// positions against the item count.
		llm = new LinearLayoutManager(HospitalListActivity.this);
		rv.setHasFixedSize(true);
		rv.setLayoutManager(llm);
		if (dataList != null) {
			adapter = new HospitalListAdapter(this, dataList);
			rv.setAdapter(adapter);
		// The listener calls onLoadMore with the page number it computes, and that page is sent
		// straight to the API together with the stored location and type.
		rv.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {

			@Override
			public void onLoadMore(int page, int totalItemsCount) {

				pd = ProgressDialog.show(HospitalListActivity.this, "", getResources().getString(R.string.loading));
				
				if (NetworkManager.isInternetAvailable(HospitalListActivity.this )) {
				
				api.getHospitalLists(location, type, page,
						new Callback<HospitalListMainModel>() {

							@Override
							public void failure(RetrofitError arg0) {
								pd.dismiss();
							}

							@Override
							public void success(
									HospitalListMainModel hospitalListMainModel,
									Response arg1) {
								// New items are appended into the same list the adapter holds, so
								// notifyDataSetChanged shows them below the existing rows; a
								// failure only dismisses the dialog.
								dataList.addAll(hospitalListMainModel.getData());
								adapter.notifyDataSetChanged();
								pd.dismiss();
							}
						});

				
				}
				else {
					
					pd.dismiss();
					Snackbar.make(
							findViewById(R.id.hpdListActivity),
							getResources().getString(R.string.no_network),
							Snackbar.LENGTH_LONG)
							.setAction(
									getResources().getString(
											R.string.btn_connect_network),
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(
													Settings.ACTION_SETTINGS);
											startActivity(intent);
										}
									}).show();
				}
			}
		});
		}
		}
	}

	private void getDataFromHospitalListApi() {

		// The dialog is shown before the network check, so both branches dismiss it.
		pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));

		 if (NetworkManager.isInternetAvailable(this)) {
		
		
		api.getHospitalLists(location, type, pageNo,
				new Callback<HospitalListMainModel>() {

					@Override
					public void failure(RetrofitError arg0) {
						pd.dismiss();
						// On failure the list is cleared, so the display step shows the no-data
						// view rather than stale results.
						dataList.clear();
						displayHospitalListRecycler();
					}

					@Override
					public void success(
							HospitalListMainModel hospitalListMainModel,
							Response arg1) {
						// The list is replaced rather than appended, because this is the first
						// page (pageNo 1).
						dataList = hospitalListMainModel.getData();
						pd.dismiss();
						displayHospitalListRecycler();

					}
				});
		
		 }else{
			 
			 pd.dismiss();
			 Snackbar.make(
						findViewById(R.id.hpdListActivity),
						getResources().getString(R.string.no_network),
						Snackbar.LENGTH_LONG)
						.setAction(
								getResources().getString(
										R.string.btn_connect_network),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												Settings.ACTION_SETTINGS);
										startActivity(intent);
									}
								}).show();
		 }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		/* Toolbar back arrow */

		if (item.getItemId() == android.R.id.home) {
			// Returns true for every item, with home closing the screen.
			HospitalListActivity.this.finish();
		}
		return true;
	}
	
	public static String getLocation() {
		return location;
	}

	public static String getType() {
		return type;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.fab){
			
			Intent i = new Intent(HospitalListActivity.this, HospitalSearchedListActivity.class);
			startActivity(i);
		}
		
	}

}
