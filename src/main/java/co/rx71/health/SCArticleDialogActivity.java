/*
 * Fetches the article list for a disease id from the SCApi service and shows it in a RecyclerView.
 * onCreate reads the "id" extra, starts getDataFromApi and registers the cross button. On success
 * the articles replace articleList, and displayArticles picks either the list or the no-data
 * panel. Offline, a snackbar links to the system settings; a server failure is only logged and
 * leaves both panels as the layout sets them.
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

import co.rx71.health.adapter.SCArticleDialogAdapter;
import co.rx71.health.api.SCApi;
import co.rx71.health.model.scmodel.scArticle.ArticleData;
import co.rx71.health.model.scmodel.scArticle.SCArticleModel;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the articles of the disease whose id arrives in the "id" extra, as a dialog-styled screen
 * closed by the cross button.
 */
public class SCArticleDialogActivity extends AppCompatActivity implements View.OnClickListener {

    private SCApi api;
    private LinearLayout llCrossDialog, llDrugsContainer, llNoDataFound;
    private ProgressDialog pd;
    private String id;
    private RecyclerView rvArticle;
    private ArrayList<ArticleData> articleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_article_dialog_activity);
        llCrossDialog = (LinearLayout) findViewById(R.id.llCrossDialog);
        llDrugsContainer = (LinearLayout) findViewById(R.id.llDrugsContainer);
        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
        rvArticle = (RecyclerView) findViewById(R.id.rvArticle);
        api = ServiceGenerator.createService(SCArticleDialogActivity.this, SCApi.class);
        id = getIntent().getStringExtra("id");
        // Unlike the advice and drugs dialogs, no path string is built here; the raw id goes
        // straight to the API method.
        getDataFromApi(id);
        llCrossDialog.setOnClickListener(this);
    }

    private void getDataFromApi(String id) {
        pd = ProgressDialog.show(SCArticleDialogActivity.this, "", getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(SCArticleDialogActivity.this)) {
            api.getSCArticleList(id, new Callback<SCArticleModel>() {
                @Override
                public void success(SCArticleModel scArticleModel, Response response) {
                    pd.dismiss();
                    // The response list replaces the empty initial list before displayArticles
                    // reads its size.
                    articleList = scArticleModel.getData();
                    displayArticles();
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

    private void displayArticles() {
        // With zero articles the container is hidden and the no-data panel shown; otherwise the
        // reverse.
        if (articleList.size() == 0) {
            llDrugsContainer.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
        } else {
            llDrugsContainer.setVisibility(View.VISIBLE);
            llNoDataFound.setVisibility(View.GONE);
            // The layout manager is set just before the adapter, since a RecyclerView lays out no
            // rows without one.
            rvArticle.setLayoutManager(new LinearLayoutManager(this));
            rvArticle.setAdapter(new SCArticleDialogAdapter(articleList, this));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llCrossDialog) {
            finish();
        }
    }
}
