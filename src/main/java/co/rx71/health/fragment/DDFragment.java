/*
 * Runs the doctor directory home screen: a profile-completion banner, a grid of speciality tiles
 * and two search pickers. On view creation it marks MainActivity as away from home at position 3.
 * It reads the banner value from shared preferences, builds the grid from fixed arrays and fetches
 * the location and speciality lists from DoctorApi into static lists, which are also copied into
 * SCUtility. The location picker only records locationId and its label. A speciality pick, or a
 * grid tap with location "all", starts DDDoctorListAcitvity. The pickers read the static lists, so
 * they show whatever the last successful fetch stored.
 */
package co.rx71.health.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.rx71.health.DDDoctorListAcitvity;
import co.rx71.health.MainActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.ShowUserProfileActivity;
import co.rx71.health.adapter.DDSearchLocationAdapter;
import co.rx71.health.adapter.DDSearchSpecilityAdapter;
import co.rx71.health.adapter.DDSpecilityRecyclerAdapter;
import co.rx71.health.api.DoctorApi;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.doctormodel.Locations;
import co.rx71.health.model.doctormodel.MainModel;
import co.rx71.health.model.doctormodel.Specialities;
import co.rx71.health.model.doctormodel.SpeicialityModel;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;
import co.rx71.health.utility.DataPassUtility;
import co.rx71.health.utility.SCUtility;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DDFragment extends Fragment implements View.OnClickListener {

    private View view;
    private LinearLayout llBlog, llFN, llSC, llHPD, llKDB, llDD;
    private RecyclerView rv;
    private LinearLayoutManager llm;
    private DDSpecilityRecyclerAdapter adapter;
    private ArrayList<SpeicialityModel> spList;
    private int spacingPixel;
    /**
     * Shared by the spacing decoration and the GridLayoutManager, so the spacing is computed for
     * the same four columns that are laid out.
     */
    private int spanCount = 4;
    private boolean includeEdge = true;
    private DoctorApi api;
    /**
     * Progress dialog for the primary-data load, which onDestroyView dismisses; the local dialog
     * variables in the two picker methods shadow it.
     */
    private ProgressDialog dialog;
    private LinearLayout llSearchLocation, llSearchType, llProfileMessage, llProfileCross, ddMainActivity;
    private TextView tvSearchLocation, tvSearchType, tvProfileCompleted;
    private DDSearchLocationAdapter locationAdapter;
    private DDSearchSpecilityAdapter specilityAdapter;
    /**
     * Static and shared by every instance of this fragment; each successful fetch replaces these
     * lists instead of merging into them, and until then they are empty.
     */
    public static ArrayList<Locations> locationList = new ArrayList<>();
    public static ArrayList<Specialities> specialitiesList = new ArrayList<>();
    /**
     * Only locationId gets the default "all"; specialityId starts null and is set just before each
     * launch of the doctor list.
     */
    private String specialityId, locationId = "all";
    private SharedPreferences userPrefs;
    private String userProfPercentValue = "";
    private SharedPreferences tokenPrefs;
    private ProgressDialog pd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dd_fragment, container, false);
        ((MainActivity)getActivity()).isInHomeFragment = false;
        ((MainActivity)getActivity()).resumePosition = 3;
        DataPassUtility.resumeFragment = 3;
        // Must run before the click listeners are attached below, because it is where
        // llProfileMessage and llProfileCross are looked up.
        showProfileCompleteMessage(view);
        llSearchLocation = (LinearLayout) view.findViewById(R.id.llSearchLocation);
        llSearchType = (LinearLayout) view.findViewById(R.id.llSearchType);
        ddMainActivity = (LinearLayout) view.findViewById(R.id.ddMainActivity);
        tvSearchLocation = (TextView) view.findViewById(R.id.tvSearchLocation);
        tvSearchType = (TextView) view.findViewById(R.id.tvSearchType);
        // Created before getDataFromDoctorApi runs, since that method calls through it straight
        // away.
        api = ServiceGenerator.createService(getActivity(), DoctorApi.class);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        displayRecyclerView();
        getDataFromDoctorApi();


        llSearchLocation.setOnClickListener(this);
        llSearchType.setOnClickListener(this);
        llProfileMessage.setOnClickListener(this);
        llProfileCross.setOnClickListener(this);

        RxHealthApplication.getInstance().trackEvent("Doctor Directory Main Page", "Shown", "Shown");
        return view;
    }

    /**
     * Shows a cancelable progress dialog, then either starts the asynchronous fetch or, with no
     * network, dismisses the dialog at once and offers a snackbar that opens system Settings. The
     * success branch touches only the dialog and static lists, so unlike failure it has no isAdded
     * check.
     */
    private void getDataFromDoctorApi() {
        dialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading));
        dialog.setCancelable(true);
        if (NetworkManager.isInternetAvailable(getActivity())) {
            api.getDoctorPrimaryData(new Callback<MainModel>() {

                @Override
                public void success(MainModel mainModel, Response response) {
                    dialog.dismiss();
                    // A null model leaves the previous lists in place; otherwise both the local
                    // static lists and the SCUtility copies are replaced with the same server
                    // lists.
                    if (mainModel != null) {
                        locationList = mainModel.getData().getLocations();
                        specialitiesList = mainModel.getData().getSpecialities();
                        SCUtility.locList = mainModel.getData().getLocations();
                        SCUtility.typeList = mainModel.getData().getSpecialities();
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    dialog.dismiss();
                    // After the fragment is detached, getActivity and getResources cannot be used
                    // for the snackbar.
                    if (!isAdded()) return;
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.drawer_layout), getResources().getString(R.string.server_problem), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.btnOk), new View.OnClickListener() {

                        // The OK action does nothing beyond the snackbar's own handling of an
                        // action tap.
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    snackbar.show();
                }
            });
        } else {
            dialog.dismiss();
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.drawer_layout), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            });
            snackbar.show();
        }
    }

    /**
     * Looks up the banner views and fills the text from the stored percentage string. For example,
     * "60" shows "60% " plus the profile_complete text and makes the banner visible, and "100"
     * hides it. An empty value, meaning nothing was stored, clears the text and leaves visibility
     * as the layout set it.
     */
    private void showProfileCompleteMessage(View view) {
        llProfileMessage = (LinearLayout) view.findViewById(R.id.llProfileMessage);
        llProfileCross = (LinearLayout) view.findViewById(R.id.llProfileCross);
        tvProfileCompleted = (TextView) view.findViewById(R.id.tvProfileCompleted);
        userPrefs = getActivity().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        userProfPercentValue = userPrefs.getString("userProfPercentValue", "");
        tvProfileCompleted.setText(userProfPercentValue + "% "+ getActivity().getResources().getString(R.string.profile_complete));
        if (userProfPercentValue.equalsIgnoreCase("100")) {
            llProfileMessage.setVisibility(View.GONE);
        } else if (userProfPercentValue.equalsIgnoreCase("")) {
            tvProfileCompleted.setText(userProfPercentValue);
        } else {
            llProfileMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs the id, icon and name at each index into one tile. For example, index 1 gives id 5,
     * the dentist icon and the second name in the array. The loop runs over the string array, so
     * that array must have no more entries than the ten ids and icons, or indexing throws.
     */
    private void displayRecyclerView() {

        int[] specialityIds = new int[]{
                1, 5, 3, 8, 9, 10, 12, 36, 38, 37
        };
        int[] imageId = new int[]{
                R.mipmap.ic_dd_medecin, R.mipmap.ic_dd_dentist, R.mipmap.ic_dd_sergery, R.mipmap.ic_dd_gastroenterology,
                R.mipmap.ic_dd_neurology, R.mipmap.ic_dd_nephrology, R.mipmap.ic_dd_cardiology, R.mipmap.ic_dd_opthlmology,
                R.mipmap.ic_dd_radiology, R.mipmap.ic_dd_orthopedic
        };
        String[] nameList = getActivity().getResources().getStringArray(R.array.doctor_directory_specialiy_type);

        spList = new ArrayList<>();
        for (int i = 0; i < nameList.length; i++) {
            SpeicialityModel sp = new SpeicialityModel();
            sp.setId(specialityIds[i]);
            sp.setImageId(imageId[i]);
            sp.setSpeciality(nameList[i]);
            spList.add(sp);
        }
        spacingPixel = getActivity().getResources().getDimensionPixelSize(R.dimen.recyclerViewSpacing);
        rv.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));
        llm = new GridLayoutManager(getActivity(), spanCount);
        rv.setLayoutManager(llm);
        adapter = new DDSpecilityRecyclerAdapter(spList, getActivity());
        rv.setAdapter(adapter);
        rv.addOnItemTouchListener(
                new RecyclerClickListener(getActivity(), new RecyclerClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Tapping a grid tile always searches every location, whatever was chosen
                        // in the location picker, and leaves that choice for the speciality picker.
                        // The position refers to the adapter's spList, which is the spList built
                        // above.
                        specialityId = String.valueOf(adapter.spList.get(position).getId());
                        Intent toDoctorList = new Intent(getActivity(), DDDoctorListAcitvity.class);
                        toDoctorList.putExtra("location", "all");
                        toDoctorList.putExtra("speciality", specialityId);
                        startActivity(toDoctorList);
                    }
                })
        );
    }

    /**
     * Builds the location picker over a new ArrayList copied from locationList, so filtering the
     * adapter never changes the static list. The close icon, its container and Done only dismiss
     * the dialog; a choice is made only by tapping a row.
     */
    private void showSearchLoactionDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dd_serach_location_dialog);
        ListView lv = (ListView) dialog.findViewById(R.id.listViewDialog);
        TextView tvDialogTittle = (TextView) dialog.findViewById(R.id.tvDialogTitle);
        ImageButton imbDialogCross = (ImageButton) dialog.findViewById(R.id.imbtn_dialog_cross);
        RelativeLayout rlDialogCross = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_cross);
        final EditText etDialogSearch = (EditText) dialog.findViewById(R.id.etSearchDialog);
        Button btnDialogDone = (Button) dialog.findViewById(R.id.btnDoneDialog);
        tvDialogTittle.setText(getActivity().getResources().getString(R.string.select_location));
        etDialogSearch.setHint(getActivity().getResources().getString(R.string.dd_search_location_hint));

        imbDialogCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rlDialogCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnDialogDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        locationAdapter = new DDSearchLocationAdapter(getActivity(), R.layout.dd_search_location_item, new ArrayList<Locations>(locationList));
        lv.setAdapter(locationAdapter);

        etDialogSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased before filtering, so typing "Dha" and "dha" give the
                // same rows.
                String text = etDialogSearch.getText().toString().toLowerCase();
                locationAdapter.filter(text);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The position is looked up in nameList, so that list must hold the rows currently
                // shown, whether filtered or not.
                String locationName = locationAdapter.nameList.get(position).getName();
                tvSearchLocation.setText(locationName);
                tvSearchLocation.setTextColor(getResources().getColor(R.color.grey_700));
                // Only stored here; it is sent with the next speciality picked from the other
                // dialog, and it stays "all" until a location is chosen.
                locationId = locationAdapter.nameList.get(position).getId();
                // Refills nameList from the adapter's arrayList after the choice, which undoes any
                // filtering applied while typing.
                locationAdapter.nameList.clear();
                locationAdapter.nameList.addAll(locationAdapter.arrayList);
            }
        });
        dialog.show();
    }

    /**
     * Same dialog layout and wiring as the location picker, but over a copy of specialitiesList,
     * and a row tap here starts the doctor list instead of only recording the choice.
     */
    private void showSearchSpecilityDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dd_serach_location_dialog);
        ListView lv = (ListView) dialog.findViewById(R.id.listViewDialog);
        TextView tvDialogTittle = (TextView) dialog.findViewById(R.id.tvDialogTitle);
        ImageButton imbDialogCross = (ImageButton) dialog.findViewById(R.id.imbtn_dialog_cross);
        RelativeLayout rlDialogCross = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_cross);
        final EditText etDialogSearch = (EditText) dialog.findViewById(R.id.etSearchDialog);
        Button btnDialogDone = (Button) dialog.findViewById(R.id.btnDoneDialog);
        tvDialogTittle.setText(getActivity().getResources().getString(R.string.select_speciality));
        etDialogSearch.setHint(getActivity().getResources().getString(R.string.dd_search_doctor_type_hint));

        imbDialogCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rlDialogCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnDialogDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        specilityAdapter = new DDSearchSpecilityAdapter(getActivity(), R.layout.dd_search_location_item, new ArrayList<Specialities>(specialitiesList));
        lv.setAdapter(specilityAdapter);

        etDialogSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = etDialogSearch.getText().toString().toLowerCase();
                specilityAdapter.filter(text);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The id comes from the filtered nameList at the tapped position, as in the
                // location picker.
                specialityId = specilityAdapter.nameList.get(position).getId();
                Intent toDoctorList = new Intent(getActivity(), DDDoctorListAcitvity.class);
                // Uses the location chosen earlier in the location picker, or "all" if none was
                // chosen.
                toDoctorList.putExtra("location", locationId);
                toDoctorList.putExtra("speciality", specialityId);
                specilityAdapter.nameList.clear();
                specilityAdapter.nameList.addAll(specilityAdapter.arrayList);
                startActivity(toDoctorList);
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the loading dialog when the view goes away so it does not outlive the screen.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSearchLocation:
                showSearchLoactionDialog();
                break;
            case R.id.llSearchType:
                showSearchSpecilityDialog();
                break;
            case R.id.llProfileMessage:
                // Opening the profile also hides the banner. The cross only hides it, and a newly
                // created view works out visibility again from preferences.
                startActivity(new Intent(getActivity(), ShowUserProfileActivity.class));
                llProfileMessage.setVisibility(View.GONE);
                break;
            case R.id.llProfileCross:
                llProfileMessage.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Returns the live static list, not a copy, so callers see each later fetch and can change
     * what the pickers show.
     */
    public static ArrayList<Locations> getLocationList() {
        return locationList;
    }

    public static ArrayList<Specialities> getSpecialityList() {
        return specialitiesList;
    }
}
