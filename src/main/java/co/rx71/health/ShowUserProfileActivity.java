/*
 * Shows and edits the signed-in user's health profile: name, phone, birth date, gender, marital
 * status, religion, height, weight, blood group, home address and picture. onCreate fills the
 * fixed spinners first. Then getUserDataFromApi loads the profile from the server, or from the
 * user_prefs store when offline, and calls populateData to push the values into the views. Spinner
 * and radio listeners write the chosen English names back into the user* fields, and uploadProfile
 * sends them as one form map. The division, district and upazila spinners form a cascade: picking
 * one rebuilds the next one's list and adapter, while the name and the picture go up through their
 * own separate calls.
 */
package co.rx71.health;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import co.rx71.health.adapter.PorfileWeightAdapter;
import co.rx71.health.adapter.ProfileBloodGroupAdapter;
import co.rx71.health.adapter.ProfileCountryAdapter;
import co.rx71.health.adapter.ProfileDistrictAdapter;
import co.rx71.health.adapter.ProfileDivisionAdapter;
import co.rx71.health.adapter.ProfileFeetAdapter;
import co.rx71.health.adapter.ProfileGenderAdapter;
import co.rx71.health.adapter.ProfileInchAdapter;
import co.rx71.health.adapter.ProfileReligionAdapter;
import co.rx71.health.adapter.ProfileUpazilaAdapter;
import co.rx71.health.afilechooser.utils.FileUtils;
import co.rx71.health.api.LoginRegistrationApi;
import co.rx71.health.model.UserModel.UserModel;
import co.rx71.health.model.profile.BloodgroupModel;
import co.rx71.health.model.profile.FeetModel;
import co.rx71.health.model.profile.GenderModel;
import co.rx71.health.model.profile.InchModel;
import co.rx71.health.model.profile.ReligionModel;
import co.rx71.health.model.profile.WeightModel;
import co.rx71.health.model.useraddress.Address;
import co.rx71.health.model.useraddress.District;
import co.rx71.health.model.useraddress.ExtraDistrictModel;
import co.rx71.health.model.useraddress.ExtraDivisionModel;
import co.rx71.health.model.useraddress.ExtraUpazilaModel;
import co.rx71.health.model.useraddress.Upazila;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;
import co.rx71.health.utility.DataPassUtility;
import co.rx71.health.utility.Validation;

import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Implements OnClickListener for the date row, the picture, the update button and the edit fab. It
 * implements OnDateSetListener so the date picker writes its result straight back into tvDate.
 */
