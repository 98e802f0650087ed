/*
 * Lets a signed-in user view and edit a health profile. Cached values from the "user_prefs" store
 * fill the header, phone and date fields, six spinners offer gender, religion, height, weight and
 * blood group, and listeners copy each choice into string fields. The update button validates
 * phone, address and birth date, then posts those fields as a form map; on success it writes them
 * back to "user_prefs" and opens MainActivity. A picture picked from the gallery or camera becomes
 * a file path in onActivityResult and is uploaded at once, with shouldSendFile and shouldPPUrl
 * deciding whether a file, the stored picture URL or nothing is sent. Each request builds a fresh
 * OkHttp client that carries the tokens from "token_prefs" through RequestInterceptor.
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
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import co.rx71.health.adapter.ProfileFeetAdapter;
import co.rx71.health.adapter.ProfileGenderAdapter;
import co.rx71.health.adapter.ProfileInchAdapter;
import co.rx71.health.adapter.ProfileReligionAdapter;
import co.rx71.health.afilechooser.utils.FileUtils;
import co.rx71.health.api.LoginRegistrationApi;
import co.rx71.health.api.SCApi;
import co.rx71.health.extra.RequestInterceptor;
import co.rx71.health.gps.GpsTracker;
import co.rx71.health.model.UserModel.UserModel;
import co.rx71.health.model.profile.BloodgroupModel;
import co.rx71.health.model.profile.FeetModel;
import co.rx71.health.model.profile.GenderModel;
import co.rx71.health.model.profile.InchModel;
import co.rx71.health.model.profile.ReligionModel;
import co.rx71.health.model.profile.WeightModel;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.utility.DataPassUtility;
import co.rx71.health.utility.Validation;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * The activity is the click listener for the date row, the profile image, the update button and
 * the floating button, and it is the date picker's callback, so onClick and onDateSet receive
 * those events.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener{
    private CircleImageView profileImage;
    private ProgressBar progressBar;
    private TextView tvName, tvEmail, tvDate;
    private EditText etName, etPhone, etAddress;
    private Spinner spGender, spReligion, spFeet, spInch, spWeight, spBloodgroup;
    private LinearLayout llDatePicker;
    private Button btnUpdate;
    private RadioGroup rdGroup;
    private RadioButton rbMarried, rbSingle;
    private FloatingActionButton fab;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private ProfileGenderAdapter genderAdapter;
    private ProfileReligionAdapter religionAdapter;
    private ProfileFeetAdapter feetAdapter;
    private ProfileInchAdapter inchAdapter;
    private PorfileWeightAdapter weightAdapter;
    private ProfileBloodGroupAdapter groupAdapter;

    /**
     * These two layouts are shown one at a time: the read-only name row or the edit row. The
     * floating button swaps them.
     */
    private LinearLayout llShowName, llEditName;

    /**
     * Tokens are read again from tokenPrefs before every request rather than cached, so a value
     * stored elsewhere since the screen opened is picked up by the next call.
     */
    private SharedPreferences tokenPrefs, userPrefs;
    private SharedPreferences.Editor userPrefsEditor;

    private String accessToken, tokenType, refreshToken;

    /**
     * The user fields start empty, are seeded from prefs in onCreate, and are overwritten by the
     * spinner and radio listeners. They are the values sent as form fields and saved back on
     * success.
     */
    private String userName = "";
    private String userEmail  = "";
    private String userPhone  = "";
    private String userAddress  = "";
    /**
     * A value loaded from prefs may be "male", "female", "0" or "1". After the spinner reports a
     * selection, this field holds that row's English name, such as "Male".
     */
    private String userGender = "";
    private String userDob = "";
    /**
     * This stays empty until a radio button is checked, because neither button is checked from
     * prefs in this code.
     */
    private String userMaritalStatus = "";
    private String userReligion = "";
    /**
     * Height parts hold the spinner labels as text. The blank first row of each height spinner
     * gives "".
     */
    private String userFoot = "";
    private String userInch = "";
    private String userWeight = "";
    private String userBlood = "";
    private String userProfilePicUrl = "";
    private String userLat = "";
    private String userLon = "";
    private String userVersionCode = "";
    private String userDeviceId = "";
    /**
     * The device name is fixed and sent with every basic profile upload.
     */
    private String userDeviceName = "Android";


    private SCApi tokenApi;
    private RestAdapter tokenAdapter, restAdapter;
    private LoginRegistrationApi api;
    private OkHttpClient client;

    /**
     * The form map is a field and is reused, so each upload overwrites the same keys rather than
     * starting from a new map.
     */
    private HashMap<String, String> upProfile  = new HashMap<String, String>();
    private HashMap<String, String> body  = new HashMap<String, String>();

    /**
     * This is set true only after a new image is picked or taken. It makes uploadProfilePicture
     * send the file instead of the stored URL, and is cleared before the file request starts.
     */
    private boolean shouldSendFile = false;
    /**
     * While true, pressing update also re-sends the stored picture URL. It becomes false once a
     * file upload starts, so a later update does not send the old URL over a new picture.
     */
    private boolean shouldPPUrl = true;
    private TypedFile userProfilePic;
    /**
     * This is the local path of the image to upload, set from the gallery pick or the camera
     * capture in onActivityResult.
     */
    private String filePathToUpload;

    /**
     * The request code for the gallery chooser, matched in onActivityResult to tell a gallery
     * result from a camera result.
     */
    private static final int REQUEST_CHOOSER = 1234;
    private int mYear, mMonth, mDay;
    private ProgressDialog pd;

    private boolean gps_enabled = false;
    private LocationManager locationManager;
    private GpsTracker gps;

    /**
     * The request code for the camera capture intent, matched in onActivityResult.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int RESULT_LOAD_IMAGE = 2;


    /**
     * Sets up the toolbar, loads cached profile values, builds the views and spinners, preselects
     * gender, and wires the listeners. The order matters: views must exist before the spinners get
     * adapters, and adapters must be set before setSelection is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(getResources().getString(R.string.your_health_profile));

        // Both stores are private to the app. user_prefs holds profile fields and flags, and
        // token_prefs holds the access, type and refresh tokens.
        userPrefs = getSharedPreferences("user_prefs", MODE_PRIVATE);
        tokenPrefs = getSharedPreferences("token_prefs", MODE_PRIVATE);

        userName = userPrefs.getString("name", "");
        userEmail = userPrefs.getString("email", "");
        userPhone = userPrefs.getString("phone", "");
        userAddress = userPrefs.getString("address", "");
        userGender = userPrefs.getString("gender", "");
        userDob = userPrefs.getString("dob", "");
        userProfilePicUrl = userPrefs.getString("ppPic", "");
        userLat = userPrefs.getString("latitude", "");
        userLon = userPrefs.getString("longitude", "");
        userVersionCode = userPrefs.getString("version","");
        // The device id comes from a static value in DataPassUtility, not from prefs, and is sent
        // with the profile upload.
        userDeviceId = DataPassUtility.DeviceId;

        // This must run before anything below, because every later step dereferences the view
        // fields it assigns.
        initializeViews();

        // Each populate call sets an adapter and a selection listener. When the spinner first
        // reports its selection, the listener overwrites the matching user field, for example
        // userReligion becomes "Unknown" for row 0.
        populateGenderSpinner();
        populateReligionSpinner();
        populateHeightFeetSpinner();
        populateHeightInchSpinner();
        populateWeightSpinner();
        populateBloodGroupSpinner();

        // Maps the stored gender to a spinner row: "male" or "0" selects row 1 ("Male"), and
        // "female" or "1" selects row 2 ("Female"). Any other value leaves row 0, whose listener
        // then sets userGender to "Unknown".
        if (userGender.equalsIgnoreCase("male") || userGender.equalsIgnoreCase("0")) {
            spGender.setSelection(1);
        } else if (userGender.equalsIgnoreCase("female") || userGender.equalsIgnoreCase("1")) {
            spGender.setSelection(2);
        }

        tvName.setText(userName);
        tvEmail.setText(userEmail);
        // The stored dob goes straight into tvDate. CheckValidation and uploadProfile later read
        // the date only from this view.
        tvDate.setText(userDob);
        etPhone.setText(userPhone);
        // Picasso is called only with a non-empty URL, so a user without a stored picture keeps
        // the layout's default image.
        if (!userProfilePicUrl.isEmpty())
            Picasso.with(ProfileActivity.this).load(userProfilePicUrl).into(profileImage);

        // Maps the checked radio id to the text sent as marital_status. Any other id leaves the
        // previous value.
        rdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rbMarried) {
                    userMaritalStatus = "Married";
                } else if (i == R.id.rbSingle) {
                    userMaritalStatus = "Single";
                }
            }
        });

        // All four views share the activity as listener, and onClick tells them apart by view id.
        llDatePicker.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        fab.setOnClickListener(this);
    }

    private void checkResisteredOrNot() {
        accessToken = tokenPrefs.getString("access_token", "");
        tokenType = tokenPrefs.getString("token_type", "");
        refreshToken = tokenPrefs.getString("refresh_token", "");

        client = new OkHttpClient();
        client.interceptors().add(new RequestInterceptor(ProfileActivity.this, accessToken, tokenType, refreshToken));

        restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.api_host))
                .setClient(new OkClient(client))
                .build();
        api = restAdapter.create(LoginRegistrationApi.class);

        if (NetworkManager.isInternetAvailable(ProfileActivity.this)) {
            api.getUserData(new Callback<UserModel>() {
                @Override
                public void success(UserModel userModel, Response response) {
                    if (userModel != null) {
                        if (userModel.getData().getDob() != null) {
                            userPrefsEditor = userPrefs.edit();
                            userPrefsEditor.putBoolean("isRegComplete", true);
                            userPrefsEditor.commit();

                            Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            userProfilePicUrl = userPrefs.getString("ppPic", "");
                            uploadProfilePicture();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        } else {
            Snackbar.make(findViewById(R.id.drawer_layout), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    })
                    .show();
        }
    }

    /**
     * Looks up every view used by the screen and stores it in a field. It must run before the
     * populate methods and before any listener is set.
     */
    private void initializeViews() {
        profileImage = (CircleImageView) findViewById(R.id.profileImage);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The progress bar stays hidden until a picture file upload starts, when it takes the
        // profile image's place.
        progressBar.setVisibility(View.GONE);

        tvName = (TextView) findViewById(R.id.tvName);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvDate = (TextView) findViewById(R.id.tvDate);

        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etAddress = (EditText) findViewById(R.id.etAddress);

        spGender = (Spinner) findViewById(R.id.spGender);
        spReligion = (Spinner) findViewById(R.id.spReligion);
        spFeet = (Spinner) findViewById(R.id.spFeet);
        spInch = (Spinner) findViewById(R.id.spInch);
        spWeight = (Spinner) findViewById(R.id.spWeight);
        spBloodgroup = (Spinner) findViewById(R.id.spBloodgroup);

        llDatePicker = (LinearLayout) findViewById(R.id.llDatePicker);

        btnUpdate = (Button) findViewById(R.id.btnUpdate);

        rdGroup = (RadioGroup) findViewById(R.id.rdGroup);
        // Both radio buttons are looked up inside the group, so their ids only need to be unique
        // within rdGroup.
        rbMarried = (RadioButton) rdGroup.findViewById(R.id.rbMarried);
        rbSingle = (RadioButton) rdGroup.findViewById(R.id.rbSingle);

        fab = (FloatingActionButton) findViewById(R.id.fab);

        llShowName = (LinearLayout) findViewById(R.id.llShowName);
        llEditName = (LinearLayout) findViewById(R.id.llEditName);
    }

    /**
     * Builds four gender rows, each with an id, a label from R.array.genderName, and the English
     * name that is sent to the server. The resource array needs at least four entries, or the loop
     * throws ArrayIndexOutOfBoundsException.
     */
    private void populateGenderSpinner() {
        ArrayList<GenderModel> genderList = new ArrayList<GenderModel>();
        String[] ids = {"1", "2", "3", "4"};
        String[] genderName = getResources().getStringArray(R.array.genderName);
        String[] englishName = {"Unknown", "Male", "Female", "Others"};

        for (int i = 0; i < ids.length; i++) {
            GenderModel genderModel = new GenderModel();
            genderModel.setId(ids[i]);
            genderModel.setSex(genderName[i]);
            genderModel.setEnglishName(englishName[i]);
            genderList.add(genderModel);
        }

        // The adapter is kept in a field because the listener below reads rows back through it by
        // position.
        genderAdapter = new ProfileGenderAdapter(ProfileActivity.this, genderList);
        spGender.setAdapter(genderAdapter);

        spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The English name is stored rather than the localized label, so the server gets
                // the same value in every locale. For example, row 2 gives "Female".
                GenderModel genderModel = genderAdapter.getItem(position);
                userGender = genderModel.getEnglishName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds seven religion rows that pair a label from R.array.religionName with a fixed English
     * name. The resource array must have at least seven entries.
     */
    private void populateReligionSpinner() {
        ArrayList<ReligionModel> religionList = new ArrayList<ReligionModel>();
        String[] ids = {"1", "2", "3", "4", "5", "6", "7"};
        String[] englishName = {"Unknown", "Islam", "Hindu", "Christianity", "Buddhism", "Judaism", "Others"};
        String[] religionName = getResources().getStringArray(R.array.religionName);

        for (int i = 0; i < ids.length; i++) {
            ReligionModel religionModel = new ReligionModel();
            religionModel.setId(ids[i]);
            religionModel.setReligion(religionName[i]);
            religionModel.setEnglishName(englishName[i]);
            religionList.add(religionModel);
        }

        religionAdapter = new ProfileReligionAdapter(ProfileActivity.this, religionList);
        spReligion.setAdapter(religionAdapter);

        spReligion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ReligionModel religionModel = religionAdapter.getItem(position);

                // As with gender, only the English name, such as "Islam" for row 1, is kept for
                // upload.
                userReligion = religionModel.getEnglishName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds eleven rows for feet: a blank first row, then labels "0" to "9". Position p (p ≥ 1)
     * therefore means p − 1 feet, so position 6 gives "5".
     */
    private void populateHeightFeetSpinner() {
        ArrayList<FeetModel> feetList = new ArrayList<FeetModel>();
        String[] ids = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
        String[] feetName = {"", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

        for (int i = 0; i < ids.length; i++) {
            FeetModel feetModel = new FeetModel();
            feetModel.setId(ids[i]);
            feetModel.setFeet(feetName[i]);
            feetList.add(feetModel);
        }

        // Disabling position 0 keeps the blank row from being chosen in the dropdown. It is still
        // the initial selection, so userFoot starts as "".
        feetAdapter = new ProfileFeetAdapter(ProfileActivity.this, feetList) {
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
                FeetModel feetModel = feetAdapter.getItem(position);
                // The label text, not the id, becomes the value sent as height[foot]. Row 6 has id
                // "6" but label "5".
                userFoot = feetModel.getFeet();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds fourteen rows for inches: a blank row, then "0" to "12". Unlike feet, the ids start
     * at "0", so row p has id p and label p − 1.
     */
    private void populateHeightInchSpinner() {
        ArrayList<InchModel> inchList = new ArrayList<InchModel>();
        String[] ids = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13"};
        String[] inchName = {"", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        for (int i = 0; i < ids.length; i++) {
            InchModel inchModel = new InchModel();
            inchModel.setId(ids[i]);
            inchModel.setInch(inchName[i]);
            inchList.add(inchModel);
        }

        // As with feet, the blank first row is disabled so it cannot be picked from the list.
        inchAdapter = new ProfileInchAdapter(ProfileActivity.this, inchList) {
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
                InchModel inchModel = inchAdapter.getItem(position);
                userInch = inchModel.getInch();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds one row for every whole number from -1 through 200, which is 202 rows, with id and
     * label both set to that number. Position p stands for weight p − 1, so position 71 gives
     * "70".
     */
    private void populateWeightSpinner() {
        ArrayList<WeightModel> weightList = new ArrayList<WeightModel>();
        for (int i = -1; i < 201; i++) {
            WeightModel weightModel = new WeightModel();
            weightModel.setId(String.valueOf(i));
            weightModel.setWeight(String.valueOf(i));
            weightList.add(weightModel);
        }

        // This adapter does not override isEnabled, so the first row, "-1", can be selected and is
        // the initial value of userWeight.
        weightAdapter = new PorfileWeightAdapter(ProfileActivity.this, weightList);
        spWeight.setAdapter(weightAdapter);

        spWeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                WeightModel weightModel = weightAdapter.getItem(position);
                userWeight = weightModel.getWeight();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds ten blood group rows. Indexes 1 to 8 are the eight ABO/Rh groups and both ends are
     * "Unknown". The localized array R.array.bloodGroup must have at least ten entries.
     */
    private void populateBloodGroupSpinner() {
        ArrayList<BloodgroupModel> groupList = new ArrayList<BloodgroupModel>();

        String[] ids = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        String[] englishName = {"Unknown", "A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-", "Unknown"};
        String[] bloodGroup = getResources().getStringArray(R.array.bloodGroup);

        for (int i = 0; i < ids.length; i++) {
            BloodgroupModel bloodgroupModel = new BloodgroupModel();
            bloodgroupModel.setId(ids[i]);
            bloodgroupModel.setEnglishName(englishName[i]);
            bloodgroupModel.setBloodGroup(bloodGroup[i]);
            groupList.add(bloodgroupModel);
        }

        groupAdapter = new ProfileBloodGroupAdapter(ProfileActivity.this, groupList);
        spBloodgroup.setAdapter(groupAdapter);

        spBloodgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BloodgroupModel bloodgroupModel = groupAdapter.getItem(position);
                // The English name, such as "O+" for row 7, is what gets stored and sent as
                // blood_group.
                userBlood = bloodgroupModel.getEnglishName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Dispatches clicks by view id. The date row opens the picker, the image opens the source
     * dialog, update validates and uploads, and the floating button toggles name editing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llDatePicker) {
            // The picker opens on today's date, and setMaxDate(now) keeps future dates from being
            // chosen. The chosen date arrives in onDateSet.
            Calendar now = Calendar.getInstance();
            final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ProfileActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setMaxDate(now);
            datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
        } else if (v.getId() == R.id.profileImage) {
            // Let the user pick the image source: gallery or camera.
            AlertDialog alertDialog = new AlertDialog.Builder(ProfileActivity.this).create();
            alertDialog.setTitle(getResources().getString(R.string.image_option_title));
            alertDialog.setIcon(R.mipmap.app_icon);
            alertDialog.setMessage(getResources().getString(R.string.image_option));
            alertDialog.setCancelable(true);
            // The positive button opens a chooser for image content. Its result comes back in
            // onActivityResult under REQUEST_CHOOSER.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.image_option_gallery), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent target = FileUtils.createGetContentIntentImage();
                    Intent intent = Intent.createChooser(target, "Select a file");
                    startActivityForResult(intent, REQUEST_CHOOSER);

                    dialog.dismiss();
                }
            });
            // The negative button starts the camera app. Its result comes back under
            // REQUEST_IMAGE_CAPTURE, and onActivityResult reads the returned bitmap from the
            // "data" extra.
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.image_option_camera), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);

                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else if (v.getId() == R.id.btnUpdate) {
            // Nothing is sent unless phone, address and date are all filled. While shouldPPUrl is
            // still true, uploadProfilePicture runs with shouldSendFile false and so sends the
            // stored picture URL. Both requests are asynchronous and are not ordered against each
            // other.
            if (CheckValidation()) {
                if (shouldPPUrl)
                    uploadProfilePicture();

                uploadProfile();
            }
        } else if (v.getId() == R.id.fab) {
            // The fab's icon and the visible layout change together in toggleUserNameLayout, so
            // the icon always shows what the next tap will do.
            toggleUserNameLayout(llShowName, llEditName);
        }
    }

    /**
     * Uses whether the read-only row is on screen to pick the direction. Entering edit mode
     * pre-fills the edit box. Leaving it copies the text into userName and sends it to the server.
     */
    private void toggleUserNameLayout(LinearLayout llShowName, LinearLayout llEditName) {
        if (llShowName.isShown()) {
            fab.setImageResource(R.mipmap.ic_action_accept);

            llShowName.setVisibility(View.GONE);
            llEditName.setVisibility(View.VISIBLE);

            // The edit box starts from userName, which holds the cached name or the last name
            // typed.
            etName.setText(userName);
        } else {
            fab.setImageResource(R.mipmap.ic_action_edit);

            llShowName.setVisibility(View.VISIBLE);
            llEditName.setVisibility(View.GONE);

            // userName takes the new text before the request is sent and keeps it even if the
            // request fails. A later successful profile upload then saves this value under "name".
            userName = etName.getText().toString();

            accessToken = tokenPrefs.getString("access_token", "");
            tokenType = tokenPrefs.getString("token_type", "");
            refreshToken = tokenPrefs.getString("refresh_token", "");

            client = new OkHttpClient();
            client.interceptors().add(new RequestInterceptor(ProfileActivity.this, accessToken, tokenType, refreshToken));

            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(getString(R.string.api_host))
                    .setClient(new OkClient(client))
                    .build();
            api = restAdapter.create(LoginRegistrationApi.class);

            // tvName changes only in the success callback, so after a failure the header still
            // shows the old name.
            api.uploadScreenName(userName, new Callback<JSONObject>() {
                @Override
                public void success(JSONObject jsonObject, Response response) {
                    Toast.makeText(ProfileActivity.this, getResources().getString(R.string.name_up_success_msg), Toast.LENGTH_SHORT).show();
                    tvName.setText(userName);
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(ProfileActivity.this, getResources().getString(R.string.name_up_failed_msg), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Runs all three checks without stopping at the first failure, so each helper is called with
     * its own message. The result is false if any one of them fails.
     */
    private boolean CheckValidation() {
        boolean ret = true;

        if(!Validation.hasText(etPhone, getResources().getString(R.string.phone_error))) ret = false;
        if (!Validation.hasText(etAddress, getResources().getString(R.string.address_error))) ret = false;
        // The date is a TextView filled only from prefs or the picker, so it is checked with the
        // TextView variant of the helper.
        if(!Validation.hasTextViewText(tvDate, getResources().getString(R.string.dob_error))) ret = false;

        return ret;
    }

    /**
     * Reads the phone, address and date views into the user fields, fills the form map, builds a
     * client with fresh tokens, and posts the map. On success it saves the profile to prefs and
     * opens MainActivity.
     */
    private void uploadProfile() {
        userPhone = etPhone.getText().toString();
        userAddress = etAddress.getText().toString();
        userDob = tvDate.getText().toString();

        upProfile.put("email", userEmail);
        upProfile.put("dob", userDob);
        upProfile.put("gender", userGender);
        upProfile.put("blood_group", userBlood);
        upProfile.put("religion", userReligion);
        // The bracketed keys send the two height parts as the separate form fields height[foot]
        // and height[inch].
        upProfile.put("height[foot]", userFoot);
        upProfile.put("height[inch]", userInch);
        upProfile.put("weight", userWeight);
        upProfile.put("latitude", userLat);
        upProfile.put("longitude", userLon);
        upProfile.put("address", userAddress);
        upProfile.put("phone", userPhone);
        upProfile.put("marital_status", userMaritalStatus);
        upProfile.put("version", userVersionCode);
        upProfile.put("device_id", userDeviceId);
        upProfile.put("device_name", userDeviceName);


        accessToken = tokenPrefs.getString("access_token", "");
        tokenType = tokenPrefs.getString("token_type", "");
        refreshToken = tokenPrefs.getString("refresh_token", "");

        client = new OkHttpClient();
        client.interceptors().add(new RequestInterceptor(ProfileActivity.this, accessToken, tokenType, refreshToken));

        restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.api_host))
                .setClient(new OkClient(client))
                .build();
        api = restAdapter.create(LoginRegistrationApi.class);

        // The connection check comes before the progress dialog, so when offline only a toast
        // appears and no request is made.
        if (NetworkManager.isInternetAvailable(ProfileActivity.this)) {
            pd = ProgressDialog.show(ProfileActivity.this, "", getResources().getString(R.string.loading));

            api.uploadBasicProfile(upProfile, new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    // The dialog is dismissed first in both callbacks so it never outlives the
                    // request.
                    pd.dismiss();
                    Log.d("--Basic----", String.valueOf(response.getBody()));
                    userPrefsEditor = userPrefs.edit();

                    // Setting isRegComplete here marks registration as done in prefs for other
                    // screens to read.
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
                    userPrefsEditor.commit();

                    // finish removes this screen from the back stack, so pressing back in
                    // MainActivity does not return here.
                    Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    Log.d("New Error", String.valueOf(error.getMessage()));
                }
            });
        } else {
            Toast.makeText(ProfileActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uploads either the picked image file or the stored picture URL. The file branch runs only
     * when a new image was chosen, and it clears both flags first, so a later update press sends
     * neither the file again nor the old URL.
     */
    private void uploadProfilePicture() {
        if (shouldSendFile) {
            // The image is hidden and the progress bar shown while the file uploads. Both
            // callbacks restore them.
            profileImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            shouldSendFile = false;
            shouldPPUrl = false;
            // The part is built from filePathToUpload, which onActivityResult set just before
            // calling here.
            userProfilePic = new TypedFile("multipart/form-data", new File(filePathToUpload));

            accessToken = tokenPrefs.getString("access_token", "");
            tokenType = tokenPrefs.getString("token_type", "");
            refreshToken = tokenPrefs.getString("refresh_token", "");

            client = new OkHttpClient();
            client.interceptors().add(new RequestInterceptor(ProfileActivity.this, accessToken, tokenType, refreshToken));

            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(getString(R.string.api_host))
                    .setClient(new OkClient(client))
                    .build();
            api = restAdapter.create(LoginRegistrationApi.class);

            api.uploadChangedPic(userProfilePic, new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    // On success, the toast and the restored image wait 3000 ms on a Handler tied
                    // to the main looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ProfileActivity.this, getResources().getString(R.string.pp_up_success_msg), Toast.LENGTH_SHORT).show();
                            profileImage.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 3000);
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(ProfileActivity.this, getResources().getString(R.string.pp_up_failed_msg), Toast.LENGTH_SHORT).show();
                    // On failure the image comes back at once, still showing the newly picked
                    // bitmap.
                    profileImage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            accessToken = tokenPrefs.getString("access_token", "");
            tokenType = tokenPrefs.getString("token_type", "");
            refreshToken = tokenPrefs.getString("refresh_token", "");

            client = new OkHttpClient();
            client.interceptors().add(new RequestInterceptor(ProfileActivity.this, accessToken, tokenType, refreshToken));

            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(getString(R.string.api_host))
                    .setClient(new OkClient(client))
                    .build();
            api = restAdapter.create(LoginRegistrationApi.class);

            // Sends the URL loaded from prefs. This branch runs from the update button while
            // shouldPPUrl is true.
            api.uploadPicUrl(userProfilePicUrl, new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    private void uploadProfileWithPic() {
        shouldSendFile = false;
        userPhone = etPhone.getText().toString();
        userAddress = etAddress.getText().toString();
        userDob = tvDate.getText().toString();
        userProfilePic = new TypedFile("multipart/form-data", new File(filePathToUpload));

        accessToken = tokenPrefs.getString("access_token", "");
        tokenType = tokenPrefs.getString("token_type", "");
        refreshToken = tokenPrefs.getString("refresh_token", "");

        client = new OkHttpClient();
        client.interceptors().add(new RequestInterceptor(ProfileActivity.this, accessToken, tokenType, refreshToken));

        upProfile.put("email", userEmail);
        upProfile.put("phone", userPhone);
        upProfile.put("address", userAddress);
        upProfile.put("gender[value]", userGender);
        upProfile.put("dob", userDob);
        upProfile.put("marital_status[value]", userMaritalStatus);
        upProfile.put("religion[value]", userReligion);
        upProfile.put("height[foot]", userFoot);
        upProfile.put("height[inch]", userInch);
        upProfile.put("weight", userWeight);
        upProfile.put("blood_group[value]", userBlood);
        upProfile.put("profile_pic_url", userProfilePicUrl);
        upProfile.put("latitude", userLat);
        upProfile.put("longitude", userLon);
        upProfile.put("version", userVersionCode);
        upProfile.put("device_id", userDeviceId);
        upProfile.put("device_name", userDeviceName);

        Log.d("Device Id----", userDeviceId);

        restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.api_host))
                .setClient(new OkClient(client))
                .build();
        api = restAdapter.create(LoginRegistrationApi.class);

        if (NetworkManager.isInternetAvailable(ProfileActivity.this)) {
            pd = ProgressDialog.show(ProfileActivity.this, "", getResources().getString(R.string.loading));

            userProfilePic = null;
            api.uploadBasicProfileWithPic(upProfile, userProfilePic, new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    pd.dismiss();
                    userPrefsEditor = userPrefs.edit();

                    userPrefsEditor.putBoolean("isLoggedIn", true);
                    userPrefsEditor.putBoolean("isRegComplete", true);

                    userPrefsEditor.putString("name", userName);
                    userPrefsEditor.putString("email", userEmail);
                    userPrefsEditor.putString("phone", userPhone);
                    userPrefsEditor.putString("address", userAddress);
                    userPrefsEditor.putString("gender", userGender);
                    userPrefsEditor.putString("dob", userDob);
                    userPrefsEditor.putString("marital_status", userMaritalStatus);
                    userPrefsEditor.putString("religion", userReligion);
                    userPrefsEditor.putString("foot", userFoot);
                    userPrefsEditor.putString("inch", userInch);
                    userPrefsEditor.putString("weight", userWeight);
                    userPrefsEditor.putString("blood_group", userBlood);
                    userPrefsEditor.putString("ppPic", userProfilePicUrl);
                    userPrefsEditor.putString("latitude", userLat);
                    userPrefsEditor.putString("longitude", userLon);
                    userPrefsEditor.putString("version", userVersionCode);
                    userPrefsEditor.putString("device_id", userDeviceId);
                    userPrefsEditor.commit();

                    shouldSendFile = false;
                    Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
                    startActivity(intent);
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                }
            });
        } else {
            Toast.makeText(ProfileActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Formats the picked date as day/month/year without zero padding. The picker's month is
     * zero-based, so 5 March 2001 arrives as (2001, 2, 5) and becomes "5/3/2001", which is later
     * sent as dob.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYaer, int dayOfMonth) {
        final String datePicked = dayOfMonth + "/" + (monthOfYaer + 1) + "/" + year;
        tvDate.setText(datePicked);
    }

    /**
     * Turns a content Uri into a file path by querying the resolver, moving to the first row and
     * reading the MediaStore DATA column. It expects the query to return at least one row that has
     * that column.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

        return cursor.getString(idx);
    }

    /**
     * Inserts the bitmap into the shared MediaStore images collection with the title "Title", and
     * parses the returned string into a content Uri that getRealPathFromURI can resolve to a file
     * path.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);

        return Uri.parse(path);
    }

    /**
     * Handles the gallery and camera results. Each path sets filePathToUpload, shows the image,
     * sets shouldSendFile and calls uploadProfilePicture at once, so a picture is sent without
     * pressing update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHOOSER:
                // A cancelled chooser or a missing intent skips this case entirely.
                if (resultCode == RESULT_OK && data != null) {
                    // Get the URI of the selected file
                    final Uri uri = data.getData();
                    Log.i("TAG", "Uri = " + uri.toString());
                    // A pick whose path can't be found (getPath throws or gives null) is dropped,
                    // so no earlier or missing file is shown or uploaded.
                    filePathToUpload = null;
                    try {
                        // Get the file path from the URI
                        filePathToUpload = FileUtils.getPath(this, uri);
                    } catch (Exception e) {
                        Log.e("FileSelectorTest", "File select error", e);
                    }
                    if (filePathToUpload == null) break;

                    // The preview is decoded straight from the resolved file, so the image shown
                    // is the one about to be uploaded.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePathToUpload);
                    profileImage.setImageBitmap(bitmap);
                    // The flag must be set before the call, because uploadProfilePicture reads it
                    // to choose the file branch.
                    shouldSendFile = true;
                    uploadProfilePicture();
                }
                break;

            case REQUEST_IMAGE_CAPTURE:
                // The camera result is read from the "data" extra of the returned intent. That
                // extra holds the bitmap the camera app returns.
                if (resultCode == RESULT_OK) {
                    shouldSendFile = true;

                    Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                    profileImage.setImageBitmap(imageBitmap);

                    // The captured bitmap exists only in memory, so it is first written to
                    // MediaStore to get a row, and then a file path the multipart upload can read.
                    Uri tempUri = getImageUri(getApplicationContext(), imageBitmap);
                    filePathToUpload = String.valueOf(new File(getRealPathFromURI(tempUri)));

                    uploadProfilePicture();
                }
                break;
        }
    }
}
