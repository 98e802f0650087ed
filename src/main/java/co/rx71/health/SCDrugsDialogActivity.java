/*
 * Fetches the full knowledge-base entry for a disease and shows the drugs of its first treatment.
 * onCreate builds the disease path from the "id" extra, starts getDataFromApi and registers the
 * cross button. On success the treatment list is stored, and displayDrugs takes the first
 * treatment's drugs and picks either the drug list or the no-data panel. Offline, a snackbar links
 * to the system settings; a server failure is only logged.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import co.rx71.health.adapter.KDBDetailsDrugsAdapter;
import co.rx71.health.api.KDBApi;
import co.rx71.health.model.kdbmodel.details.KDBDetailsMainModel;
import co.rx71.health.model.kdbmodel.details.TreatmentData;
import co.rx71.health.model.kdbmodel.details.TreatmentDataDrugs;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the drugs of the first treatment of the disease whose id arrives in the "id" extra, as a
 * dialog-styled screen closed by the cross button.
 */
public class SCDrugsDialogActivity extends AppCompatActivity implements View.OnClickListener {

    private KDBApi api;
    private LinearLayout llCrossDialog, llDrugsContainer, llNoDataFound;
    private ProgressDialog pd;
    /**
     * For id "7" the path becomes "disease/7/?include=...", the same full request the details
     * screen makes, though only the treatment block is used.
     */
    private String disease = "disease", id, path, includeUrl;
    private RecyclerView rvDrugs;
    private LinearLayoutManager llm;
    /**
     * Replaced by the response in the success callback; displayDrugs reads only its first element.
     */
    private ArrayList<TreatmentData> treatmentDataList = new ArrayList<>();
    /**
     * Starts empty so that a response without treatments still reaches the size check below with
     * an empty list and shows the no-data panel.
     */
    private ArrayList<TreatmentDataDrugs> drugsList = new ArrayList<>();
    private KDBDetailsDrugsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_drugs_dialog_activity);
        llCrossDialog = (LinearLayout) findViewById(R.id.llCrossDialog);
        llDrugsContainer = (LinearLayout) findViewById(R.id.llDrugsContainer);
        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
        rvDrugs = (RecyclerView) findViewById(R.id.rvDrugs);
        includeUrl = "?include=description,cause,riskFactor,healthTips,peopleAtRisk,relatedSymptomList,faqList,specilistDoctors,treatment,videos";
        api = ServiceGenerator.createService(SCDrugsDialogActivity.this, KDBApi.class);
        id = getIntent().getStringExtra("id");
        path = disease + "/" + id + "/" + includeUrl;
        getDataFromApi(path);
        llCrossDialog.setOnClickListener(this);
    }

    private void getDataFromApi(String path) {
        pd = ProgressDialog.show(SCDrugsDialogActivity.this, "", getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(SCDrugsDialogActivity.this)) {
            api.getSymptomDetails(path, new Callback<KDBDetailsMainModel>() {
                @Override
                public void success(KDBDetailsMainModel kdbDetailsMainModel, Response response) {
                    pd.dismiss();
                    // Only the treatment block of the response is kept; the other embedded blocks
                    // are ignored.
                    treatmentDataList = kdbDetailsMainModel.getData().getTreatment().getData();
                    displayDrugs();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    Log.d("Error", String.valueOf(error.getMessage()));
                }
            });
        } else {
            pd.dismiss();
            Snackbar.make(findViewById(R.id.scDrugContainer), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    private void displayDrugs() {
        // Only the drugs of the first treatment are shown.
        if (treatmentDataList.size() > 0)
            drugsList = treatmentDataList.get(0).getDrugs();
        // Both cases end here: no treatment at all, and a first treatment with no drugs. For
        // treatments A with 3 drugs and B with 2, the list shows A's 3 and B is never shown.
        if (drugsList.size() == 0) {
            llDrugsContainer.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
        } else {
            // A fresh layout manager and adapter are made on each display; the adapter wraps
            // drugsList directly.
            llm = new LinearLayoutManager(this);
            llDrugsContainer.setVisibility(View.VISIBLE);
            llNoDataFound.setVisibility(View.GONE);
            rvDrugs.setLayoutManager(llm);
            adapter = new KDBDetailsDrugsAdapter(drugsList, this);
            rvDrugs.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // The id check makes the listener close the screen only for a click on the cross button.
        if (v.getId() == R.id.llCrossDialog) {
            finish();
        }
    }
}
