/*
 * Hosts the app's main screen with a navigation drawer. It swaps content fragments into one
 * container as drawer items are picked, shows the user's name, email and photo in the drawer
 * header, and keeps a notification switch in step with the server. On creation it loads cached
 * profile values from "user_prefs" into fields, then starts several Retrofit calls through one API
 * object; their callbacks write fresh values back to the fields and preferences and repaint the
 * header through populateData. The header views, the switch listener and the API object have to
 * exist before those calls start. Two preference flags make the profile and photo-URL uploads
 * repeat on each launch until a request succeeds.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.rx71.health.api.LoginRegistrationApi;
import co.rx71.health.database.DatabaseHelper;
import co.rx71.health.fragment.AboutUsFragment;
import co.rx71.health.fragment.BlogFragment;
import co.rx71.health.fragment.DDFragment;
import co.rx71.health.fragment.FNFragment;
import co.rx71.health.fragment.FeedbackFragment;
import co.rx71.health.fragment.HPDFragment;
import co.rx71.health.fragment.HomeFragment;
import co.rx71.health.fragment.KDBFragment;
import co.rx71.health.fragment.SCFragment;
import co.rx71.health.model.UserModel.UserModel;
import co.rx71.health.model.profile.GenderModel;
import co.rx71.health.model.settings.SettingsModel;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;
import co.rx71.health.utility.DataPassUtility;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Also serves as the click handler for the drawer header, and exposes public fields and methods
 * such as selectDrawerItem, refreshFragment and setFragmentRefreshListener so other classes can
 * drive navigation and refreshes.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private FrameLayout hostLayout;
    public NavigationView nvDrawer;
    private DrawerLayout mDrawer;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Created and opened by initializeDatabase during onCreate, before any fragment other than the
     * first can be chosen from the drawer.
     */
    public DatabaseHelper dbHelper;

    private CircleImageView profileImage;
    private TextView tvUserName, tvEmailId;
    private RelativeLayout rlProfile;
    private View headerView;

    private LoginRegistrationApi api;
    private OkHttpClient client;
    private RestAdapter adapter;

    private SharedPreferences tokenPrefs;

    private SharedPreferences.Editor tokenPrefsEditor;

    private SharedPreferences userPrefs;

    private SharedPreferences.Editor userPrefsEditor;

    private ProgressDialog pd;

    /**
     * Profile values filled from user_prefs in onCreate and overwritten by getUserDataFromApi; an
     * empty string means not yet known. A field is only replaced when the server sends a non-blank
     * value, so a blank reply leaves the earlier value in place. userAddress is not read from
     * preferences, so it starts empty on each launch.
     */
    private String userName = "";
    private String userEmail = "";
    private String userPhone = "";
    private String userAddress = "";
    private String userGender = "";
    private String userDob = "";
    private String userMaritalStatus = "";
    private String userReligion = "";
    private String userFoot = "";
    private String userInch = "";
    private String userWeight = "";
    private String userBlood = "";
    private String userProfilePicUrl = "";
    private String userLat = "";
    private String userLon = "";
    /**
     * Constant sent as "device_name" in the basic profile upload.
     */
    private String userDeviceName = "Android";
    private String userVersionCode = "";
    private String userDeviceId = "";
    /**
     * In-memory copies of the preference flags of the same names. Each defaults to true, so a
     * fresh install uploads once, and each is cleared only when its upload succeeds.
     */
    private boolean shouldSendInfo = true;
    private boolean shouldSendPPUrl = true;

    private SwitchCompat swNotification;
    /**
     * Holds "ON" or "OFF"; it is set by the switch listener just before sendNotificationSetting
     * reads it, and stays null until the switch first changes.
     */
    private String ntOnOrOff;
    /**
     * Index of the last drawer item picked, 0 to 8 in menu order, as passed to selectDrawerItem.
     */
    public int selectedPostition;
    /**
     * Chooses the path in onBackPressed: exit confirmation when true, a return to the home item
     * when false; this class only reads it.
     */
    public boolean isInHomeFragment;
    public int resumePosition;

    private FragmentRefreshListener fragmentRefreshListener;

    /**
     * Number of filled profile fields, from 0 to 10, rebuilt from zero on each successful
     * user-data response and turned into a display string by getPercent.
     */
    private int profilePercentage;
    private String userProfPercentValue;

    /**
     * True for two seconds after the first back press on the home screen; a second press inside
     * that window finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Form fields for uploadBasicProfile; the map is kept between calls, so each call overwrites
     * the same keys rather than adding new ones.
     */
    private HashMap<String, String> upProfile = new HashMap<>();
    private ArrayList<GenderModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On recreation the fragment manager restores the fragment that was showing, so the home
        // fragment is only placed on a fresh start; replacing it here every time would throw away
        // the restored screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent,
                    new HomeFragment()).commit();
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The built-in title is hidden because the custom toolbarTitle view shows the heading
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Replaces the up arrow with the menu icon, so the home button reads as a drawer opener.
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.heading_rx71));

        hostLayout = (FrameLayout) findViewById(R.id.flContent);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        /*Shared preference----*/
        tokenPrefs = getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
        userPrefs = getSharedPreferences("user_prefs", Context.MODE_PRIVATE);

        // Cached values are read first because sendUserInfoToServer and uploadProfilePicUrl run
        // later in onCreate, before any server data can arrive, and send these values.
        userName = userPrefs.getString("name", "");
        userEmail = userPrefs.getString("email", "");
        userProfilePicUrl = userPrefs.getString("ppPic", "");

        userPhone = userPrefs.getString("phone", "");

        userDob = userPrefs.getString("dob", "");
        userGender = userPrefs.getString("gender", "");
        userBlood = userPrefs.getString("blood_group", "");
        userReligion = userPrefs.getString("religion", "");
        userFoot = userPrefs.getString("foot", "");
        userInch = userPrefs.getString("inch", "");
        userWeight = userPrefs.getString("weight", "");
        userMaritalStatus = userPrefs.getString("marital_status", "");

        userLat = userPrefs.getString("latitude", "");
        userLon = userPrefs.getString("longitude", "");

        // Fixed string "112", stored under "version" in preferences and sent with the profile
        // upload.
        userVersionCode = String.valueOf(112);
        // Taken from a static field that may be null; the upload below is skipped in that case.
        userDeviceId = DataPassUtility.DeviceId;

        // Both flags default to true when absent, so a fresh install does both uploads.
        shouldSendInfo = userPrefs.getBoolean("shouldSendInfo", true);
        shouldSendPPUrl = userPrefs.getBoolean("shouldSendPPUrl", true);

        /*Local database initialize----*/
        initializeDatabase();

        nvDrawer = (NavigationView) findViewById(R.id.nvView);
        drawerToggle = setupDrawerToggle();

        setupDrawerContent(nvDrawer);
        // Passing null removes the NavigationView's tint, so the menu icons keep their own colors.
        nvDrawer.setItemIconTintList(null);
        // Registering the toggle as the drawer listener is what makes its onDrawerSlide override
        // run while the drawer moves.
        mDrawer.setDrawerListener(drawerToggle);

        // The header must be fetched before initializeViews, which looks up the profile views
        // inside it.
        headerView = nvDrawer.getHeaderView(0);
        initializeViews();

        // The switch sits in the action view of the menu item at index 9, so that item has to stay
        // at that position in the drawer menu.
        swNotification = (SwitchCompat) nvDrawer.getMenu().getItem(9).getActionView()
                .findViewById(R.id.swNotification);
        // Both branches send the new state through sendNotificationSetting. ntOnOrOff has to be set
        // first because the request reads that field. The listener also fires when getUserSettings
        // calls setChecked with a different state, which sends the loaded value back to the
        // server.
        swNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ntOnOrOff = "ON";
                    sendNotificationSetting();
                } else {
                    ntOnOrOff = "OFF";
                    sendNotificationSetting();
                }
            }
        });

        // The API object is built after the switch listener and header views are bound, and before
        // the three calls below that use it.
        api = ServiceGenerator.createService(this, LoginRegistrationApi.class);

        // No network check here; a failed request is ignored and the switch keeps its current
        // state.
        getUserSettings();

        // When offline this calls populateData right away, so the header views bound by
        // initializeViews must already exist.
        getUserDataFromApi();

        // This uploads the cached preference values, because the user-data request above has not
        // answered yet; the two requests may complete in either order and both write to
        // user_prefs.
        if (shouldSendInfo && userDeviceId != null) {
            sendUserInfoToServer();
        }

        // Sends the photo URL read from preferences; the flag stays true until the server accepts
        // it.
        if (shouldSendPPUrl) {
            uploadProfilePicUrl();
        }

        /*Whenever the user profile changes, reload the user data
        * and refresh the drawer header and the current fragment*/
        RxHealthApplication.getInstance().setProfileRefreshListener(new RxHealthApplication.ProfileRefreshListener() {
            @Override
            public void onRefreshProfile() {
                getUserDataFromApi();
            }
        });
    }

    /**
     * Tells the registered fragment to refresh first, then repaints the header. An empty URL shows
     * the bundled default image; any other URL is loaded by Picasso, which fills the view when the
     * download finishes. getUserDataFromApi calls this on success, on failure and when offline.
     */
    public void populateData(String userName, String userEmail, String userPhotoUrl) {

        FragmentRefreshListener listener = getFragmentRefreshListener();
        if (listener != null) {
            getFragmentRefreshListener().onRefresh();
        }

        if (userPhotoUrl.isEmpty()) {
            profileImage.setImageResource(R.mipmap.ic_default_image);
        } else {
            Picasso.with(this)
                    .load(userPhotoUrl)
                    .into(profileImage);
        }

        tvUserName.setText(userName);
        tvEmailId.setText(userEmail);
    }

    /**
     * Binds the header views. Only the whole profile row gets this activity as its click listener,
     * and onClick turns that tap into a launch of ShowUserProfileActivity.
     */
    private void initializeViews() {
        profileImage = (CircleImageView) headerView.findViewById(R.id.profileImage);
        tvUserName = (TextView) headerView.findViewById(R.id.tvUserName);
        tvEmailId = (TextView) headerView.findViewById(R.id.tvEmailId);

        rlProfile = (RelativeLayout) headerView.findViewById(R.id.rlProfile);
        rlProfile.setOnClickListener(this);
    }

    /**
     * An IOException from createDataBase is printed and ignored, so openDataBase still runs; an
     * SQLException from openDataBase is rethrown, which ends onCreate with that exception.
     */
    private void initializeDatabase() {

        dbHelper = new DatabaseHelper(this);

        try {
            dbHelper.createDataBase();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        try {
            dbHelper.openDataBase();
        } catch (SQLException sqlException) {
            throw sqlException;
        }
    }

    /**
     * While the drawer moves, the content and toolbar shift right by drawer width times slide
     * offset. For a 300 px drawer at offset 0.5 the shift is 150 px, and fully open gives 300 px,
     * so the page looks pushed aside rather than covered.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                float moveFactor = (nvDrawer.getWidth() * slideOffset);
                hostLayout.setTranslationX(moveFactor);
                super.onDrawerSlide(drawerView, slideOffset);
                toolbar.setX(moveFactor);
            }
        };
    }

    /**
     * Maps each menu id to the position 0 to 8 that selectDrawerItem expects, which matches the
     * menu order; unknown ids fall back to home. Returning true marks the tapped item as selected.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {

                            case R.id.menuHome:
                                selectedPostition = 0;
                                selectDrawerItem(selectedPostition);
                                break;
                            case R.id.menuSC:
                                selectedPostition = 1;
                                selectDrawerItem(selectedPostition);
                                break;
                            case R.id.menuKDB:
                                selectedPostition = 2;
                                selectDrawerItem(selectedPostition);
                                break;
                            case R.id.menuDD:
                                selectedPostition = 3;
                                selectDrawerItem(selectedPostition);
                                break;
                            case R.id.menuHPD:
                                selectedPostition = 4;
                                selectDrawerItem(selectedPostition);
                                break;
                            case R.id.menuFN:
                                selectedPostition = 5;
                                selectDrawerItem(selectedPostition);
                                break;
                            case R.id.menuBlog:
                                selectedPostition = 6;
                                selectDrawerItem(selectedPostition);
                                break;
                            case R.id.menuFeedback:
                                selectedPostition = 7;
                                selectDrawerItem(selectedPostition);
                                break;
                            case R.id.menuAboutus:
                                selectedPostition = 8;
                                selectDrawerItem(selectedPostition);
                                break;
                            default:
                                selectedPostition = 0;
                                selectDrawerItem(selectedPostition);
                        }
                        return true;
                    }
                });
    }

    /**
     * The position picks both the fragment and the menu item via getMenu().getItem, so positions
     * must match the menu order. It uses commit(), which throws IllegalStateException once the
     * activity state has been saved; refreshFragment covers that case.
     */
    public void selectDrawerItem(int itemPosition) {

        Fragment fragment = null;
        switch (itemPosition) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new SCFragment();
                break;
            case 2:
                fragment = new KDBFragment();
                break;
            case 3:
                fragment = new DDFragment();
                break;
            case 4:
                fragment = new HPDFragment();
                break;
            case 5:
                fragment = new FNFragment();
                break;
            case 6:
                fragment = new BlogFragment();
                break;
            case 7:
                fragment = new FeedbackFragment();
                break;
            case 8:
                fragment = new AboutUsFragment();
                break;
            default:
                fragment = new HomeFragment();
        }

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();
            nvDrawer.getMenu().getItem(itemPosition).setChecked(true);
            setTitle(nvDrawer.getMenu().getItem(itemPosition).getTitle());

            // The home item shows the app heading string instead of its menu title.
            if (itemPosition == 0) {
                toolbarTitle.setText(getResources().getString(R.string.heading_rx71));
            } else {
                toolbarTitle.setText(nvDrawer.getMenu().getItem(itemPosition).getTitle());
            }

            mDrawer.closeDrawers();
        }
    }

    /**
     * A tap on the header row opens the profile screen; the name and email cases only show a
     * toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUserName:
                Toast.makeText(this, "tvUserName Clicked", Toast.LENGTH_LONG).show();
                break;

            case R.id.tvEmailId:
                Toast.makeText(this, "tvEmailId Clicked", Toast.LENGTH_LONG).show();
                break;

            case R.id.rlProfile:
                startActivity(new Intent(this, ShowUserProfileActivity.class));
                break;
        }
    }

    /**
     * Records the screen view and closes the drawer, so returning from the profile screen shows
     * the content rather than an open drawer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RxHealthApplication.getInstance().trackScreenView("Home Screen");
        mDrawer.closeDrawer(Gravity.LEFT);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * On the home screen the first press shows a toast, and a second press within 2000 ms exits.
     * For example, presses at 0 s and 1.5 s finish the activity, while a press at 2.5 s starts
     * over because the posted runnable cleared the flag at 2 s. On any other screen, back returns
     * to the home item.
     */
    @Override
    public void onBackPressed() {
        if (isInHomeFragment) {
            if (doubleBackToExitPressedOnce) {
                finish();
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, getResources().getString(R.string.exit_message), Toast.LENGTH_SHORT).show();
                // The Handler uses the main thread's looper, so the flag reset runs on the same
                // thread that reads it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        } else {
            selectDrawerItem(0);
        }
    }

    /**
     * Online, it posts ntOnOrOff and ignores the result. Offline, it shows a snackbar whose button
     * opens the system Settings screen. The switch keeps its new position in both cases.
     */
    private void sendNotificationSetting() {
        if (NetworkManager.isInternetAvailable(this)) {
            api.updateNotificationSetting(ntOnOrOff, new Callback<Void>() {

                @Override
                public void success(Void aVoid, Response response) {
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        } else {
            Snackbar.make(findViewById(R.id.drawer_layout),
                    getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                                }
                            }).show();
        }
    }

    /**
     * Reads only the first setting returned: "OFF" in any case unchecks the switch, while any
     * other value or an empty list checks it. For example, "off" gives false, and "ON" or an empty
     * list gives true. Retrofit 1 on Android runs callbacks on the main thread, so touching the
     * switch here is allowed.
     */
    private void getUserSettings() {
        api.getSettings(new Callback<SettingsModel>() {
            @Override
            public void success(SettingsModel settingsModel, Response response) {
                if (settingsModel.getData().size() > 0) {
                    if (settingsModel.getData().get(0).getValue().equalsIgnoreCase("OFF")) {
                        swNotification.setChecked(false);
                    } else {
                        swNotification.setChecked(true);
                    }
                } else {
                    swNotification.setChecked(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Online, it fetches the profile, updates the fields, computes the completion count, saves
     * everything to user_prefs and repaints the header. On failure or offline, it repaints from
     * the saved name, email and photo only. The profile refresh listener from onCreate calls it
     * again whenever the profile changes.
     */
    private void getUserDataFromApi() {
        if (NetworkManager.isInternetAvailable(this)) {
            api.getUserData(new Callback<UserModel>() {
                @Override
                public void success(UserModel userModel, Response response) {
                    // Reset on each response so repeated refreshes do not add to the previous
                    // count.
                    profilePercentage = 0;
                    // When data is null, nothing is updated or saved and the header is not
                    // repainted.
                    if (userModel.getData() != null) {

                        // Name and email are copied without checks, unlike the fields below that
                        // are counted toward completion.
                        userName = userModel.getData().getName();

                        userEmail = userModel.getData().getEmail();

                        if (userModel.getData().getPhone() != null && !userModel.getData().getPhone().equalsIgnoreCase("")) {
                            profilePercentage = profilePercentage + 1;
                            userPhone = userModel.getData().getPhone();
                        }

                        if (userModel.getData().getAddress() != null && !userModel.getData().getAddress().equalsIgnoreCase("")) {
                            userAddress = userModel.getData().getAddress();
                        }

                        // Gender, religion, blood group and marital status treat "Unknown" as
                        // unset; height and weight treat "0" as unset; phone and date of birth
                        // treat an empty string as unset.
                        if (userModel.getData().getGender() != null && !userModel.getData().getGender().equalsIgnoreCase("Unknown")) {
                            profilePercentage = profilePercentage + 1;
                            userGender = userModel.getData().getGender();
                        }

                        if (userModel.getData().getDob() != null && !userModel.getData().getDob().equalsIgnoreCase("")) {
                            profilePercentage = profilePercentage + 1;
                            userDob = userModel.getData().getDob();
                        }

                        if (userModel.getData().getReligion() != null && !userModel.getData().getReligion().equalsIgnoreCase("Unknown")) {
                            profilePercentage = profilePercentage + 1;
                            userReligion = userModel.getData().getReligion();
                        }

                        // A null height object skips both foot and inch, so neither counts.
                        if (userModel.getData().getHeight() != null) {
                            if (userModel.getData().getHeight().getFoot() != null && !userModel.getData().getHeight().getFoot().equalsIgnoreCase("0")) {
                                profilePercentage = profilePercentage + 1;
                                userFoot = userModel.getData().getHeight().getFoot();
                            }

                            if (userModel.getData().getHeight().getInch() != null && !userModel.getData().getHeight().getInch().equalsIgnoreCase("0")) {
                                profilePercentage = profilePercentage + 1;
                                userInch = userModel.getData().getHeight().getInch();
                            }
                        }

                        if (userModel.getData().getWeight() != null && !userModel.getData().getWeight().equalsIgnoreCase("0")) {
                            profilePercentage = profilePercentage + 1;
                            userWeight = userModel.getData().getWeight();
                        }

                        if (userModel.getData().getBlood_group() != null && !userModel.getData().getBlood_group().equalsIgnoreCase("Unknown")) {
                            profilePercentage = profilePercentage + 1;
                            userBlood = userModel.getData().getBlood_group();
                        }

                        // The photo URL is taken even when empty and does not count toward
                        // completion; an empty URL makes populateData show the default image.
                        if (userModel.getData().getProfile_pic_url() != null) {
                            userProfilePicUrl = userModel.getData().getProfile_pic_url();
                        }

                        if (userModel.getData().getMarital_status() != null && !userModel.getData().getMarital_status().equalsIgnoreCase("Unknown")) {
                            profilePercentage = profilePercentage + 1;
                            userMaritalStatus = userModel.getData().getMarital_status();
                        }

                        // Splits on semicolons and trims the spaces around them; "House 5 ; Road
                        // 2" gives ["House 5", "Road 2"] and adds one. An empty address splits to
                        // [""], whose first entry is empty, so nothing is added. Example total:
                        // phone, gender "Male", dob, foot "5", weight "60" and that address, with
                        // religion and blood "Unknown" and inch "0", give 6.
                        List<String> addressList = new ArrayList<>(Arrays.asList(userAddress.split("\\s*;\\s*")));
                        if (addressList.size() > 0 && !addressList.get(0).isEmpty()) {
                            profilePercentage = profilePercentage + 1;
                        }

                        // The display string is shared through a static field and also saved in
                        // preferences under userProfPercentValue.
                        userProfPercentValue = RxHealthApplication.getInstance().getPercent(profilePercentage);

                        DataPassUtility.percentValue = userProfPercentValue;
                        // Static "YES" markers left for other classes to read; nothing here resets
                        // them.
                        DataPassUtility.refreshFragment = "YES";

                        // Marks the user as logged in and registration as complete on every
                        // successful fetch; latitude and longitude are written back unchanged from
                        // the cached values.
                        userPrefsEditor = userPrefs.edit();
                        userPrefsEditor.putBoolean("isLoggedIn", true);
                        userPrefsEditor.putBoolean("isRegComplete", true);
                        userPrefsEditor.putString("version", userVersionCode);
                        userPrefsEditor.putString("device_id", userDeviceId);
                        userPrefsEditor.putString("name", userName);
                        userPrefsEditor.putString("email", userEmail);
                        userPrefsEditor.putString("phone", userPhone);
                        userPrefsEditor.putString("dob", userDob);
                        userPrefsEditor.putString("religion", userReligion);
                        userPrefsEditor.putString("foot", userFoot);
                        userPrefsEditor.putString("inch", userInch);
                        userPrefsEditor.putString("latitude", userLat);
                        userPrefsEditor.putString("longitude", userLon);
                        userPrefsEditor.putString("address", userAddress);
                        userPrefsEditor.putString("gender", userGender);
                        userPrefsEditor.putString("blood_group", userBlood);
                        userPrefsEditor.putString("weight", userWeight);
                        userPrefsEditor.putString("ppPic", userProfilePicUrl);
                        userPrefsEditor.putString("marital_status", userMaritalStatus);
                        userPrefsEditor.putString("userProfPercentValue", userProfPercentValue);
                        userPrefsEditor.commit();

                        // Runs after commit, so anything reading user_prefs from the fragment's
                        // onRefresh already sees the saved values.
                        populateData(userName, userEmail, userProfilePicUrl);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The fallback reloads only the three header values from preferences; the
                    // other fields keep what they held.
                    userName = userPrefs.getString("name", "");
                    userEmail = userPrefs.getString("email", "");
                    userProfilePicUrl = userPrefs.getString("ppPic", "");
                    populateData(userName, userEmail, userProfilePicUrl);
                }
            });
        } else {
            userName = userPrefs.getString("name", "");
            userEmail = userPrefs.getString("email", "");
            userProfilePicUrl = userPrefs.getString("ppPic", "");
            populateData(userName, userEmail, userProfilePicUrl);
        }
    }

    /**
     * Rebuilds the fragment at itemNo with the same mapping as selectDrawerItem, but leaves the
     * menu check state, title and drawer alone. commitAllowingStateLoss lets it run after
     * onSaveInstanceState, at the cost that the swap can be lost if the activity is recreated.
     */
    public void refreshFragment(int itemNo) {

        Fragment fragment;

        switch (itemNo) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new SCFragment();
                break;
            case 2:
                fragment = new KDBFragment();
                break;
            case 3:
                fragment = new DDFragment();
                break;
            case 4:
                fragment = new HPDFragment();
                break;
            case 5:
                fragment = new FNFragment();
                break;
            case 6:
                fragment = new BlogFragment();
                break;
            case 7:
                fragment = new FeedbackFragment();
                break;
            case 8:
                fragment = new AboutUsFragment();
                break;
            default:
                fragment = new HomeFragment();
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commitAllowingStateLoss();
    }

    /**
     * Fills the form map from the fields and uploads it when online. On success it saves the
     * fields and clears shouldSendInfo in memory and in preferences, so later launches skip the
     * upload. When offline or on failure the flag stays true, so the next onCreate tries again.
     */
    public void sendUserInfoToServer() {

        upProfile.put("email", userEmail);
        upProfile.put("dob", userDob);
        upProfile.put("gender", userGender);
        upProfile.put("blood_group", userBlood);
        upProfile.put("religion", userReligion);
        // The bracketed keys send height as a nested form field with foot and inch parts.
        upProfile.put("height[foot]", userFoot);
        upProfile.put("height[inch]", userInch);
        upProfile.put("weight", userWeight);
        upProfile.put("latitude", userLat);
        upProfile.put("longitude", userLon);
        upProfile.put("phone", userPhone);
        upProfile.put("marital_status", userMaritalStatus);
        upProfile.put("version", userVersionCode);
        upProfile.put("device_id", userDeviceId);
        upProfile.put("device_name", userDeviceName);

        if (NetworkManager.isInternetAvailable(MainActivity.this)) {

            api.uploadBasicProfile(upProfile, new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    Log.d("--Basic----", String.valueOf(response.getBody()));

                    // Static "YES" marker shared with other classes after the server accepts the
                    // profile.
                    DataPassUtility.syncRecquired = "YES";

                    userPrefsEditor = userPrefs.edit();
                    userPrefsEditor.putBoolean("isLoggedIn", true);
                    userPrefsEditor.putBoolean("isRegComplete", true);
                    userPrefsEditor.putBoolean("shouldSendInfo", false);
                    userPrefsEditor.putString("version", userVersionCode);
                    userPrefsEditor.putString("device_id", userDeviceId);
                    userPrefsEditor.putString("name", userName);
                    userPrefsEditor.putString("email", userEmail);
                    userPrefsEditor.putString("phone", userPhone);
                    userPrefsEditor.putString("dob", userDob);
                    userPrefsEditor.putString("marital_status", userMaritalStatus);
                    userPrefsEditor.putString("religion", userReligion);
                    userPrefsEditor.putString("foot", userFoot);
                    userPrefsEditor.putString("inch", userInch);
                    userPrefsEditor.putString("latitude", userLat);
                    userPrefsEditor.putString("longitude", userLon);
                    userPrefsEditor.putString("address", userAddress);
                    userPrefsEditor.putString("gender", userGender);
                    userPrefsEditor.putString("dob", userDob);
                    userPrefsEditor.putString("ppPic", userProfilePicUrl);
                    userPrefsEditor.commit();
                    shouldSendInfo = false;
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike the other uploads, there is no network check here. Success clears shouldSendPPUrl in
     * memory and in preferences; failure leaves it true, so the next onCreate sends the URL again.
     */
    public void uploadProfilePicUrl() {
        api.uploadPicUrl(userProfilePicUrl, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {

                userPrefsEditor = userPrefs.edit();
                userPrefsEditor.putBoolean("shouldSendPPUrl", false);
                userPrefsEditor.commit();
                shouldSendPPUrl = false;
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Returns null until a fragment registers; populateData checks for that before calling
     * onRefresh.
     */
    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    /**
     * Holds one listener at a time; a new registration replaces the previous one.
     */
    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    // Notified whenever the drawer's user data is repopulated
    public interface FragmentRefreshListener {
        void onRefresh();
    }
}
