/*
 * Fetches the full knowledge-base entry for a disease and shows only its health tips. onCreate
 * builds the disease path from the "id" extra, starts getDataFromApi and registers the cross
 * button. On success the tips replace tipsList, and displayTips picks either the tip list or the
 * no-data panel. Offline, a snackbar offers the settings screen; a server failure is only logged,
 * so both panels keep the visibility the layout gives them.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.rx71.health.api.KDBApi;
import co.rx71.health.model.kdbmodel.details.HealthTipsData;
import co.rx71.health.model.kdbmodel.details.KDBDetailsMainModel;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the health tips of the disease whose id arrives in the "id" extra, as a dialog-styled
 * screen closed by the cross button.
 */
public class SCAdviceDialogActivity extends AppCompatActivity implements View.OnClickListener {

    private KDBApi api;
    private LinearLayout llCrossDialog, llDrugsContainer, llNoDataFound;
    private ProgressDialog pd;
    /**
     * disease is the fixed first path segment: for id "7" the path becomes
     * "disease/7/?include=...", the same request format the knowledge-base details screen builds.
     */
    private String disease = "disease", id, path, includeUrl;
    private ListView lvAdvice;
    /**
     * Starts empty and is replaced wholesale by the response list in the success callback.
     */
    private ArrayList<HealthTipsData> tipsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_advice_dialog_activity);
        llCrossDialog = (LinearLayout) findViewById(R.id.llCrossDialog);
        llDrugsContainer = (LinearLayout) findViewById(R.id.llDrugsContainer);
        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
        lvAdvice = (ListView) findViewById(R.id.lvAdvice);
        includeUrl = "?include=description,cause,riskFactor,healthTips,peopleAtRisk,relatedSymptomList,faqList,specilistDoctors,treatment,videos";
        api = ServiceGenerator.createService(SCAdviceDialogActivity.this, KDBApi.class);
        id = getIntent().getStringExtra("id");
        path = disease + "/" + id + "/" + includeUrl;
        getDataFromApi(path);
        llCrossDialog.setOnClickListener(this);
    }

    private void getDataFromApi(String path) {
        pd = ProgressDialog.show(SCAdviceDialogActivity.this, "", getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(SCAdviceDialogActivity.this)) {
            api.getSymptomDetails(path, new Callback<KDBDetailsMainModel>() {
                @Override
                public void success(KDBDetailsMainModel kdbDetailsMainModel, Response response) {
                    pd.dismiss();
                    // Only the health tips block of the response is kept; the other embedded
                    // blocks are ignored.
                    tipsList = kdbDetailsMainModel.getData().getHealthTips().getData();
                    displayTips();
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

    /**
     * An empty tip list hides the list container and shows the no-data panel. Otherwise the tip
     * strings are copied into a plain string list and shown one per row with the platform's
     * single-line item layout.
     */
    private void displayTips() {
        if (tipsList.size() == 0) {
            llDrugsContainer.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
        } else {
            ArrayList<String> tips = new ArrayList<>();
            for (HealthTipsData tip : tipsList) {
                tips.add(tip.getTip());
            }
            llDrugsContainer.setVisibility(View.VISIBLE);
            llNoDataFound.setVisibility(View.GONE);
            lvAdvice.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tips));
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