public class ShowUserProfileActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private CircleImageView profileImage;
    private ProgressBar progressBar;
    private TextView tvName, tvEmail, tvDate;
    private EditText etName, etPhone, etAddress;
    private AutoCompleteTextView autoCountry;
    private Spinner spDivision, spDistrict, spUpazila, spGender, spReligion, spFeet, spInch, spWeight, spBloodgroup;
    private LinearLayout llDatePicker, llBangladesh, llCountry, llShowName, llEditName;
    private Button btnUpdate;
    private RadioGroup rgCountry, rdGroup;
    private RadioButton rbBangladesh, rbCountry, rbMarried, rbSingle;
    private FloatingActionButton fab;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;

    /**
     * Profile values are held as strings and start empty, so the views and the prefs editor see ""
     * when the server leaves a field out. The exceptions are dob and weight, which the fetch
     * copies without a null check.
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
    /**
     * Latitude and longitude are only read from user_prefs on the offline path. Otherwise they
     * stay empty, and they are sent and cached as they are.
     */
    private String userLat = "";
    private String userLon = "";

    /**
     * Version code and device id come from user_prefs in onCreate and go out with every profile
     * upload. The device name is fixed.
     */
    private String userVersionCode = "";
    private String userDeviceId = "";
    private String userDeviceName = "Android";

    /**
     * Address parts chosen in the views. userCountry is used only when insideBangladesh is false;
     * the other three are used only when it is true.
     */
    private String userCountry = "";
    private String userDivision = "";
    private String userDistrict = "";
    private String userUpazila = "";
    /**
     * Target positions for the delayed spinner selections in populateData. Runnables read them
     * after the loops that set them have moved on.
     */
    private int districtPosition, upazilaPosition;

    private MainActivity activity;

    /**
     * dpd is built anew on each tap of the date row.
     */
    private DatePickerDialog dpd, dt;
    private ProgressDialog pd;

    private LoginRegistrationApi api;

    private TypedFile userProfilePic;
    /**
     * Form fields for uploadBasicProfile. Because the map is a field, each upload overwrites the
     * same keys instead of starting from an empty map.
     */
    private HashMap<String, String> upProfile = new HashMap<>();

    /**
     * Set when onActivityResult has a new image path, and cleared by uploadProfilePicture before
     * it uploads, so each chosen image is sent once.
     */
    private boolean shouldSendFile = false;
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_CHOOSER = 1234;
    static final int REQUEST_IMAGE_CAPTURE = 1;
    private String filePathToUpload;

    /**
     * Fixed choice lists, built once in onCreate. populateData matches stored values against them,
     * so a list index equals the spinner position.
     */
    private ArrayList<ReligionModel> religionList = new ArrayList<>();
    private ArrayList<FeetModel> feetList = new ArrayList<>();
    private ArrayList<InchModel> inchList = new ArrayList<>();
    private ArrayList<WeightModel> weightList = new ArrayList<>();
    private ArrayList<BloodgroupModel> groupList = new ArrayList<>();

    private ProfileGenderAdapter genderAdapter;
    private ProfileReligionAdapter religionAdapter;
    private ProfileFeetAdapter feetAdapter;
    private ProfileInchAdapter inchAdapter;
    private PorfileWeightAdapter weightAdapter;
    private ProfileBloodGroupAdapter groupAdapter;

    /**
     * addressList is the division tree from the server. districtList and upazilaList hold the
     * children of the division and district chosen last.
     */
    private ArrayList<Address> addressList = new ArrayList<>();
    private ArrayList<District> districtList = new ArrayList<>();
    private ArrayList<Upazila> upazilaList = new ArrayList<>();

    /**
     * Display lists for the three address spinners. Each gets a header row at index 0 from its
     * populate method, so a real entry at list index i is spinner position i.
     */
    private ArrayList<ExtraDivisionModel> extraDivisionList = new ArrayList<>();
    private ArrayList<ExtraDistrictModel> extraDistrictList = new ArrayList<>();
    private ArrayList<ExtraUpazilaModel> extraUpazilaList = new ArrayList<>();

    private ProfileDivisionAdapter divisionAdapter;
    private ProfileDistrictAdapter districtAdapter;
    private ProfileUpazilaAdapter upazilaAdapter;
    private ProfileCountryAdapter countryAdapter;
    private ArrayList<String> countryList = new ArrayList<>();
    private ArrayList<String> addressItems = new ArrayList<>();

    /**
     * Mirrors the country radio group: true shows the division, district and upazila block, false
     * shows the country field.
     */
    private boolean insideBangladesh = true;

    private SharedPreferences userPrefs;
    private SharedPreferences.Editor userPrefsEditor;
    private SharedPreferences tokenPrefs;
    private SharedPreferences.Editor tokenPrefsEditor;

    /**
     * Division, district and upazila names parsed from the saved address string in populateData.
     * They stay empty unless the address has more than three parts.
     */
    private String setDivision = "";
    private String setDistrict = "";
    private String setUpazila = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(getResources().getString(R.string.your_health_profile));

        // Device id falls back to the value held in DataPassUtility when user_prefs has none.
        userPrefs = getSharedPreferences("user_prefs", MODE_PRIVATE);
        userDeviceId = userPrefs.getString("device_id", DataPassUtility.DeviceId);
        userVersionCode = userPrefs.getString("version", "");
        activity = new MainActivity();

        // The fixed spinners are filled before the fetch starts, so their lists exist by the time
        // populateData looks up the loaded values.
        initializeViews();
        populateGenderSpinner();
        populateReligionSpinner();
        populateHeightFeetSpinner();
        populateHeightInchSpinner();
        populateWeightSpinner();
        populateBloodGroupSpinner();

        // api must exist before getUserDataFromApi, which uses it at once when a network is
        // available.
        api = ServiceGenerator.createService(ShowUserProfileActivity.this, LoginRegistrationApi.class);

        getUserDataFromApi();

        // The button is checked before the listener is attached, so this first check does not run
        // the listener; insideBangladesh already defaults to true.
        rbBangladesh.setChecked(true);
        // Switching country mode only flips the flag and which block is visible. Values chosen in
        // the hidden block stay in their fields.
        rgCountry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbBangladesh) {
                    insideBangladesh = true;
                    llBangladesh.setVisibility(View.VISIBLE);
                    llCountry.setVisibility(View.GONE);
                } else {
                    insideBangladesh = false;
                    llBangladesh.setVisibility(View.GONE);
                    llCountry.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only the two known ids set a status; any other checked id leaves userMaritalStatus as it
        // was.
        rdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbMarried) {
                    userMaritalStatus = "Married";
                } else if (checkedId == R.id.rbSingle) {
                    userMaritalStatus = "Single";
                }
            }
        });

        // All four views share onClick, which tells them apart by view id.
        llDatePicker.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        fab.setOnClickListener(this);
    }

    /**
     * Looks up the views used later. It must run before any populate method or listener setup,
     * which all use these fields. The progress bar starts hidden and is shown only while a picture
     * uploads.
     */
    private void initializeViews() {
        profileImage = (CircleImageView) findViewById(R.id.profileImage);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        tvName = (TextView) findViewById(R.id.tvName);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvDate = (TextView) findViewById(R.id.tvDate);
        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);

        autoCountry = (AutoCompleteTextView) findViewById(R.id.autoCountry);
        spDivision = (Spinner) findViewById(R.id.spDivision);
        spDistrict = (Spinner) findViewById(R.id.spDistrict);
        spUpazila = (Spinner) findViewById(R.id.spUpazila);
        spGender = (Spinner) findViewById(R.id.spGender);
        spReligion = (Spinner) findViewById(R.id.spReligion);
        spFeet = (Spinner) findViewById(R.id.spFeet);
        spInch = (Spinner) findViewById(R.id.spInch);
        spWeight = (Spinner) findViewById(R.id.spWeight);
        spBloodgroup = (Spinner) findViewById(R.id.spBloodgroup);

        llDatePicker = (LinearLayout) findViewById(R.id.llDatePicker);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);

        rgCountry = (RadioGroup) findViewById(R.id.rgCountry);
        rbBangladesh = (RadioButton) rgCountry.findViewById(R.id.rbBangladesh);
        rbCountry = (RadioButton) rgCountry.findViewById(R.id.rbCountry);
        rdGroup = (RadioGroup) findViewById(R.id.rdGroup);
        rbMarried = (RadioButton) rdGroup.findViewById(R.id.rbMarried);
        rbSingle = (RadioButton) rdGroup.findViewById(R.id.rbSingle);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        llBangladesh = (LinearLayout) findViewById(R.id.llBangladesh);
        llCountry = (LinearLayout) findViewById(R.id.llCountry);
        llShowName = (LinearLayout) findViewById(R.id.llShowName);
        llEditName = (LinearLayout) findViewById(R.id.llEditName);
    }

    /**
     * Online, fetches the profile and the address metadata, caches the profile in user_prefs, and
     * builds the address spinners before populateData, whose address matching walks the lists
     * those steps fill. Offline, it reads the cached profile and calls populateData directly. In
     * that case the division and country lists stay empty, so no saved address is restored.
     */
    private void getUserDataFromApi() {
        if (NetworkManager.isInternetAvailable(this)) {
            // The dialog can be cancelled, but that does not cancel the request; success and
            // failure still dismiss it.
            pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));
            pd.setCancelable(true);
            api.getUserData(new Callback<UserModel>() {
                @Override
                public void success(UserModel dataModel, Response response) {
                    pd.dismiss();
                    if (dataModel != null) {
                        // Divisions are copied into extraDivisionList here.
                        // populateDivisionSpinner later puts the header row in front of them,
                        // shifting each division to index i + 1.
                        addressList = dataModel.getMeta().getAddress();
                        countryList = dataModel.getMeta().getCountries();
                        for (int i = 0; i < addressList.size(); i++) {
                            ExtraDivisionModel extraDivisionModel = new ExtraDivisionModel();
                            extraDivisionModel.setName(addressList.get(i).getName());
                            extraDivisionModel.setBn_name(addressList.get(i).getBn_name());
                            extraDivisionList.add(extraDivisionModel);
                        }
                        if (dataModel.getData().getName() != null) {
                            userName = dataModel.getData().getName();
                        }
                        if (dataModel.getData().getEmail() != null) {
                            userEmail = dataModel.getData().getEmail();
                        }
                        if (dataModel.getData().getPhone() != null) {
                            userPhone = dataModel.getData().getPhone();
                        }
                        if (dataModel.getData().getAddress() != null) {
                            userAddress = dataModel.getData().getAddress();
                        }
                        if (dataModel.getData().getGender() != null) {
                            userGender = dataModel.getData().getGender();
                        }
                        // dob and weight are copied without the null check used on the fields
                        // around them. populateData checks weight for null before matching it.
                        userDob = dataModel.getData().getDob();
                        if (dataModel.getData().getReligion() != null) {
                            userReligion = dataModel.getData().getReligion();
                        } if (dataModel.getData().getHeight() != null) {
                            userFoot = dataModel.getData().getHeight().getFoot();
                            userInch = dataModel.getData().getHeight().getInch();
                        }
                        userWeight = dataModel.getData().getWeight();
                        if (dataModel.getData().getBlood_group() != null) {
                            userBlood = dataModel.getData().getBlood_group();
                        }
                        if (dataModel.getData().getProfile_pic_url() != null) {
                            userProfilePicUrl = dataModel.getData().getProfile_pic_url();
                        }
                        if (dataModel.getData().getMarital_status() != null) {
                            userMaritalStatus = dataModel.getData().getMarital_status();
                        }

                        // The fetched values are cached so the offline branch can show them later.
                        // commit writes synchronously before the spinners are built.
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
                        userPrefsEditor.commit();

                        // Order matters: the three address spinners and the country adapter must
                        // exist before populateData selects within them.
                        populateDivisionSpinner();
                        populateDistrictSpinner();
                        populateUpazilaSpinner();
                        populateCountryChoice();
                        populateData();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // String.valueOf turns a null error message into the text "null" instead of
                    // passing null to the toast.
                    Toast.makeText(ShowUserProfileActivity.this, String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
        } else {
            // The offline branch reads neither blood_group nor marital_status, so those two
            // controls keep their defaults.
            userName = userPrefs.getString("name", "");
            userEmail = userPrefs.getString("email", "");
            userPhone = userPrefs.getString("phone", "");
            userVersionCode = userPrefs.getString("version", "");
            userDeviceId = userPrefs.getString("device_id", "");
            userLat = userPrefs.getString("latitude", "");
            userLon = userPrefs.getString("longitude", "");
            userAddress = userPrefs.getString("address", "");
            userGender = userPrefs.getString("gender", "");
            userDob = userPrefs.getString("dob", "");
            userReligion = userPrefs.getString("religion", "");
            userFoot = userPrefs.getString("foot", "");
            userInch = userPrefs.getString("inch", "");
            userWeight = userPrefs.getString("weight", "");
            userProfilePicUrl = userPrefs.getString("ppPic", "");
            populateData();
        }
    }

    /**
     * Pushes the user* fields into the views. Each fixed spinner is selected by comparing the
     * stored string case-insensitively with its list entries. When several entries match, the last
     * one wins; when none match, the spinner keeps its current position.
     */
    private void populateData() {
        // Gender accepts both words and the codes "0" and "1". For example, "female" or "1"
        // selects position 2, the Female row built in populateGenderSpinner, and "Unknown" selects
        // row 0.
        if (userGender != null) {
            if (userGender.equalsIgnoreCase("Male") || userGender.equalsIgnoreCase("0")) {
                spGender.setSelection(1);
            } else if (userGender.equalsIgnoreCase("Female") || userGender.equalsIgnoreCase("1")) {
                spGender.setSelection(2);
            } else if (userGender.equalsIgnoreCase("Others")) {
                spGender.setSelection(3);
            } else if (userGender.equalsIgnoreCase("Unknown")) {
                spGender.setSelection(0);
            }
        }
        if (userMaritalStatus != null) {
            if (userMaritalStatus.equalsIgnoreCase("Married")) {
                rbMarried.setChecked(true);
            } else if (userMaritalStatus.equalsIgnoreCase("Single")) {
                rbSingle.setChecked(true);
            }
        }
        // Religion matches on the English name; for example, "Hindu" selects position 2. Position
        // 0 is disabled in the dropdown but can still be selected here.
        if (userReligion != null) {
            for (int i = 0; i < religionList.size(); i++) {
                if (religionList.get(i).getEnglishName().equalsIgnoreCase(userReligion)) {
                    spReligion.setSelection(i);
                }
            }
        }
        // Feet entry 0 has empty text, so an absent height ("") selects that header row.
        if (userFoot != null) {
            for (int i = 0; i < feetList.size(); i++) {
                if (feetList.get(i).getFeet().equalsIgnoreCase(userFoot)) {
                    spFeet.setSelection(i);
                }
            }
        }
        if (userInch != null) {
            for (int i = 0; i < inchList.size(); i++) {
                if (inchList.get(i).getInch().equalsIgnoreCase(userInch)) {
                    spInch.setSelection(i);
                }
            }
        }
        // A weight of "" or "0" goes to position 0. Otherwise entry i holds the text of i, so "72"
        // lands on position 72. Values above 200, or with decimals such as "72.5", match nothing.
        if (userWeight != null) {
            if (userWeight.equalsIgnoreCase("") || userWeight.equalsIgnoreCase("0")) {
                spWeight.setSelection(0);
            } else {
                for (int i = 0; i < weightList.size(); i++) {
                    if (weightList.get(i).getWeight().equalsIgnoreCase(userWeight)) {
                        spWeight.setSelection(i);
                    }
                }
            }
        }
        if (userBlood != null) {
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getEnglishName().equalsIgnoreCase(userBlood)) {
                    spBloodgroup.setSelection(i);
                }
            }
        }

        // Splits the saved address on semicolons, trimming spaces around them; Java's split drops
        // trailing empty parts. For example, "Bangladesh; Dhaka; Gazipur; Kapasia" gives four
        // parts, while a single country name gives one.
        addressItems = new ArrayList<>(Arrays.asList(userAddress.split("\\s*;\\s*")));
        Log.d("SetDIVISION---", setDivision + "\n" + setDistrict + "\n" + setUpazila);
        // Exactly one part is read as a country name. It is restored only if it appears in
        // countryList, and checking rbCountry then runs the radio listener, which sets
        // insideBangladesh to false. Two or three parts match neither branch, so nothing is
        // restored.
        if (addressItems.size() <= 1 && addressItems.size() != 0) {
            if (addressItems.size() > 0) {
                for (int i = 0; i < countryList.size(); i++) {
                    if (countryList.get(i).equalsIgnoreCase(addressItems.get(0))) {
                        rbCountry.setChecked(true);
                        autoCountry.setText(addressItems.get(0));
                        userCountry = addressItems.get(0);
                    }
                }
            }
        } else if (addressItems.size() > 3) {
            rbBangladesh.setChecked(true);
            setDivision = addressItems.get(1);
            setDistrict = addressItems.get(2);
            setUpazila = addressItems.get(3);
            // extraDivisionList already has its header at index 0, so list index i is the spinner
            // position. refreshDistrictAdapter fills the district lists right away, so the next
            // loop can find the district without waiting for the division listener.
            for (int i = 0; i < extraDivisionList.size(); i++) {
                if (extraDivisionList.get(i).getName().equalsIgnoreCase(setDivision)) {
                    spDivision.setSelection(i);
                    refreshDistrictAdapter(setDivision);
                }
            }
        }
        // extraDistrictList now holds the header plus the districts of the restored division, so
        // index i is again the spinner position. refreshUpazilaSpinner then fills the upazila list
        // that the following loop searches.
        for (int i = 0; i < extraDistrictList.size(); i++) {
            if (extraDistrictList.get(i).getName().equalsIgnoreCase(setDistrict)) {
                districtPosition = i;
                // refreshDistrictAdapter has just replaced the district adapter, which resets it
                // to the header row. The division selection above also fires its listener later,
                // and that listener rebuilds the district adapter again. The selection is posted
                // 100 ms later so it lands after that rebuild when the rebuild runs within the
                // delay. districtPosition is a field because the Runnable cannot capture the
                // changing loop index.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spDistrict.setSelection(districtPosition);
                    }
                }, 100);
                refreshUpazilaSpinner(setDistrict);
            }
        }
        for (int i = 0; i < extraUpazilaList.size(); i++) {
            if (extraUpazilaList.get(i).getName().equalsIgnoreCase(setUpazila)) {
                upazilaPosition = i;
                // The upazila selection waits 200 ms, after the district selection at 100 ms.
                // Selecting a district fires its listener, which rebuilds the upazila adapter and
                // resets it to the header row. upazilaPosition is a field for the same reason as
                // districtPosition.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spUpazila.setSelection(upazilaPosition);
                    }
                }, 200);
            }
        }

        // Text fields are set after the spinners. Name and email are display-only here, while the
        // phone is editable and read back by uploadProfile.
        tvName.setText(userName);
        tvEmail.setText(userEmail);
        tvDate.setText(userDob);
        etPhone.setText(userPhone);
        Log.d("UserProfPic", userProfilePicUrl);
        // An empty URL shows the bundled default image. Otherwise Picasso loads the picture into
        // the view asynchronously.
        if (userProfilePicUrl.isEmpty()) {
            profileImage.setImageResource(R.mipmap.ic_default_image);
        } else {
            Picasso.with(ShowUserProfileActivity.this).load(userProfilePicUrl).into(profileImage);
            Log.d("Printed Profile pic Url", userProfilePicUrl);
        }
    }

    /**
     * Puts a header row in front of the divisions and disables it in the dropdown, so only real
     * divisions can be picked by hand. Each call inserts another header at index 0, so it is
     * called once, after the divisions are copied in.
     */
    private void populateDivisionSpinner() {
        ExtraDivisionModel f = new ExtraDivisionModel();
        f.setName("Header Name");
        f.setBn_name(getResources().getString(R.string.division));
        extraDivisionList.add(0, f);
        divisionAdapter = new ProfileDivisionAdapter(ShowUserProfileActivity.this, extraDivisionList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        spDivision.setAdapter(divisionAdapter);
        spDivision.setPrompt(getResources().getString(R.string.your_health_profile));
        // Every selection, including the header, calls refreshDistrictAdapter. Position 0 clears
        // userDivision, and the district spinner is rebuilt only when a division with the passed
        // name exists.
        spDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    userDivision = "";
                } else {
                    // Names are read from the adapter at the selected position, which lines up
                    // with extraDivisionList including its header.
                    userDivision = divisionAdapter.getItem(position).getName().toString();
                }
                refreshDistrictAdapter(userDivision);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds a fresh adapter and listener over extraDistrictList each time it is called. The first
     * call comes from the fetch, with only the header row. Later calls come from
     * refreshDistrictAdapter after it clears and refills the list. A new adapter puts the spinner
     * back on the header row, which is why populateData restores the district with a delayed
     * selection.
     */
    private void populateDistrictSpinner() {
        ExtraDistrictModel f = new ExtraDistrictModel();
        f.setName("Select District");
        f.setBn_name(getResources().getString(R.string.district));
        extraDistrictList.add(0, f);
        districtAdapter = new ProfileDistrictAdapter(ShowUserProfileActivity.this, extraDistrictList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        spDistrict.setAdapter(districtAdapter);
        // Selecting a district rebuilds the upazila spinner from that district's children, and
        // choosing the header clears userDistrict.
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    userDistrict = "";
                } else {
                    userDistrict = districtAdapter.getItem(position).getName();
                }
                refreshUpazilaSpinner(userDistrict);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Follows the same header-and-adapter pattern as the district spinner. Its listener only
     * records the name, since upazila is the last level of the cascade.
     */
    private void populateUpazilaSpinner() {
        ExtraUpazilaModel f = new ExtraUpazilaModel();
        f.setName("Upazila");
        f.setBn_name(getResources().getString(R.string.upazila));
        extraUpazilaList.add(0, f);
        upazilaAdapter = new ProfileUpazilaAdapter(ShowUserProfileActivity.this, extraUpazilaList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        spUpazila.setAdapter(upazilaAdapter);
        spUpazila.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    userUpazila = "";
                } else {
                    userUpazila = upazilaAdapter.getItem(position).getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Suggestions come from countryList as fetched by getUserDataFromApi. The click listener reads
     * the clicked text from the adapter, which may be filtered, so the position is resolved there
     * and not in countryList.
     */
    private void populateCountryChoice() {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(ShowUserProfileActivity.this, R.layout.country_select_list_row, countryList);
        autoCountry.setThreshold(0);
        autoCountry.setAdapter(adapter);
        autoCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                userCountry = adapter.getItem(position).toString();
            }
        });
    }

    /**
     * Builds four rows whose display text comes from the genderName string array in the same order
     * as englishName, so the array needs at least four entries. The English names are what gets
     * stored and sent. No row is disabled here, so Unknown can be picked.
     */
    private void populateGenderSpinner() {
        ArrayList<GenderModel> genderModels = new ArrayList<>();
        String[] id = new String[]{"1", "2", "3", "4"};
        String[] sex = getResources().getStringArray(R.array.genderName);
        String[] englishName = new String[]{"Unknown", "Male", "Female", "Others"};
        for (int i = 0; i < id.length; i++) {
            GenderModel genderModel = new GenderModel();
            genderModel.setId(id[i]);
            genderModel.setSex(sex[i]);
            genderModel.setEnglishName(englishName[i]);
            genderModels.add(genderModel);
        }
        genderAdapter = new ProfileGenderAdapter(this, genderModels);
        spGender.setAdapter(genderAdapter);
        spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, row 0 included, stores an English name, which populateData maps
                // back to a position on the next load.
                userGender = genderAdapter.getItem(position).getEnglishName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Seven rows, with display names taken from religionName in matching order. Row 0 (Unknown) is
     * disabled in the dropdown; if it is selected in code, the listener stores "Unknown".
     */
    private void populateReligionSpinner() {
        String[] ids = new String[]{"1", "2", "3", "4", "5", "6", "7"};
        String[] englishName = new String[]{"Unknown", "Islam", "Hindu", "Christianity", "Buddhism", "Judaism", "Others"};
        String[] name = getResources().getStringArray(R.array.religionName);
        for (int i = 0; i < ids.length; i++) {
            ReligionModel r = new ReligionModel();
            r.setId(ids[i]);
            r.setReligion(name[i]);
            r.setEnglishName(englishName[i]);
            religionList.add(r);
        }
        religionAdapter = new ProfileReligionAdapter(this, religionList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        spReligion.setAdapter(religionAdapter);
        spReligion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userReligion = religionAdapter.getItem(position).getEnglishName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Feet rows run from 0 to 11, and row 0 is blank and disabled. The row's text, not its id, is
     * stored, so choosing row 5 sets userFoot to "5".
     */
    private void populateHeightFeetSpinner() {
        String[] ids = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
        String[] feets = new String[]{"", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
        for (int i = 0; i < ids.length; i++) {
            FeetModel feetModel = new FeetModel();
            feetModel.setId(ids[i]);
            feetModel.setFeet(feets[i]);
            feetList.add(feetModel);
        }
        feetAdapter = new ProfileFeetAdapter(this, feetList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        spFeet.setAdapter(feetAdapter);
        spFeet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userFoot = feetAdapter.getItem(position).getFeet();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Inch rows run from 0 to 12, one more than the feet rows, with row 0 blank and disabled.
     */
    private void populateHeightInchSpinner() {
        String[] ids = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        String[] inches = new String[]{"", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        for (int i = 0; i < ids.length; i++) {
            InchModel inchModel = new InchModel();
            inchModel.setId(ids[i]);
            inchModel.setInch(inches[i]);
            inchList.add(inchModel);
        }
        inchAdapter = new ProfileInchAdapter(this, inchList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        spInch.setAdapter(inchAdapter);
        spInch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userInch = inchAdapter.getItem(position).getInch();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 201 rows for 0 to 200, with id and text both equal to the index, so position and stored
     * weight agree. Row 0 is selectable and stores "0", which populateData treats the same as an
     * empty weight.
     */
    private void populateWeightSpinner() {
        for (int i = 0; i < 201; i++) {
            WeightModel weightModel = new WeightModel();
            weightModel.setId(String.valueOf(i));
            weightModel.setWeight(String.valueOf(i));
            weightList.add(weightModel);
        }
        weightAdapter = new PorfileWeightAdapter(this, weightList);
        spWeight.setAdapter(weightAdapter);
        spWeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userWeight = weightAdapter.getItem(position).getWeight();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Ten rows whose English names pair by index with the bloodGroup string array, so that array
     * needs at least ten entries. Rows 0 and 9 both carry "Unknown", so populateData's last-match
     * loop puts a stored "Unknown" on row 9.
     */
    private void populateBloodGroupSpinner() {
        String[] ids = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        String[] bloodGroupNames = getResources().getStringArray(R.array.bloodGroup);
        String[] englishName = new String[]{"Unknown", "A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-", "Unknown"};
        for (int i = 0; i < ids.length; i++) {
            BloodgroupModel bloodgroupModel = new BloodgroupModel();
            bloodgroupModel.setId(ids[i]);
            bloodgroupModel.setEnglishName(englishName[i]);
            bloodgroupModel.setBloodGroup(bloodGroupNames[i]);
            groupList.add(bloodgroupModel);
        }
        groupAdapter = new ProfileBloodGroupAdapter(this, groupList);
        spBloodgroup.setAdapter(groupAdapter);
        spBloodgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userBlood = groupAdapter.getItem(position).getEnglishName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Finds the division by name, copies its districts into districtList and extraDistrictList,
     * then rebuilds the district spinner, which adds the header row. If no division matches, both
     * lists and the spinner stay as they were. It must run before refreshUpazilaSpinner, which
     * searches districtList.
     */
    private void refreshDistrictAdapter(String userDivision) {
        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i).getName().equalsIgnoreCase(userDivision)) {
                districtList.clear();
                districtList.addAll(addressList.get(i).getDistrictList());
                extraDistrictList.clear();
                for (int j = 0; j < districtList.size(); j++) {
                    ExtraDistrictModel extraDistrictModel = new ExtraDistrictModel();
                    extraDistrictModel.setName(districtList.get(j).getName());
                    extraDistrictModel.setBn_name(districtList.get(j).getBn_name());
                    extraDistrictList.add(extraDistrictModel);
                }
                populateDistrictSpinner();
            }
        }
    }

    /**
     * Searches districtList, so it only sees districts of the division last passed to
     * refreshDistrictAdapter. A match copies that district's upazilas into the display list and
     * rebuilds the upazila spinner.
     */
    private void refreshUpazilaSpinner(String userDistrict) {
        for (int i = 0; i < districtList.size(); i++) {
            if (districtList.get(i).getName().equalsIgnoreCase(userDistrict)) {
                upazilaList.clear();
                upazilaList.addAll(districtList.get(i).getUpazilaList());
                extraUpazilaList.clear();
                for (int j = 0; j < upazilaList.size(); j++) {
                    ExtraUpazilaModel extraUpazilaModel = new ExtraUpazilaModel();
                    extraUpazilaModel.setName(upazilaList.get(j).getName());
                    extraUpazilaModel.setBn_name(upazilaList.get(j).getBn_name());
                    extraUpazilaList.add(extraUpazilaModel);
                }
                populateUpazilaSpinner();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDatePicker:
                // Reopens the picker on the date already shown. Text "05/03/1990" splits into 05,
                // 03 and 1990, giving the picker year 1990, month index 2 (March, zero-based) and
                // day 5. Text that does not split into three parts, including an empty field,
                // opens on today.
                String str = tvDate.getText().toString();
                ArrayList<String> dateItems = new ArrayList<String>(Arrays.asList(str.split("\\s*/\\s*")));

                Calendar calendar = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                if (dateItems.size() > 2 && dateItems.get(2).length() <= 4) {
                    dpd = DatePickerDialog.newInstance(ShowUserProfileActivity.this, Integer.parseInt(dateItems.get(2)),
                            Integer.parseInt(dateItems.get(1)) - 1,
                            Integer.parseInt(dateItems.get(0)));
                } else {
                    dpd = DatePickerDialog.newInstance(ShowUserProfileActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }
                // Dates after the current day cannot be picked.
                dpd.setMaxDate(calendar);
                dpd.show(getFragmentManager(), "Datepickerdialog");
                break;

            // The positive button opens a gallery chooser and the negative button launches the
            // camera. Both report back through onActivityResult under their request codes.
            case R.id.profileImage:
                AlertDialog dialog = new AlertDialog.Builder(ShowUserProfileActivity.this).create();
                dialog.setTitle(getResources().getString(R.string.image_option_title));
                dialog.setIcon(R.mipmap.app_icon);
                dialog.setMessage(getResources().getString(R.string.image_option));
                dialog.setCancelable(true);
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.image_option_gallery), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent getContentIntent = FileUtils.createGetContentIntentImage();
                        Intent intent = Intent.createChooser(getContentIntent, "Select a file");
                        startActivityForResult(intent, REQUEST_CHOOSER);
                        dialog.dismiss();
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.image_option_camera), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            // Sends the whole form. The name is not part of that form; it goes up through the fab
            // toggle instead.
            case R.id.btnUpdate:
                uploadProfile();
                break;

            case R.id.fab:
                toggleUserNameLayout(llShowName,llEditName);
                break;
        }
    }

    /**
     * Uses the visibility of the read-only name row as the mode flag. In show mode it swaps in the
     * editor filled with the current name. In edit mode it swaps back and sends the edited name at
     * once. userName takes the new text before the request and keeps it even if the upload fails,
     * while tvName changes only on success.
     */
    private void toggleUserNameLayout(LinearLayout llShowName, LinearLayout llEditName) {
        if (llShowName.isShown()){
            fab.setImageResource(R.mipmap.ic_action_accept);
            llShowName.setVisibility(View.GONE);
            llEditName.setVisibility(View.VISIBLE);
            etName.setText(userName);
        } else {
            fab.setImageResource(R.mipmap.ic_action_edit);
            llShowName.setVisibility(View.VISIBLE);
            llEditName.setVisibility(View.GONE);
            userName = etName.getText().toString();
            api.uploadScreenName(userName, new Callback<JSONObject>() {
                @Override
                public void success(JSONObject jsonObject, Response response) {
                    // Lets any screen registered with the application as the refresh listener
                    // reload its copy of the profile.
                    if (RxHealthApplication.getInstance().getProfileRefreshListener() != null) {
                        RxHealthApplication.getInstance().getProfileRefreshListener().onRefreshProfile();
                    }
                    tvName.setText(userName);
                    Toast.makeText(ShowUserProfileActivity.this, getResources().getString(R.string.name_up_success_msg), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(ShowUserProfileActivity.this, getResources().getString(R.string.name_up_failed_msg), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private boolean CheckValidation() {
        boolean ret = true;
        if (!Validation.hasText(etPhone, getResources().getString(R.string.phone_error))) ret = false;
        if (!Validation.hasText(etAddress, getResources().getString(R.string.address_error))) ret = false;
        if (!Validation.hasTextViewText(tvDate, getResources().getString(R.string.dob_error))) ret = false;
        return ret;
    }

    /**
     * Reads phone and birth date back from the views, since no listener tracks them, then sends
     * every profile field in one form. On success it caches the profile, raises the
     * DataPassUtility flags, notifies the refresh listener and returns to a new MainActivity. On
     * failure it stays on this screen so the user can try again.
     */
    private void uploadProfile() {
        userPhone = etPhone.getText().toString();
        userDob = tvDate.getText().toString();

        upProfile.put("email", userEmail);
        upProfile.put("dob", userDob);
        upProfile.put("gender", userGender);
        upProfile.put("blood_group", userBlood);
        upProfile.put("religion", userReligion);
        upProfile.put("height[foot]", userFoot);
        upProfile.put("height[inch]", userInch);
        upProfile.put("weight", userWeight);
        upProfile.put("latitude", userLat);
        upProfile.put("longitude", userLon);
        // Inside Bangladesh the country name is fixed and the three spinner values are sent.
        // Abroad, the three fields are sent empty. userCountry is set when a suggestion is picked
        // from autoCountry or a stored country is restored, not from typed text.
        if (insideBangladesh) {
            upProfile.put("country", "Bangladesh");
            upProfile.put("division", userDivision);
            upProfile.put("district", userDistrict);
            upProfile.put("upazila", userUpazila);
            Log.d("Inside Bangladesh", userDivision + "\n" + userDistrict + "\n" + userUpazila);
        } else {
            upProfile.put("country", userCountry);
            upProfile.put("division", "");
            upProfile.put("district", "");
            upProfile.put("upazila", "");
            Log.d("Outside Bangladesh", userCountry + "\n" + userDistrict + "\n" + userUpazila);
        }
        upProfile.put("phone", userPhone);
        upProfile.put("marital_status", userMaritalStatus);
        upProfile.put("version", userVersionCode);
        upProfile.put("device_id", userDeviceId);
        upProfile.put("device_name", userDeviceName);

        // The map is filled before the network check, so an offline tap updates it but sends
        // nothing.
        if (NetworkManager.isInternetAvailable(ShowUserProfileActivity.this)) {
            pd = ProgressDialog.show(ShowUserProfileActivity.this, "", getResources().getString(R.string.loading));
            api.uploadBasicProfile(upProfile, new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    pd.dismiss();
                    Log.d("--Basic----", String.valueOf(response.getBody()));
                    DataPassUtility.syncRecquired = "YES";
                    // Only the keys listed here are refreshed in the cache. weight, blood_group
                    // and the address string keep whatever the last fetch stored.
                    userPrefsEditor = userPrefs.edit();
                    userPrefsEditor.putBoolean("isLoggedIn", true);
                    userPrefsEditor.putBoolean("isRegComplete", true);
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
                    DataPassUtility.refreshFragment = "YES";
                    if (RxHealthApplication.getInstance().getProfileRefreshListener() != null) {
                        RxHealthApplication.getInstance().getProfileRefreshListener().onRefreshProfile();
                    }
                    // A new MainActivity is started and this screen is finished, so the back key
                    // does not return here.
                    Intent in = new Intent(ShowUserProfileActivity.this, MainActivity.class);
                    startActivity(in);
                    finish();
                }

                @Override
                public void failure(RetrofitError error) {
                    // refreshFragment is set to "NO" only on failure, so the other screen knows
                    // not to reload.
                    DataPassUtility.refreshFragment = "NO";
                    pd.dismiss();
                    Toast.makeText(ShowUserProfileActivity.this, getResources().getString(R.string.profile_failed_massage), Toast.LENGTH_LONG).show();
                    Log.d("New Error", String.valueOf(error.getMessage()));
                }
            });
        } else {
            // pd may still hold a dialog from an earlier request, so it is checked for null before
            // it is dismissed.
            if (pd != null) {
                pd.dismiss();
            }
            Toast.makeText(ShowUserProfileActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uploads the file at filePathToUpload as multipart form data, showing the progress bar in
     * place of the picture. On success the picture comes back after a 3 second delay, together
     * with the toast; on failure it comes back at once. The view keeps the local bitmap set in
     * onActivityResult and is not reloaded from the server.
     */
    private void uploadProfilePicture() {
        if (shouldSendFile) {
            profileImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Cleared before the request, so a second call made during this upload does nothing.
            shouldSendFile = false;
            userProfilePic = new TypedFile("multipart/form-data", new File(filePathToUpload));
            api.uploadChangedPic(userProfilePic, new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    if (RxHealthApplication.getInstance().getProfileRefreshListener() != null) {
                        RxHealthApplication.getInstance().getProfileRefreshListener().onRefreshProfile();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShowUserProfileActivity.this, getResources().getString(R.string.pp_up_success_msg), Toast.LENGTH_SHORT).show();
                            profileImage.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 3000);
                }

                @Override
                public void failure(RetrofitError error) {
                    profileImage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ShowUserProfileActivity.this, getResources().getString(R.string.pp_up_failed_msg), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void uploadProfilePicUrl() {
        api.uploadPicUrl(userProfilePicUrl, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        String formattedDate = "";
        String s = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date d = f.parse(s);
            formattedDate = f.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvDate.setText(formattedDate);
    }

    /**
     * Reads the file path from the DATA column of the first row for the Uri. It turns the
     * MediaStore entry made by getImageUri into a path that can be uploaded.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Saves the bitmap as a new MediaStore image titled "Title" and returns the Uri parsed from
     * the string that insertImage gives back.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a gallery pick, the chosen Uri is turned into a file path. If getPath throws or
        // gives null, the pick is dropped: nothing is decoded or uploaded.
        if (requestCode == REQUEST_CHOOSER && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            Log.i("TAG", "Uri = " + uri.toString());
            filePathToUpload = null;
            try {
                // Get the file path from the URI
                filePathToUpload = FileUtils.getPath(this, uri);
            } catch (Exception e) {
                Log.e("FileSelectorTest", "File select error", e);
            }
            if (filePathToUpload == null) return;
            // The picked file is decoded only to show it; the upload reads the file from its path.
            Bitmap bitmap = BitmapFactory.decodeFile(filePathToUpload);
            profileImage.setImageBitmap(bitmap);
            shouldSendFile = true;
            uploadProfilePicture();
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            shouldSendFile = true;
            Bundle extras = data.getExtras();
            Bitmap bitmap = (Bitmap) extras.get("data");
            profileImage.setImageBitmap(bitmap);
            Uri imageUri = getImageUri(getApplicationContext(), bitmap);
            filePathToUpload = String.valueOf(new File(getRealPathFromURI(imageUri)));
            uploadProfilePicture();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow, enabled in onCreate, closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
