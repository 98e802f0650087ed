/*
 * Shows a paged list of doctors matched to the symptoms the user picked. On view creation it reads
 * the selected symptoms from shared preferences and the gender from a static field, and builds a
 * comma-joined symptom id string. It then chains two network calls: first the disease lookup for
 * those symptoms, then, only when at least one disease comes back, the doctor lookup for the
 * joined disease ids. The first doctor page sets up the RecyclerView, and a scroll listener
 * fetches later pages into the same list and adapter. Each callback returns early when the
 * fragment is no longer added, before touching dialogs or views.
 */
package co.rx71.health.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.adapter.SCDoctorsAdapter;
import co.rx71.health.api.SCApi;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.SCSharedPreferences;
import co.rx71.health.model.scmodel.sc.Data;
import co.rx71.health.model.scmodel.scDisease.DiseaseData;
import co.rx71.health.model.scmodel.scDisease.SCDiseaseModel;
import co.rx71.health.model.scmodel.scDoctor.DoctorData;
import co.rx71.health.model.scmodel.scDoctor.SCDoctorModel;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;
import co.rx71.health.utility.SCUtility;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SCSuggestedDoctorsFragment extends Fragment {


    private LinearLayoutManager llm;
    private RecyclerView rvSuggestedDoctor;
    /**
     * pds belongs to the disease request and pd to the doctor requests; pd is reassigned each time
     * a page load starts, and the callbacks dismiss whatever dialog it holds at that moment.
     */
    private ProgressDialog pd, pds;
    private SCDoctorsAdapter doctorAdapter;
    private View view;

    /**
     * These three values are passed to the item decoration; with a span count of 1 the list is
     * spaced like a one-column grid, edges included.
     */
    private int spanCount = 1;
    private int spacingPixel;
    private boolean includeEdge = true;

    /**
     * pageNo is only used for the first doctor request and is not changed here; later pages take
     * their number from the scroll listener's page argument.
     */
    private int pageNo = 1;
    /**
     * symptomIds and diseaseIds hold the comma-joined id strings sent to the API; they start empty
     * and are filled before the request that reads them.
     */
    private String symptomIds = "", diseaseIds = "", gender;

    private SCApi api;

    private SCSharedPreferences prefs;

    /**
     * doctorList is replaced by the first page's data, and later pages are appended to the list
     * the adapter was constructed with, followed by notifyDataSetChanged.
     */
    private ArrayList<DoctorData> doctorList = new ArrayList<>();
    private ArrayList<DiseaseData> diseaseList = new ArrayList<>();
    private ArrayList<Data> selectedList = new ArrayList<>();

    private LinearLayout llNoDataFound ;

    public SCSuggestedDoctorsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.sc_suggested_doctor_fragment, container, false);
        RxHealthApplication.getInstance().trackEvent("Symptom Checker Details Suggested Doctor", " Shown ", "Shown");

        prefs = new SCSharedPreferences();
        // The empty list from the field initializer is replaced here, before getSymptomIds reads
        // it.
        selectedList = SCSharedPreferences.getSelectedList(getActivity());
        gender = SCUtility.SELECTED_GENDER;

        // Must run after selectedList is loaded, or the symptom string would be empty.
        symptomIds = getSymptomIds();

        rvSuggestedDoctor = (RecyclerView) view.findViewById(R.id.rvSuggestedDoctor);
        llNoDataFound = (LinearLayout) view.findViewById(R.id.llNoDataFound);

        spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForScDiagnose);
        api = ServiceGenerator.createService(getActivity(), SCApi.class);

        // Starts the request chain; the view is returned before any data arrives, and the list is
        // filled in later from the callbacks.
        getDiseasesFromApi();

        return view;
    }

    private void getDiseasesFromApi() {

        // The dialog is shown before the connectivity check, so both the offline branch and the
        // callbacks can dismiss it.
        pds = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading));

        // When offline no request is made; the dialog is closed and a Snackbar offers to open the
        // system settings screen.
        if (NetworkManager.isInternetAvailable(getActivity())) {
            api.getSCDiseaseList(gender, symptomIds, new Callback<SCDiseaseModel>() {
                @Override
                public void success(SCDiseaseModel scDiseaseList, Response response) {
                    // Callbacks can arrive after the fragment has been detached, when
                    // getActivity() may return null, so they stop here first.
                    if (!isAdded()) return;

                    // While the fragment is added, each callback dismisses the dialog first, so it
                    // closes on both success and failure.
                    pds.dismiss();
                    diseaseList = scDiseaseList.getData();

                    // An empty disease list ends the chain with a message, because the doctor
                    // request needs at least one disease id.
                    if (diseaseList.size() > 0) {

                        // diseaseIds must be set before getDataFromApi, since that request reads
                        // the field.
                        diseaseIds = getDiseaseIds();

                        getDataFromApi();
                    } else {

                        Snackbar.make(getActivity().findViewById(R.id.scDetailsActivity), getResources().getString(R.string.no_data_found),
                                Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (!isAdded()) return;

                    pds.dismiss();
                    Snackbar.make(getActivity().findViewById(R.id.scDetailsActivity), getResources().getString(R.string.server_problem),
                            Snackbar.LENGTH_LONG).show();
                }
            });

        } else {

            pds.dismiss();
            Snackbar.make(getActivity().findViewById(R.id.scDetailsActivity), getResources().getString(R.string.no_network),
                    Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    private void getDataFromApi() {

        pd = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(getActivity())) {

            // The first page uses pageNo, which is 1.
            api.getSCDoctorsList(diseaseIds, pageNo, new Callback<SCDoctorModel>() {
                @Override
                public void success(SCDoctorModel scDoctorModel, Response response) {
                    if (!isAdded()) return;

                    pd.dismiss();
                    doctorList = scDoctorModel.getData();
                    // displayRecyclerView chooses between the list and the empty state based on
                    // the size of this first page.
                    displayRecyclerView();
                }

                @Override
                public void failure(RetrofitError error) {
                    if (!isAdded()) return;

                    pd.dismiss();

                    // The action's click listener is empty, so the button only dismisses the
                    // Snackbar.
                    Snackbar.make(getActivity().findViewById(R.id.llSuggestedDoctor), getResources().getString(R.string.server_problem),
                            Snackbar.LENGTH_LONG)
                            .setAction(getResources().getString(R.string.btnOk), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();

                    Log.d("Error", String.valueOf(error.getMessage()));
                }
            });

        } else {

            pd.dismiss();
            Snackbar.make(getActivity().findViewById(R.id.llSuggestedDoctor), getResources().getString(R.string.no_network),
                    Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    private void displayRecyclerView() {

        // With zero doctors the list is hidden and the no-data layout is shown; no scroll listener
        // is attached in that case, so no further pages are requested.
        if (doctorList.size() > 0) {

            llNoDataFound.setVisibility(View.GONE);
            rvSuggestedDoctor.setVisibility(View.VISIBLE);

            // Decoration, layout manager, adapter and scroll listener are all attached here, only
            // after the first page has arrived.
            rvSuggestedDoctor.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));
            llm = new LinearLayoutManager(getActivity());
            rvSuggestedDoctor.setLayoutManager(llm);

            doctorAdapter = new SCDoctorsAdapter(doctorList, getActivity());
            rvSuggestedDoctor.setAdapter(doctorAdapter);

            // The listener gets the same layout manager that was set on the RecyclerView and calls
            // onLoadMore with the page number it tracks.
            rvSuggestedDoctor.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {

                    pd = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading));

                    // Uses the listener's page argument rather than the pageNo field.
                    api.getSCDoctorsList(diseaseIds, page, new Callback<SCDoctorModel>() {
                        @Override
                        public void success(SCDoctorModel scDoctorModel, Response response) {
                            if (!isAdded()) return;

                            pd.dismiss();
                            // New rows are appended in place, and the adapter is told to redraw
                            // the whole data set.
                            doctorList.addAll(scDoctorModel.getData());
                            doctorAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (!isAdded()) return;

                            pd.dismiss();

                            Snackbar.make(getActivity().findViewById(R.id.llSuggestedDoctor), getResources().getString(R.string.no_network),
                                    Snackbar.LENGTH_LONG)
                                    .setAction(getResources().getString(R.string.server_problem), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).show();

                            Log.d("Error", String.valueOf(error.getMessage()));
                        }
                    });
                }
            });

        } else {

            rvSuggestedDoctor.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends every selected symptom id followed by a comma, so ids 3 and 7 give "3,7," with a
     * trailing comma; an empty selection gives "".
     */
    private String getSymptomIds() {

        String makeIds = "";

        for (int i = 0; i < selectedList.size(); i++) {

            String firstString = selectedList.get(i).getId().toString() + ",";
            makeIds = makeIds + firstString;
        }

        return makeIds;
    }

    /**
     * Puts commas only between disease ids, so ids 4 and 9 give "4,9" and a single id 4 gives "4";
     * an empty list gives "".
     */
    private String getDiseaseIds() {

        String makeIds = "";

        for (int i = 0; i < diseaseList.size(); i++) {

            String firstString;

            // Every id but the last is followed by a comma
            if (i != diseaseList.size() - 1) {
                firstString = diseaseList.get(i).getId().toString() + ",";
            } else {
                firstString = diseaseList.get(i).getId().toString();
            }

            makeIds = makeIds + firstString;
        }

        return makeIds;
    }
}
