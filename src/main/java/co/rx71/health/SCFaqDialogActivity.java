/*
 * Shows the FAQ entries for one disease in a dialog-styled screen. onCreate reads the "id" extra,
 * builds a request path and passes it to getDataFromApi, which fetches the details model through
 * the KDBApi service while a progress dialog is up. On success the callback stores the returned
 * FAQ groups in faqDataList and calls displayFaqs, which shows either a RecyclerView of FAQs or
 * the no-data panel. Without a network, a Snackbar offers a shortcut to the system settings
 * instead, and the cross panel closes the screen.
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

import co.rx71.health.adapter.KDBDetailsFaqAdapter;
import co.rx71.health.api.KDBApi;
import co.rx71.health.model.kdbmodel.details.FaqListData;
import co.rx71.health.model.kdbmodel.details.FaqListDataFaqs;
import co.rx71.health.model.kdbmodel.details.KDBDetailsMainModel;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SCFaqDialogActivity extends AppCompatActivity implements View.OnClickListener {

    private KDBApi api;
    private LinearLayout llCrossDialog, llDrugsContainer, llNoDataFound;
    private ProgressDialog pd;
    /**
     * disease is the fixed first segment of the request path, and id is filled from the launching
     * intent.
     */
    private String disease = "disease", id, path, includeUrl;
    private RecyclerView rvFAQ;
    private LinearLayoutManager llm;
    private ArrayList<FaqListData> faqDataList = new ArrayList<>();
    /**
     * faqsList starts empty, so displayFaqs falls into the no-data branch when the response
     * carries no FAQ groups.
     */
    private ArrayList<FaqListDataFaqs> faqsList = new ArrayList<>();
    private KDBDetailsFaqAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_faq_dialog_activity);
        llCrossDialog = (LinearLayout) findViewById(R.id.llCrossDialog);
        llDrugsContainer = (LinearLayout) findViewById(R.id.llDrugsContainer);
        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
        rvFAQ = (RecyclerView) findViewById(R.id.rvFAQ);
        // The query asks for every detail section, but this screen reads only the FAQ list from
        // the response.
        includeUrl = "?include=description,cause,riskFactor,healthTips,peopleAtRisk,relatedSymptomList,faqList,specilistDoctors,treatment,videos";
        api = ServiceGenerator.createService(SCFaqDialogActivity.this, KDBApi.class);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            // For an id of "42" this gives "disease/42/?include=description,...". A missing extra
            // leaves id null, and string concatenation then puts the text "null" into the path.
            path = disease + "/" + id + "/" + includeUrl;
            getDataFromApi(path);
        }
        //click listner for cross button
        llCrossDialog.setOnClickListener(this);

    }

    private void getDataFromApi(String path) {

        // The dialog is shown before the network check, so each of the three branches below
        // dismisses it.
        pd = ProgressDialog.show(SCFaqDialogActivity.this, "", getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(SCFaqDialogActivity.this)) {
            api.getSymptomDetails(path, new Callback<KDBDetailsMainModel>() {
                @Override
                public void success(KDBDetailsMainModel kdbDetailsMainModel, Response response) {

                    pd.dismiss();
                    // Replaces the whole list with the FAQ groups from the response before
                    // displayFaqs reads it.
                    faqDataList = kdbDetailsMainModel.getData().getFaqList().getData();
                    displayFaqs();

                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    // A failed request is only logged, so both panels keep the visibility set by
                    // the layout.
                    Log.d("Error", String.valueOf(error.getMessage()));
                }
            });
        } else {
            pd.dismiss();
            // The Snackbar is anchored to scDrugContainer, so that view must exist in this layout.
            Snackbar.make(findViewById(R.id.scDrugContainer), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(settingsIntent);
                        }
                    }).show();
        }

    }

    private void displayFaqs() {
        // Only the first FAQ group is shown. With no groups, faqsList keeps its previous value,
        // which is the initial empty list.
        if (faqDataList.size() > 0)
            faqsList = faqDataList.get(0).getFaqs();
        if (faqsList.size() == 0) {
            llDrugsContainer.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
        } else {
            // A new layout manager and adapter are built on each call, and the adapter receives
            // the faqsList reference.
            llm = new LinearLayoutManager(this);
            llDrugsContainer.setVisibility(View.VISIBLE);
            llNoDataFound.setVisibility(View.GONE);
            rvFAQ.setLayoutManager(llm);
            adapter = new KDBDetailsFaqAdapter(faqsList, this);
            rvFAQ.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the cross panel is registered with this listener.
        if (v.getId() == R.id.llCrossDialog) {
            finish();
        }
    }
}
