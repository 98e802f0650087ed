/*
 * Shows one hospital's details. On creation it reads the "path" extra, fetches that hospital
 * through HospitalApi, fills the header views, and then builds a five-tab ViewPager of detail
 * fragments. The response's sub-lists are stored in public static fields and in instance fields,
 * all exposed through getters, and they are set before the pager is built. A progress dialog
 * covers the request and is dismissed on success, on failure, or when no network is found; in that
 * last case a Snackbar offers to open the system settings. The options menu either shares the
 * hospital's share URL or closes the screen.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.rx71.health.api.HospitalApi;
import co.rx71.health.fragment.HpdDetailsFragment;
import co.rx71.health.fragment.HpdDoctorsFragment;
import co.rx71.health.fragment.HpdReviewsFragment;
import co.rx71.health.fragment.HpdServicesFragment;
import co.rx71.health.fragment.HpdTestsFragment;
import co.rx71.health.model.hpdmodel.individualhospital.Data;
import co.rx71.health.model.hpdmodel.individualhospital.DepartmentsData;
import co.rx71.health.model.hpdmodel.individualhospital.DoctorsData;
import co.rx71.health.model.hpdmodel.individualhospital.ImmunizationsData;
import co.rx71.health.model.hpdmodel.individualhospital.MainModelIndividual;
import co.rx71.health.model.hpdmodel.individualhospital.MedicalProceduresData;
import co.rx71.health.model.hpdmodel.individualhospital.ReproductiveHealthsData;
import co.rx71.health.model.hpdmodel.individualhospital.SpecialServicesData;
import co.rx71.health.model.hpdmodel.individualhospital.TypesData;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HospitalDetailsActivity extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Hospital identifier taken from the "path" extra and passed unchanged to the API.
	 */
	private String path;
	private HospitalApi api;
	private Picasso mPicasso;
	/**
	 * Whole response of the last successful fetch; it stays null until then, so getModel returns
	 * null before the request succeeds.
	 */
	private MainModelIndividual model;
	private TextView tvHospitalName, tvType;
	private ImageView imageViewHospital;
	private TabLayout tabLayoutHospitalDetails;
	private ViewPager viewPagerHospitalDetails;
	/**
	 * These static lists start empty and are replaced, not filled, by the lists from each
	 * successful response. Because they are static, they keep the last loaded hospital's data
	 * across instances of this activity.
	 */
	public static ArrayList<TypesData> typesList = new ArrayList<TypesData>();
	public static ArrayList<DepartmentsData> deptList = new ArrayList<DepartmentsData>();
	public static ArrayList<MedicalProceduresData> proceduresDatas = new ArrayList<MedicalProceduresData>();
	public static ArrayList<DoctorsData> doctorsDatas = new ArrayList<DoctorsData>();
	public static ArrayList<ImmunizationsData> immunizationsDatas = new ArrayList<ImmunizationsData>();
	public static ArrayList<ReproductiveHealthsData> reproductiveHealthsDatas = new ArrayList<ReproductiveHealthsData>();
	public static ArrayList<SpecialServicesData> specialServicesDatas = new ArrayList<SpecialServicesData>();
	private String hospitalName;
	private Data datamodel;
	ArrayList<Data> list = new ArrayList<Data>();
	/**
	 * Holds null until a fetch succeeds, so that is what the share intent carries as its text
	 * before then.
	 */
	private String shareLink;
	ProgressDialog pd;
	CoordinatorLayout coordinatorLayout;
	TextView toolbarTitle;
	private Toolbar toolbar;
	private CollapsingToolbarLayout collapsingToolbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_details_activity);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitle(getResources().getString(
				R.string.hospital_directory_details_title));
		// The action bar's own title is hidden and the collapsing toolbar draws the title instead;
		// the home arrow is handled in onOptionsItemSelected.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Views must be bound before the fetch starts, because both the callback and the offline
		// Snackbar (via coordinatorLayout) use them.
		initializeViews();
		mPicasso = Picasso.with(this);
		api = ServiceGenerator.createService(this, HospitalApi.class);

		Intent intent = getIntent();

		// Without an intent nothing is requested, and the pager stays without an adapter.
		if (intent != null) {

			path = intent.getStringExtra("path");
			getDataFromHospitalDetailsApi(path);
		}

	}

	private void getDataFromHospitalDetailsApi(String hospitalPath) {
		// The dialog is shown before the network check, so every branch below has to dismiss it;
		// being cancelable also lets the user close it with back.
		pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));
		pd.setCancelable(true);

		if (NetworkManager.isInternetAvailable(this)) {

			api.getIndividualHospital(hospitalPath, new Callback<MainModelIndividual>() {

				@Override
				public void success(MainModelIndividual mainModelIndividual,
						Response arg1) {

					// Every value below is read from model.getData(), so a response without a data
					// object cannot fill this screen.
					model = mainModelIndividual;
					shareLink = model.getData().getShare_url();
					String url = model.getData().getThumb_url();
					mPicasso.load(url).into(imageViewHospital);
					tvHospitalName.setText(model.getData().getName());

					// Logs an analytics event whose action and label are both the hospital name
					// wrapped in "Hospital Selected(...)".
					RxHealthApplication
							.getInstance()
							.trackEvent(
									"Hospital Detaials",
									"Hospital Selected("
											+ model.getData().getName()
													.toString() + ")",
									"Hospital Selected("
											+ model.getData().getName()
													.toString() + ")");

					// These lists are assigned before displayViewPager runs, so anything reading
					// them through the getters after the pager is built sees this hospital's data.
					typesList = model.getData().getTypes().getData();
					deptList = model.getData().getDepartments().getData();
					proceduresDatas = model.getData().getMedical_procedures()
							.getData();
					doctorsDatas = model.getData().getDoctors().getData();
					reproductiveHealthsDatas = model.getData()
							.getReproductive_healths().getData();
					immunizationsDatas = model.getData().getImmunizations()
							.getData();
					specialServicesDatas = model.getData()
							.getSpecial_services().getData();
					hospitalName = model.getData().getName();
					datamodel = model.getData();

					// A non-empty list is joined into one line such as "A,\tB"; an empty list
					// clears the type text.
					if (typesList.size() > 0) {
						String hpdType = getStringFromArraylist(typesList);
						tvType.setText(hpdType);
					} else if (typesList.size() == 0) {
						tvType.setText("");
					}
					// The pager and its fragments are built only on success, so after a failure or
					// when offline the tabs stay empty.
					pd.dismiss();
					displayViewPager();
				}

				@Override
				public void failure(RetrofitError arg0) {
					// On failure a toast is shown and nothing is retried.
					pd.dismiss();
					Toast.makeText(
							HospitalDetailsActivity.this,
							getResources()
									.getString(R.string.server_problem),
							Toast.LENGTH_LONG).show();
				}
			});

		} else {

			pd.dismiss();
			// The Snackbar action opens the system settings screen; no new fetch is made when the
			// user returns.
			Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_network),
					Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.btn_connect_network),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Settings.ACTION_SETTINGS);
							startActivity(intent);
						}

					}).show();

		}
	}

	/**
	 * Order matters here: the adapter must be set before setupWithViewPager so the tabs are
	 * created from its pages, and setupTabIcons reads tabs 0 to 4, so it has to come last.
	 */
	private void displayViewPager() {
		setupViewPager(viewPagerHospitalDetails);
		tabLayoutHospitalDetails.setupWithViewPager(viewPagerHospitalDetails);
		setupTabIcons();

	}

	private void initializeViews() {

		tvHospitalName = (TextView) findViewById(R.id.tvHospitlaName);
		tvType = (TextView) findViewById(R.id.tvHospitalType);
		imageViewHospital = (ImageView) findViewById(R.id.imageViewHospital);
		tabLayoutHospitalDetails = (TabLayout) findViewById(R.id.tabLayoutHospitalDetails);
		viewPagerHospitalDetails = (ViewPager) findViewById(R.id.viewpagerHospitalDetails);
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);

	}

	/**
	 * Replaces each tab's content with an inflated custom_tab TextView holding a title and a top
	 * icon. Every icon uses the "_selected" drawable, and only the first tab is marked selected
	 * because it is the one shown first. The indices 0 to 4 assume exactly the five pages added in
	 * setupViewPager, in the same order.
	 */
	private void setupTabIcons() {

		TextView tabOne = (TextView) LayoutInflater.from(this).inflate(
				R.layout.custom_tab, null);
		tabOne.setText(getResources().getString(
				R.string.hpd_details_tabs_details));
		tabOne.setCompoundDrawablesWithIntrinsicBounds(0,
				R.mipmap.ic_hpd_details_tab_details_selected, 0, 0);
		tabOne.setSelected(true);
		tabLayoutHospitalDetails.getTabAt(0).setCustomView(tabOne);

		TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(
				R.layout.custom_tab, null);
		tabTwo.setText(getResources().getString(
				R.string.hpd_details_tabs_services));
		tabTwo.setCompoundDrawablesWithIntrinsicBounds(0,
				R.mipmap.ic_hpd_details_tab_services_selected, 0, 0);
		tabLayoutHospitalDetails.getTabAt(1).setCustomView(tabTwo);

		TextView tabThree = (TextView) LayoutInflater.from(this).inflate(
				R.layout.custom_tab, null);
		tabThree
				.setText(getResources().getString(R.string.hpd_details_tabs_tests));
		tabThree.setCompoundDrawablesWithIntrinsicBounds(0,
				R.mipmap.ic_hpd_details_tab_tests_selected, 0, 0);
		tabLayoutHospitalDetails.getTabAt(2).setCustomView(tabThree);

		TextView tabFour = (TextView) LayoutInflater.from(this).inflate(
				R.layout.custom_tab, null);
		tabFour.setText(getResources()
				.getString(R.string.hpd_details_tabs_doctors));
		tabFour.setCompoundDrawablesWithIntrinsicBounds(0,
				R.mipmap.ic_hpd_details_tab_doctors_selected, 0, 0);
		tabLayoutHospitalDetails.getTabAt(3).setCustomView(tabFour);

		TextView tabFive = (TextView) LayoutInflater.from(this).inflate(
				R.layout.custom_tab, null);
		tabFive.setText(getResources().getString(
				R.string.hpd_details_tabs_reviews));
		tabFive.setCompoundDrawablesWithIntrinsicBounds(0,
				R.mipmap.ic_hpd_details_tab_reviews_selected, 0, 0);
		tabLayoutHospitalDetails.getTabAt(4).setCustomView(tabFive);

	}

	/**
	 * The order of addFragment calls fixes the tab positions 0 to 4 and must match setupTabIcons.
	 * Each title gets two leading spaces, although the custom tab views set afterwards supply
	 * their own text.
	 */
	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getSupportFragmentManager());
		adapter.addFragment(
				new HpdDetailsFragment(),
				"  "
						+ getResources().getString(
								R.string.hpd_details_tabs_details));
		adapter.addFragment(
				new HpdServicesFragment(),
				"  "
						+ getResources().getString(
								R.string.hpd_details_tabs_services));
		adapter.addFragment(new HpdTestsFragment(), "  "
				+ getResources().getString(R.string.hpd_details_tabs_tests));
		adapter.addFragment(
				new HpdDoctorsFragment(),
				"  "
						+ getResources().getString(
								R.string.hpd_details_tabs_doctors));
		adapter.addFragment(
				new HpdReviewsFragment(),
				"  "
						+ getResources().getString(
								R.string.hpd_details_tabs_reviews));
		viewPager.setAdapter(adapter);

	}

	/**
	 * Keeps fragments and titles in two parallel lists that addFragment grows together, so a
	 * position indexes both. Each fragment is created once and the same instance is returned from
	 * getItem.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<Fragment>();
		private final List<String> mFragmentTitleList = new ArrayList<String>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		public void addFragment(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}
	}

	/**
	 * Joins the name of each type with ",\t" between items, for example names A, B and C give
	 * "A,\tB,\tC". An empty list leaves the loop unrun and returns "".
	 */
	private String getStringFromArraylist(ArrayList<TypesData> typeList) {
		StringBuilder builder = new StringBuilder();

		int lastIndex = typeList.size() - 1;
		for (int i = 0; i < typeList.size(); i++) {

			builder.append(typeList.get(i).getName().toString());

			// Comparing against lastIndex keeps a separator from trailing after the last name.
			if (lastIndex != i)
				builder.append(",\t");
		}
		return builder.toString();
	}

	/**
	 * Returns the same static list as getType.
	 */
	public ArrayList<TypesData> getTypesList() {
		return typesList;
	}

	@Override
	public void onClick(View v) {

		// Only the fab id is handled: it shows a Snackbar with a fixed message and an OK action
		// whose handler does nothing beyond the default dismissal.
		if (v.getId() == R.id.fab) {
			Snackbar.make(coordinatorLayout, "Map view should be added",
					Snackbar.LENGTH_LONG)
					.setAction("OK", new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					}).show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int menu = item.getItemId();

		// Share sends the share URL as plain text through a chooser, and home closes the activity.
		// Every item, including unmatched ones, returns true, which marks it as handled.
		switch (menu) {
		case R.id.share:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent
					.putExtra(
							Intent.EXTRA_SUBJECT,
							"Hello Friends, hope it will be helpful for you...!!! (testing)");
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "Share link using"));

			break;

		case android.R.id.home:
			this.finish();
			break;

		default:
			break;
		}

		return true;
	}

	public MainModelIndividual getModel() {
		return model;
	}

	public ArrayList<TypesData> getType() {
		return typesList;
	}

	public ArrayList<DepartmentsData> getDept() {
		return deptList;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public Data getDatamodel() {
		return datamodel;
	}

	public ArrayList<MedicalProceduresData> getProceduresData() {
		return proceduresDatas;
	}

	public ArrayList<DoctorsData> getDoctorsDatas() {
		return doctorsDatas;
	}

	/**
	 * Unlike the getters above, these are static and read the static lists without needing an
	 * activity instance.
	 */
	public static ArrayList<ImmunizationsData> getImmunizationsDatas() {
		return immunizationsDatas;
	}

	public static ArrayList<ReproductiveHealthsData> getReproductiveHealthsDatas() {
		return reproductiveHealthsDatas;
	}

	public static ArrayList<SpecialServicesData> getSpecialServicesDatas() {
		return specialServicesDatas;
	}
}
