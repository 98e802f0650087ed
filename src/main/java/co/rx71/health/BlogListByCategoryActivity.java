/*
 * Lists the blog posts of one category, loading more pages as the user scrolls. onCreate sets the
 * toolbar title through RxHealthActivity, builds the Retrofit BlogApi, reads the "category" extra
 * and requests page 1. The first page's response becomes blogList. displayBlogListRecycler then
 * either shows the empty-state layout or binds a BlogListAdapter to that list and attaches an
 * EndlessRecyclerViewScrollListener. Each onLoadMore call fetches the page the listener asks for,
 * for the same category, and appends it to the same list before notifying the adapter. Every
 * request is wrapped in a progress dialog, and when offline a Snackbar offers to open settings.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.adapter.BlogListAdapter;
import co.rx71.health.api.BlogApi;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.model.blogmodel.blogList.BlogListMainModel;
import co.rx71.health.network.NetworkManager;

import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BlogListByCategoryActivity extends RxHealthActivity {

    Toolbar toolbar;
    RestAdapter restAdapter;
    BlogApi api;
    BlogListAdapter adapter;
    ProgressDialog pd;
    OkHttpClient client ;
    LinearLayoutManager llm;
    RecyclerView rvBlogByCategory;
    /**
     * Used only for the first request. Later page numbers come from the scroll listener's page
     * argument.
     */
    int pageNo = 1;
    LinearLayout llNoDataFound;
    TextView tvTest, toolbarTitle;
    /**
     * Category id sent with every request, both the first page and load-more pages.
     */
    private int cat;

    /**
     * Replaced by the first-page response. After that, the adapter holds this same list object, so
     * items appended by load-more show up in it.
     */
    private List<BlogListMainModel> blogList = new ArrayList<BlogListMainModel>() ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_list_by_category_activity);

        setToolbarTitle(getResources().getString(R.string.blog_title));

        initializeViews();

        //rest adapter for Rest APi
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.blog_host)).build();
        api = restAdapter.create(BlogApi.class);

        Intent intent = getIntent();
        // Falls back to category 2 when the launching intent has no "category" extra.
        cat  = intent.getIntExtra("category", 2);

        getDataFromBlogApi();

        RxHealthApplication.getInstance().trackEvent("Blog List By Search Fragment","Shown","Shown");
    }

    private void initializeViews() {
        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
        rvBlogByCategory = (RecyclerView) findViewById(R.id.rvBlogByCategory);
    }

    private void getDataFromBlogApi() {
        // Shown before the connectivity check, so both the online and offline branches dismiss it.
        pd = ProgressDialog.show(BlogListByCategoryActivity.this,"",getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(BlogListByCategoryActivity.this)) {
            api.getBlogListByCategory(cat ,pageNo, new Callback<List<BlogListMainModel>>() {
                @Override
                public void success(List<BlogListMainModel> posts, Response response) {
                    // Must be assigned before displayBlogListRecycler runs, because that method
                    // reads blogList to decide between the empty state and the list.
                    blogList = posts;
                    pd.dismiss();
                    displayBlogListRecycler();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    // A failed first page leaves both the list and the empty-state layout as the
                    // layout defines them, and no scroll listener is attached.
                    Log.d("ABD",error.toString());
                }
            });
        } else{
            pd.dismiss();
            Snackbar.make(findViewById(R.id.blogListByCategoryActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    private void displayBlogListRecycler() {

        // An empty first page shows llNoDataFound and hides the list, and no scroll listener is
        // added, so no further pages are requested.
        if (blogList.size() < 1) {
            llNoDataFound.setVisibility(View.VISIBLE);
            rvBlogByCategory.setVisibility(View.GONE);
        } else {

            llNoDataFound.setVisibility(View.GONE);
            rvBlogByCategory.setVisibility(View.VISIBLE);

            // The same layout manager is given to the scroll listener below, which is built around
            // it.
            llm = new LinearLayoutManager(this);
            // Tells the RecyclerView that changes to its content don't change its own size.
            rvBlogByCategory.setHasFixedSize(true);
            rvBlogByCategory.setLayoutManager(llm);

            if (blogList != null) {
                adapter = new BlogListAdapter(this, blogList);
                rvBlogByCategory.setAdapter(adapter);

                //loading more data on scrolling.
                rvBlogByCategory.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {

                        // Each load-more request replaces pd with a new dialog, which its own
                        // callback then dismisses.
                        pd = ProgressDialog.show(BlogListByCategoryActivity.this, "", getResources().getString(R.string.loading));

                        if (NetworkManager.isInternetAvailable(BlogListByCategoryActivity.this)) {
                            //making api call to load more
                            api.getBlogListByCategory(cat, page, new Callback<List<BlogListMainModel>>() {
                                @Override
                                public void success(List<BlogListMainModel> posts, Response response) {
                                    // Appends to the list the adapter already holds.
                                    // notifyDataSetChanged then redraws all rows, not just the new
                                    // ones.
                                    blogList.addAll(posts);
                                    adapter.notifyDataSetChanged();
                                    pd.dismiss();

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // On failure nothing is appended. The dialog is closed and the
                                    // error is logged.
                                    pd.dismiss();
                                    Log.d("ABD", error.toString());
                                }
                            });
                        } else {
                            pd.dismiss();
                            Snackbar.make(findViewById(R.id.blogListByCategoryActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                                        }
                                    }).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home) {
            // The call finishes the activity and still falls through to the superclass handler
            // below.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
