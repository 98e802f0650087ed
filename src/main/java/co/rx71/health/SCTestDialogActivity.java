/*
 * Shows, in a dialog-styled screen, the medical procedures of one disease fetched by id. onCreate
 * wires the views, builds a request path from the "id" intent extra and starts getDataFromApi. On
 * success the callback stores the treatment list, and displayProcedures chooses between the
 * RecyclerView and the no-data panel. Without a network, a Snackbar with a shortcut to system
 * settings takes the place of the request. A click on the close area finishes the screen, and a
 * click on the no-data panel opens a mail chooser.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import co.rx71.health.adapter.KDBDetailsMPAdapter;
import co.rx71.health.api.KDBApi;
import co.rx71.health.model.kdbmodel.details.KDBDetailsMainModel;
import co.rx71.health.model.kdbmodel.details.TreatmentData;
import co.rx71.health.model.kdbmodel.details.TreatmentDataMedicalProcedures;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SCTestDialogActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * displayProcedures only replaces it when the response carries at least one treatment entry.
     */
    public ArrayList<TreatmentDataMedicalProcedures> mpList = new ArrayList<TreatmentDataMedicalProcedures>();

    /**
     * disease is the fixed first segment of the request path built in onCreate.
     */
    private String disease = "disease", token, tokenType;
    private RecyclerView rvTest;
    private LinearLayout llCrossDialog, llDrugsContainer, llNoDataFound;
    private KDBDetailsMPAdapter adapter;
    private LinearLayoutManager llm;
    private KDBApi api;
    private String id, path;
    private ProgressDialog pd;

    private Gson gson;
    private SharedPreferences tokenPref;
    private RestAdapter restAdapter;
    private OkHttpClient client;

    private String includeUrl;

    /**
     * The success callback replaces this list with the response's treatment data, and only
     * displayProcedures reads it.
     */
    public ArrayList<TreatmentData> treatmentDataList = new ArrayList<TreatmentData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_test_dialog_activity);

        /*Linked Id Here*/
        llCrossDialog = (LinearLayout) findViewById(R.id.llCrossDialog);
        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
        llDrugsContainer = (LinearLayout) findViewById(R.id.llDrugsContainer);
        rvTest = (RecyclerView) findViewById(R.id.rvTest);
        // Query string that asks the API to embed several related sections in one response; of
        // these, only treatment is read in this class.
        includeUrl = "?include=description,cause,riskFactor,healthTips,peopleAtRisk,relatedSymptomList,faqList,specilistDoctors,treatment,videos";
        api = ServiceGenerator.createService(SCTestDialogActivity.this, KDBApi.class);
        id = getIntent().getStringExtra("id");
        // For id "42" this yields "disease/42/?include=...". If the extra is absent, id is null
        // and string concatenation writes the segment as "null".
        path = disease + "/" + id + "/" + includeUrl;
        getDataFromApi(path);

        /*Click handlers*/
        llNoDataFound.setOnClickListener(this);
        llCrossDialog.setOnClickListener(this);
    }

    private void getDataFromApi(final String requestUrl) {
        // The dialog is shown before the connectivity check, so each branch below has to dismiss
        // it itself.
        pd = ProgressDialog.show(SCTestDialogActivity.this, "", getResources().getString(R.string.loading));
        if (NetworkManager.isInternetAvailable(SCTestDialogActivity.this)) {
            api.getSymptomDetails(requestUrl, new Callback<KDBDetailsMainModel>() {
                @Override
                public void success(KDBDetailsMainModel details, Response response) {
                    // The dialog is dismissed before the nested getters reach into the response,
                    // so the spinner is gone before the views change.
                    pd.dismiss();
                    treatmentDataList = details.getData().getTreatment().getData();
                    displayProcedures();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    // On failure the screen keeps its layout state and only the dialog disappears.
                    // String.valueOf turns a null message into the text "null" for the log call.
                    Log.d("Error", String.valueOf(error.getMessage()));
                }
            });
        } else {
            pd.dismiss();
            // Anchored to the scDrugContainer view of the layout. The action opens the system
            // settings screen so the user can turn on a connection.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.scDrugContainer), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG);
            snackbar.setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
            }).show();
        }
    }

    private void displayProcedures() {
        // Only the first treatment entry's procedures are shown. With no entries, mpList stays
        // empty.
        if (treatmentDataList.size() > 0) {
            mpList = treatmentDataList.get(0).getMedicalProcedures();
        }

        // Reached both with a replaced list and, when there are no treatment entries, with the
        // initial empty list, which brings up the no-data panel.
        if (mpList.size() == 0) {
            llDrugsContainer.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
        } else {
            // A new layout manager and adapter are made on each call, so a repeat call rebinds the
            // list instead of appending to it.
            llm = new LinearLayoutManager(SCTestDialogActivity.this);
            llDrugsContainer.setVisibility(View.VISIBLE);
            llNoDataFound.setVisibility(View.GONE);
            rvTest.setLayoutManager(llm);
            adapter = new KDBDetailsMPAdapter(mpList, SCTestDialogActivity.this);
            rvTest.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; only the two views registered in onCreate send clicks here.
        switch (v.getId()) {
            case R.id.llCrossDialog:
                finish();
                break;
            case R.id.llNoDataFound:
                // The no-data panel also serves as a contact link. It sends an ACTION_SEND intent
                // with a fixed recipient, subject and body through a chooser, so the user picks
                // the mail app.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "mail body");
                startActivity(Intent.createChooser(emailIntent, "Send Mail Using"));

        }
    }
}
