/*
 * Shows, in a dialog-styled screen, the list of videos for one disease fetched by id. onCreate
 * wires the views and, when an intent is present, builds the request path from its "id" extra and
 * calls getDataFromApi. The success callback stores the videos, and displayVideos chooses between
 * the ListView and the no-data panel. Without a network, a Snackbar with a settings shortcut takes
 * the place of the request. onDestroy removes a progress dialog that is still showing, and the
 * close area finishes the screen.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.rx71.health.adapter.VideoListViewAdapter;
import co.rx71.health.api.KDBApi;
import co.rx71.health.model.kdbmodel.details.KDBDetailsMainModel;
import co.rx71.health.model.kdbmodel.details.VideosData;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SCVideoDialogActivity extends AppCompatActivity implements View.OnClickListener {
    private String disease = "disease";
    private LinearLayout llCrossDialog, llForVideo, llNoDataFound;
    private KDBApi api;
    private String id, path;
    private ProgressDialog pd;
    private ListView lvVideo;
    private VideoListViewAdapter videoAdapter;
    /**
     * Starts empty and is replaced by the response's video data when a request succeeds.
     */
    private ArrayList<VideosData> videoList = new ArrayList<VideosData>();

    private String includeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_video_dialog_activity);

        /*Linked Id Here*/
        llCrossDialog = (LinearLayout) findViewById(R.id.llCrossDialog);
        llForVideo = (LinearLayout) findViewById(R.id.llForVideo);
        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
        lvVideo = (ListView) findViewById(R.id.lvVideo);
        // The same include query as the procedures screen; here only the videos section of the
        // response is read.
        includeUrl = "?include=description,cause,riskFactor,healthTips,peopleAtRisk,relatedSymptomList,faqList,specilistDoctors,treatment,videos";


        /*Create the API service*/
        api = ServiceGenerator.createService(SCVideoDialogActivity.this, KDBApi.class);

        Intent mIntent = getIntent();
        // Without an intent, no request is made and no progress dialog is shown, so the views stay
        // as the layout defines them.
        if (mIntent != null) {
            id = mIntent.getStringExtra("id");
            path = disease + "/" + id + "/" + includeUrl;
            getDataFromApi(path);
        }
        llCrossDialog.setOnClickListener(this);
    }

    private void getDataFromApi(final String requestUrl) {
        pd = ProgressDialog.show(SCVideoDialogActivity.this, "", getResources().getString(R.string.loading));
        if (NetworkManager.isInternetAvailable(SCVideoDialogActivity.this)) {
            api.getSymptomDetails(requestUrl, new Callback<KDBDetailsMainModel>() {
                @Override
                public void success(KDBDetailsMainModel details, Response response) {
                    pd.dismiss();
                    // The response may arrive after the screen has started finishing. The dialog
                    // is dismissed first, and the return then keeps the views of a closing
                    // activity from being updated.
                    if (isFinishing()) return;
                    videoList = details.getData().getVideos().getData();
                    displayVideos();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    Log.d("Error", String.valueOf(error.getMessage()));
                }
            });
        } else {
            pd.dismiss();
            Snackbar snackbar = Snackbar.make(findViewById(R.id.scDrugContainer), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG);
            snackbar.setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        // pd stays null when no request was started. Dismissing a dialog that is still showing
        // keeps it from outliving its window when the activity is destroyed before the callback
        // runs.
        if (pd != null && pd.isShowing()) pd.dismiss();
        super.onDestroy();
    }

    private void displayVideos() {

        // An empty list, whether the initial one or one from the response, shows the no-data
        // panel, which has no click handler in this screen.
        if (videoList.size() == 0) {
           llForVideo.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
        } else {
            llNoDataFound.setVisibility(View.GONE);
            llForVideo.setVisibility(View.VISIBLE);

            // A new adapter is built on each call and bound to the current videoList.
            videoAdapter = new VideoListViewAdapter(videoList, SCVideoDialogActivity.this);
            lvVideo.setAdapter(videoAdapter);
            lvVideo.setFocusable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close area is registered, so any other id falls through with no effect.
        switch(v.getId()){
            case R.id.llCrossDialog:
                finish();
                break;
        }
    }
}
