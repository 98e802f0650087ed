/*
 * Fetches the diseases that match the user's selected symptoms and gender, and lists them.
 * onCreateView reads the saved symptom list from SCSharedPreferences, joins its ids into one
 * comma-terminated string, takes the gender from SCUtility.SELECTED_GENDER and sends the request
 * through the SCApi service. On success the result is saved back to preferences, its ids are
 * appended to SCUtility.diseaseIds, and displayRecyclerView shows either the list or the
 * empty-state layout. On a server failure or with no network, a Snackbar is shown instead.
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
import co.rx71.health.adapter.SCProbableDiseasesAdapter;
import co.rx71.health.api.SCApi;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.SCSharedPreferences;
import co.rx71.health.model.scmodel.sc.Data;
import co.rx71.health.model.scmodel.scDisease.DiseaseData;
import co.rx71.health.model.scmodel.scDisease.SCDiseaseModel;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;
import co.rx71.health.utility.SCUtility;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SCProbableDiseasesFragment extends Fragment {

    private SCApi api;
    private RecyclerView rvProbableDisease;
    private LinearLayout llNoDataFound;
    private ProgressDialog pd;
    private LinearLayoutManager llm;
    private int spacingPixel;
    private SCProbableDiseasesAdapter diseaseAdapter;
    /**
     * Passed to GridItemSpacingWithEdge; a span count of 1 matches the single-column
     * LinearLayoutManager.
     */
    private int spanCount = 1;
    private boolean includeEdge = true;
    /**
     * Replaced in onCreateView by the saved list, which must happen before getSymptomIds reads it.
     */
    private ArrayList<Data> selectedList = new ArrayList<>();
    private ArrayList<DiseaseData> diseaseList = new ArrayList<>();
    private SCSharedPreferences prefs;
    private String gender, symptomIds;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sc_probable_diagnosis_fragment, container, false);
        RxHealthApplication.getInstance().trackEvent("Symptom Checker Details Probable Diseases", " Shown ", "Shown");
        prefs = new SCSharedPreferences();
        // These steps must run in this order: the saved list is loaded before its ids are joined,
        // and the service is created before getDataFromApi uses api.
        selectedList = SCSharedPreferences.getSelectedList(getActivity());
        symptomIds = getSymptomIds();
        gender = SCUtility.SELECTED_GENDER;

        rvProbableDisease = (RecyclerView) view.findViewById(R.id.rvProbableDisease);
        llNoDataFound = (LinearLayout) view.findViewById(R.id.llNoDataFound);
        spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForScDiagnose);
        api = ServiceGenerator.createService(getActivity(), SCApi.class);
        getDataFromApi();
        return view;
    }

    //    Get data from server
    private void getDataFromApi() {
        // The dialog is shown before the network check, so the offline branch and both callbacks
        // dismiss it.
        pd = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading));
        if (NetworkManager.isInternetAvailable(getActivity())) {
            api.getSCDiseaseList(gender, symptomIds, new Callback<SCDiseaseModel>() {
                @Override
                public void success(SCDiseaseModel scDiseaseModel, Response response) {
                    // The Retrofit callback can arrive after the fragment has been detached, when
                    // getActivity() returns null. This check returns early before getActivity() or
                    // getResources() is used.
                    if (!isAdded()) return;
                    pd.dismiss();
                    diseaseList = scDiseaseModel.getData();
                    // Saved before setDiseaseIds and displayRecyclerView, so the stored list and
                    // the appended ids come from the same response.
                    prefs.saveDiseaseList(getActivity(), diseaseList);
                    setDiseaseIds();
                    displayRecyclerView();
                }

                @Override
                public void failure(RetrofitError error) {
                    if (!isAdded()) return;
                    pd.dismiss();
                    // Anchored on llProbableDisease, looked up through the activity. The action's
                    // empty handler means tapping OK only dismisses the bar.
                    Snackbar.make(getActivity().findViewById(R.id.llProbableDisease), getResources().getString(R.string.server_problem), Snackbar.LENGTH_LONG)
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
            // This runs from onCreateView, before the fragment's view is in the activity, so the
            // Snackbar is anchored on the activity's own layout.
            Snackbar.make(getActivity().findViewById(R.id.scDetailsActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the system Settings screen so the user can turn a connection
                            // on; this fragment does not retry the request afterwards.
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    // Display data using Recycler View
    private void displayRecyclerView() {
        // An empty list hides the RecyclerView and shows the no-data layout instead.
        if (diseaseList.size() > 0) {
            llNoDataFound.setVisibility(View.GONE);
            rvProbableDisease.setVisibility(View.VISIBLE);
            // The decoration is added each time this branch runs; it runs once per successful
            // fetch of this fragment.
            rvProbableDisease.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));
            llm = new LinearLayoutManager(getActivity());
            rvProbableDisease.setLayoutManager(llm);
            diseaseAdapter = new SCProbableDiseasesAdapter(diseaseList, getActivity());
            rvProbableDisease.setAdapter(diseaseAdapter);
        } else {
            rvProbableDisease.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends each id followed by a comma. Example: symptoms with ids 3 and 7 give "3,7,", and an
     * empty list gives an empty string that is still sent to the API.
     */
    private String getSymptomIds() {
        String ids = "";
        for (int i = 0; i < selectedList.size(); i++) {
            String id = selectedList.get(i).getId().toString() + ",";
            ids += id;
        }
        return ids;
    }

    /**
     * Appends each disease id plus a comma to whatever SCUtility.diseaseIds already holds; nothing
     * in this class clears it. Example: with diseaseIds starting empty and diseases 12 and 40, it
     * becomes "12,40,".
     */
    private void setDiseaseIds() {
        for (int i = 0; i < diseaseList.size(); i++) {
            String id = diseaseList.get(i).getId().toString() + ",";
            SCUtility.diseaseIds += id;
        }
    }

}
