/*
 * Shows one doctor's profile, fetched by the "path" extra. onCreate sets up the toolbar, binds the
 * views, builds a DoctorApi service and starts the request. On success, the Retrofit callback does
 * several things: it stores the response in dataModel and the static education and chamber lists,
 * loads the avatar with Picasso, fills in the name and speciality, and keeps the share URL. Only
 * after that does it build the four-tab pager, so the tabs exist only after a successful load. The
 * serial button shows a dialog with the doctor's contact number linkified, and the menu shares the
 * stored link or closes the screen.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.rx71.health.api.DoctorApi;
import co.rx71.health.fragment.DDDoctorDetailsBasicFragment;
import co.rx71.health.fragment.DDDoctorDetailsCardFragment;
import co.rx71.health.fragment.DDDoctorDetailsContactFragment;
import co.rx71.health.fragment.DDDoctorDetailsReviewFragment;
import co.rx71.health.model.doctormodel.individualdoctor.ChamberData;
import co.rx71.health.model.doctormodel.individualdoctor.Data;
import co.rx71.health.model.doctormodel.individualdoctor.EducationData;
import co.rx71.health.model.doctormodel.individualdoctor.MainModelIndividual;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DDDoctorDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewpagerDoctorDetails;
    private TabLayout tabLayoutDoctorDetails;
    private Picasso mPicasso;
    private ProgressDialog pd;
    private DoctorApi api;
    /**
     * Key of the doctor to load, passed unchanged to getIndividualDoctor; null if the intent
     * carries no "path" extra.
     */
    private String path;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView imageViewDoctor;
    private TextView tvDoctorName, tvDoctorSpeciality;
    public static MainModelIndividual model;
    private Button btnSerial;
    /**
     * Stays null until the detail request succeeds, and is then used as the share text.
     */
    private String shareLink;

    /**
     * Static, so other classes can read it without a reference to this activity; each successful
     * load replaces the whole list rather than appending to it.
     */
    public static ArrayList<ChamberData> chamberData = new ArrayList<>();
    public static ArrayList<EducationData> educationList = new ArrayList<>();
    /**
     * Replaced by the response's data in the success callback; onClick and getDataModel read
     * whatever is held here at that moment.
     */
    Data dataModel = new MainModelIndividual().getData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_doctor_details_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.hpd_details_tabs_details));
        // Views must be bound here, before the request starts and before btnSerial gets its
        // listener, because the callback and the listener both use these fields.
        initializeViews();

        mPicasso = Picasso.with(this);
        api = ServiceGenerator.createService(this, DoctorApi.class);
        Intent intent = getIntent();
        if(intent!=null) {
            path = intent.getStringExtra("path");
            getDataFromDoctorDetailsApi(path);
        }

        btnSerial.setOnClickListener(this);
    }

    private void initializeViews() {
        tabLayoutDoctorDetails = (TabLayout) findViewById(R.id.tabLayoutDoctorDetails);
        viewpagerDoctorDetails = (ViewPager) findViewById(R.id.viewpagerDoctorDetails);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
        imageViewDoctor = (ImageView) findViewById(R.id.imageViewDoctor);
        tvDoctorName = (TextView) findViewById(R.id.tvDoctorName);
        tvDoctorSpeciality = (TextView) findViewById(R.id.tvDoctorSpeciality);
        btnSerial = (Button) findViewById(R.id.btnSerial);
    }

    /**
     * Shows a cancelable progress dialog before checking connectivity, so each branch must dismiss
     * it. When offline, no request is made and a snackbar offers to open system settings. When
     * online, the result arrives asynchronously in the Callback.
     */
    private void getDataFromDoctorDetailsApi(String path) {
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));
        pd.setCancelable(true);
        if(NetworkManager.isInternetAvailable(this)) {
            api.getIndividualDoctor(path, new Callback<MainModelIndividual>() {
                @Override
                public void success(MainModelIndividual mainModelIndividual, Response response) {
                    // The response can arrive after the user has left; committing the pager's
                    // fragments with a destroyed fragment manager would fail, so the update is
                    // skipped and onDestroy dismisses the dialog instead.
                    if (isFinishing() || getSupportFragmentManager().isDestroyed()) return;
                    dataModel =  mainModelIndividual.getData();
                    // Both static lists are filled before displayViewPager runs, so they already
                    // hold this doctor's data when the tab fragments are created.
                    educationList = dataModel.getEducation().getData();
                    chamberData = dataModel.getChamber().getData();
                    String url = dataModel.getAvatar().toString();
                    mPicasso
                            .load(url)
                            .into(imageViewDoctor);
                    tvDoctorName.setText(dataModel.getName().toString());
                    // Sends an analytics event whose action and label both embed the doctor's
                    // name, e.g. "Doctor Selected(A)" for a doctor named A.
                    RxHealthApplication.getInstance().trackEvent("Doctor Detaials", "Doctor Selected("+dataModel.getName().toString()+")", "Doctor Selected("+dataModel.getName().toString()+")");
                    tvDoctorSpeciality.setText(dataModel.getSpeciality().toString());
                    shareLink = dataModel.getShare_url();
                    pd.dismiss();

                    // Tabs are built only here, so a failed or offline load leaves the pager with
                    // no pages.
                    displayViewPager();
                }
                @Override
                public void failure(RetrofitError error) {
                    // On failure the header keeps its layout defaults and only a toast reports the
                    // problem; no retry is attempted.
                    pd.dismiss();
                    Toast.makeText(DDDoctorDetailsActivity.this, getResources().getString(R.string.server_problem),Toast.LENGTH_LONG).show();
                }
            });
        }else{
            pd.dismiss();
            Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                @Override public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            }).show();
        }
    }

    /**
     * Order matters: the adapter must be set before setupWithViewPager creates one tab per page,
     * and the tabs must exist before setupTabIcons calls getTabAt, which would otherwise return
     * null.
     */
    private void displayViewPager(){
        setupViewPager(viewpagerDoctorDetails);
        tabLayoutDoctorDetails.setupWithViewPager(viewpagerDoctorDetails);
        setupTabIcons();
    }


    /**
     * Replaces each tab's view with an inflated text-plus-icon view. Indices 0 to 3 must match the
     * order in which setupViewPager adds the fragments. Only the first view is marked selected,
     * because the pager opens on page 0.
     */
    private void setupTabIcons() {

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.fn_custom_tab, null);
        tabOne.setText(getResources().getString(R.string.dd_details_tab_basic));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_dd_details_tab_basic_selected, 0, 0);
        tabOne.setSelected(true);
        tabLayoutDoctorDetails.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.fn_custom_tab, null);
        tabTwo.setText(getResources().getString(R.string.dd_details_tab_card));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_dd_details_tab_card_selected, 0, 0);
        tabLayoutDoctorDetails.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.fn_custom_tab, null);
        tabThree.setText(getResources().getString(R.string.dd_details_tab_contact));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_dd_details_tab_contact_selected, 0, 0);
        tabLayoutDoctorDetails.getTabAt(2).setCustomView(tabThree);

        TextView tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.fn_custom_tab, null);
        tabFour.setText(getResources().getString(R.string.dd_details_tab_review));
        tabFour.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_dd_details_tab_review_selected, 0, 0);
        tabLayoutDoctorDetails.getTabAt(3).setCustomView(tabFour);

    }

    /**
     * Adds four pages: basic, card, contact and review. The two-space title prefix is used only by
     * getPageTitle, since setupTabIcons later puts its own text on each tab.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new DDDoctorDetailsBasicFragment(), "  " + getResources().getString(R.string.dd_details_tab_basic));
        adapter.addFragment(new DDDoctorDetailsCardFragment(), "  " + getResources().getString(R.string.dd_details_tab_card));
        adapter.addFragment(new DDDoctorDetailsContactFragment(), "  " + getResources().getString(R.string.dd_details_tab_contact));
        adapter.addFragment(new DDDoctorDetailsReviewFragment(), "  " + getResources().getString(R.string.dd_details_tab_review));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so
     * position i in getItem and getPageTitle refers to the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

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
     * Builds the message as the name, a space, the heading, the prefix, a space, the contact
     * number, a space and the suffix. For example, name A and contact 01711 give "A
     * <heading><prefix> 01711 <suffix>". Linkify then marks the number as a phone link inside the
     * SpannableString.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnSerial){
            String contact = dataModel.getContact_no().toString();
            String doctorContactText = dataModel.getName().toString()+" "+ getResources().getString(R.string.searial_dialog_title_heading)
                    +getResources().getString(R.string.searial_dialog_prefix)+" "+contact+" "+getResources().getString(R.string.searial_dialog_suffix);

            SpannableString str = new SpannableString(doctorContactText);
            Linkify.addLinks(str, Linkify.PHONE_NUMBERS);
            showAlertDialog(str);
        }
    }

    /**
     * A null positive-button listener means the OK button only closes the dialog.
     */
    private void showAlertDialog(SpannableString str){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle("Rx71Limited");
        alertDialogBuilder
                .setMessage(str)
                .setPositiveButton(getResources().getString(R.string.btnOk),null);

        alertDialogBuilder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    /**
     * Returns true for every item, so the menu event is always treated as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.share) {
            // The subject is a fixed sentence and the text is shareLink, and the system chooser
            // lets the user pick the receiving app.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Hello Friends, hope it will be helpful for you...!!! (testing)";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
            startActivity(Intent.createChooser(sharingIntent, "Share link using"));
        }else if (id == android.R.id.home) {
            finish();
        }
        return true;
    }


    /**
     * Dismisses a dialog that is still showing, such as when the screen is left mid-load, so its
     * window is not left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pd != null && pd.isShowing()) pd.dismiss();
    }

    public Data getDataModel(){
        return dataModel;
    }
    public static ArrayList<ChamberData> getChamberDatas(){
        return chamberData;
    }

}
