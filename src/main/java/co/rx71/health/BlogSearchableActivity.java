/*
 * Shows the latest blog posts and lets the user search them, using two RecyclerViews in one
 * layout. onCreate sets up the toolbar, builds the Retrofit BlogApi and loads page 1 of the
 * general list into rvBlog. Tapping imbtnSearch with non-empty text stores the text in query and
 * loads page 1 of results into rvBlogSearch. Both paths share blogList, adapter, llm and pd. Each
 * first-page success replaces blogList, and the matching display method switches visibility, binds
 * a new BlogListAdapter and adds an endless-scroll listener that appends later pages to that list.
 * getFormatedDate is a static helper that converts a date string from one pattern to another.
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
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.adapter.BlogListAdapter;
import co.rx71.health.api.BlogApi;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.model.blogmodel.blogList.BlogListMainModel;
import co.rx71.health.network.NetworkManager;

import com.squareup.okhttp.OkHttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is its own click listener, and onClick handles only the search button.
 */
public class BlogSearchableActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    RestAdapter restAdapter;
    BlogApi api;
    BlogListAdapter adapter;
    ProgressDialog pd;
    OkHttpClient client ;
    LinearLayoutManager llm;
    RecyclerView rvBlog, rvBlogSearch;
    /**
     * Always 1 here. Pages after the first come from the scroll listener's page argument.
     */
    int pageNo = 1;
    LinearLayout llNoDataFound;
    TextView tvTest, toolbarTitle;
    /**
     * Set on each search tap. Later load-more requests read this field at scroll time, so they
     * always use the latest query.
     */
    String query;
    EditText etSearch;
    ImageButton imbtnSearch;

    /**
     * Shared by the general list and the search results. Whichever first-page response came last
     * replaces it.
     */
    private List<BlogListMainModel> blogList = new ArrayList<BlogListMainModel>() ;
    /**
     * Input pattern for getFormatedDate: a date and time joined by a literal T, with no zone or
     * fractional seconds.
     */
    String formatrecived = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Output pattern: full month name, two-digit day, comma, four-digit year.
     */
    String formarwanted  = "MMMM dd, yyyy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar_top);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's own title is hidden. toolbar_title shows the text instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.blog_title));

        initializeViews();

        //rest adapter for Rest APi
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.blog_host)).build();
        api = restAdapter.create(BlogApi.class);

        // The general list loads once at startup, and search results only load when the button is
        // tapped.
        getDataFromBlogApi();

        imbtnSearch.setOnClickListener(this);
    }

    private void initializeViews() {
        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
        rvBlog = (RecyclerView) findViewById(R.id.rvBlog);
        rvBlogSearch = (RecyclerView) findViewById(R.id.rvBlogSearch);
        etSearch = (EditText) findViewById(R.id.etSearch);
        imbtnSearch  =(ImageButton) findViewById(R.id.imbtnSearch);
    }

    private void getDataFromBlogApi() {
        // The dialog is shown before the connectivity check, so each branch below dismisses it.
        pd = ProgressDialog.show(BlogSearchableActivity.this,"",getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(BlogSearchableActivity.this)) {
            api.getBlogList(pageNo, new Callback<List<BlogListMainModel>>() {
                @Override
                public void success(List<BlogListMainModel> posts, Response response) {
                    // Replaces the shared list. displayBlogListRecycler then binds it to rvBlog.
                    blogList = posts;
                    pd.dismiss();
                    displayBlogListRecycler();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    // On failure the views keep their layout state and no scroll listener is
                    // attached.
                    Log.d("ABD",error.toString());
                }
            });
        } else{
            pd.dismiss();
            Snackbar.make(findViewById(R.id.blogListActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    private void getSearchedDataFromApi() {
        // Each search stores its dialog in the same pd field used by the other requests.
        pd = ProgressDialog.show(BlogSearchableActivity.this,"",getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(BlogSearchableActivity.this)) {
            api.getBlogListSearched(query ,pageNo, new Callback<List<BlogListMainModel>>() {
                @Override
                public void success(List<BlogListMainModel> posts, Response response) {
                    // clear() empties the list object the previous adapter was given. blogList
                    // then points at the search response, which the new adapter receives.
                    blogList.clear();
                    blogList = posts;
                    pd.dismiss();
                    displaySearchedBlogListRecycler();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    Log.d("ABD",error.toString());
                }
            });
        } else{
            pd.dismiss();
            Snackbar.make(findViewById(R.id.blogListActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    private void displaySearchedBlogListRecycler() {

        // With no results, both lists are hidden and only the empty-state layout shows.
        if (blogList.size() < 1) {
            llNoDataFound.setVisibility(View.VISIBLE);
            rvBlogSearch.setVisibility(View.GONE);
            rvBlog.setVisibility(View.GONE);
        } else {

            llNoDataFound.setVisibility(View.GONE);
            // Hides the general list so that only the search results are visible.
            rvBlog.setVisibility(View.GONE);
            rvBlogSearch.setVisibility(View.VISIBLE);

            // A new layout manager is made for each search and passed to the new scroll listener.
            llm = new LinearLayoutManager(this);
            rvBlogSearch.setHasFixedSize(true);
            rvBlogSearch.setLayoutManager(llm);

            if (blogList != null) {
                adapter = new BlogListAdapter(this, blogList);
                rvBlogSearch.setAdapter(adapter);

                //loading more data on scrolling.
                rvBlogSearch.clearOnScrollListeners();
                // The clearOnScrollListeners call just above drops any listener from an earlier
                // search. That leaves one listener per search, starting its page count fresh.
                rvBlogSearch.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {

                        pd = ProgressDialog.show(BlogSearchableActivity.this, "", getResources().getString(R.string.loading));

                        if (NetworkManager.isInternetAvailable(BlogSearchableActivity.this)) {
                            //making api call to load more
                            api.getBlogListSearched(query, page, new Callback<List<BlogListMainModel>>() {
                                @Override
                                public void success(List<BlogListMainModel> posts, Response response) {
                                    // Appends to the list the current search adapter holds, then
                                    // redraws every row.
                                    blogList.addAll(posts);
                                    adapter.notifyDataSetChanged();
                                    pd.dismiss();

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    pd.dismiss();
                                    // On failure nothing is appended. The dialog is closed and the
                                    // error is logged.
                                    Log.d("ABD", error.toString());
                                }
                            });
                        } else {
                            pd.dismiss();
                            Snackbar.make(findViewById(R.id.blogListActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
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

    private void displayBlogListRecycler() {

        // The same empty-state handling as for search, but here it runs for the general first
        // page.
        if (blogList.size() < 1) {
            llNoDataFound.setVisibility(View.VISIBLE);
            rvBlogSearch.setVisibility(View.GONE);
            rvBlog.setVisibility(View.GONE);
        } else {

            llNoDataFound.setVisibility(View.GONE);
            rvBlogSearch.setVisibility(View.GONE);
            // Shows the general list and hides any search results.
            rvBlog.setVisibility(View.VISIBLE);

            llm = new LinearLayoutManager(this);
            rvBlog.setHasFixedSize(true);
            rvBlog.setLayoutManager(llm);

            if (blogList != null) {
                adapter = new BlogListAdapter(this, blogList);
                rvBlog.setAdapter(adapter);

                //loading more data on scrolling.
                rvBlog.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                    // This listener is added without clearing others, because this method runs
                    // only from the startup fetch. It loads general pages through getBlogList.
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {

                        pd = ProgressDialog.show(BlogSearchableActivity.this, "", getResources().getString(R.string.loading));

                        if (NetworkManager.isInternetAvailable(BlogSearchableActivity.this)) {
                            //making api call to load more
                            api.getBlogList(page, new Callback<List<BlogListMainModel>>() {
                                @Override
                                public void success(List<BlogListMainModel> posts, Response response) {
                                    // The new page is appended to the shared list, which the
                                    // general adapter holds at this point.
                                    blogList.addAll(posts);
                                    adapter.notifyDataSetChanged();
                                    pd.dismiss();

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    pd.dismiss();
                                    Log.d("ABD", error.toString());
                                }
                            });
                        } else {
                            pd.dismiss();
                            Snackbar.make(findViewById(R.id.blogListActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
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

    //to get a proper date from JSON response
    public static String getFormatedDate(String dateString, String inputPattern, String outputPattern) {

        // dateString should match inputPattern, else it is returned as it came. With this class's
        // patterns, month 03 and day 05 come out as "March 05, " followed by the four-digit year.
        // Both formats use the device's default locale and time zone, so the month name follows
        // the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(inputPattern);
        // Stays null only if parsing throws, and in that case the method returns before using it.
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, the input string is returned unchanged instead of a partial
            // result.
            return dateString;
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        // The parsed Date is formatted with the output pattern and returned.
        dateString = outputFormat.format(date);

        return dateString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, for example when the user leaves while a
        // request is running, so it does not outlive the activity.
        if (pd != null && pd.isShowing()) pd.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home) {
            // Finishes the activity, then still lets the superclass see the item.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imbtnSearch) {
            query = etSearch.getText().toString();
            // Empty text starts no request. Whitespace-only text is not trimmed and is still
            // searched.
            if (query.length() != 0) {
                getSearchedDataFromApi();
            }
        }
    }
}
