/*
 * Shows the first page of blog posts in a RecyclerView and appends further pages as the user
 * scrolls, with a button that opens a search activity. onCreateView builds a Retrofit client for
 * the blog host and starts the first request. That request's success stores the list and calls
 * displayBlogListRecycler, which shows either the no-data panel or the list. For a non-empty list
 * it also installs an endless-scroll listener whose onLoadMore requests the page it is given.
 * Every request shares the one ProgressDialog field pd, and onDestroyView dismisses whichever
 * dialog it holds last.
 */
package co.rx71.health.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.BlogSearchableActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.adapter.BlogListAdapter;
import co.rx71.health.api.BlogApi;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.model.blogmodel.blogList.BlogListMainModel;
import co.rx71.health.network.NetworkManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BlogListFragment extends Fragment implements View.OnClickListener{

    LinearLayout llNoDataFound;
    RecyclerView rvBlogList;
    ProgressDialog pd;
    RestAdapter restAdapter;
    BlogApi api;
    TextView tvTest;
    BlogListAdapter adapter;
    FloatingActionButton fab;
    /**
     * Only the first request reads this, and the shown code never changes it; later page numbers
     * come from onLoadMore.
     */
    int pageNo = 1;
    /**
     * Starts empty and is replaced by the first response; pages loaded by scrolling are appended
     * to whichever list it then holds.
     */
    private List<BlogListMainModel> blogList = new ArrayList<>();
    LinearLayoutManager llm;

    /**
     * Input and output patterns for getFormatedDate. Text of the form year-month-day, a literal T,
     * then time to the second, becomes full month name, two-digit day, a comma and a four-digit
     * year.
     */
    String formatrecived = "yyyy-MM-dd'T'HH:mm:ss";
    String formarwanted = "MMMM dd, yyyy";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.blog_list_fragment, container, false);
        llNoDataFound = (LinearLayout) view.findViewById(R.id.llNoDataFound);
        rvBlogList = (RecyclerView) view.findViewById(R.id.rvBlogList);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(this);

        // Retrofit 1 client with its base URL from the blog_host resource. BlogApi calls that take
        // a Callback run asynchronously and report back on the main thread.
        restAdapter = new RestAdapter.Builder().setEndpoint(getString(R.string.blog_host)).build();
        api = restAdapter.create(BlogApi.class);

        RxHealthApplication.getInstance().trackEvent("Blog List Fragment", "Shown", "Shown");

        getDataFromBlogApi();
        return view;
    }

    private void getDataFromBlogApi() {
        // The dialog is shown before the network check, so every path dismisses it: success,
        // failure and offline, or onDestroyView when the fragment goes before the answer.
        pd = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading));
        pd.setCancelable(true);
        if(NetworkManager.isInternetAvailable(getActivity())){

            api.getBlogList(pageNo, new Callback<List<BlogListMainModel>>() {
                @Override
                public void success(List<BlogListMainModel> posts, Response response) {
                    // When the fragment is no longer added, this returns without dismissing pd, so
                    // closing the dialog is left to onDestroyView.
                    if (!isAdded()) return;
                    // Replaces the list rather than appending to it, because this request always
                    // asks for page 1.
                    blogList = posts;
                    pd.dismiss();

                    displayBlogListRecycler();
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only dismisses the dialog and logs; the list and the no-data panel stay as
                    // they were.
                    pd.dismiss();
                    Log.d("ABD", error.toString());
                }
            });
        }
        else{
            pd.dismiss();

            // Called from onCreateView, before the view is attached: rvBlogList leads to the
            // fragment's own CoordinatorLayout.
            final Snackbar snackbar = Snackbar.make(rvBlogList, getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    });
            snackbar.show();
        }
    }

    private void displayBlogListRecycler() {

        // An empty first page shows the no-data panel and never installs the scroll listener, so
        // no further pages are requested.
        if(blogList.size() < 1){
            llNoDataFound.setVisibility(View.VISIBLE);
            rvBlogList.setVisibility(View.GONE);
        }
        else{
            llNoDataFound.setVisibility(View.GONE);
            rvBlogList.setVisibility(View.VISIBLE);

            // The same layout manager is also handed to the scroll listener below.
            llm = new LinearLayoutManager(getActivity());
            rvBlogList.setLayoutManager(llm);

            if(blogList != null){
                // The adapter is built over blogList itself, the same list that onLoadMore appends
                // to before calling notifyDataSetChanged.
                adapter = new BlogListAdapter(getActivity(), blogList);
                rvBlogList.setAdapter(adapter);

                // onLoadMore passes the page it receives straight to getBlogList; pageNo plays no
                // part here.
                rvBlogList.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        // Triggered only when new data needs to be appended to the list
                        pd = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading));
                        pd.setCancelable(true);

                        if(NetworkManager.isInternetAvailable(getActivity())){

                            api.getBlogList(page, new Callback<List<BlogListMainModel>>() {
                                @Override
                                public void success(List<BlogListMainModel> posts, Response response) {
                                    // Appends the new page to the list the adapter was built with,
                                    // then asks the adapter to redraw.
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
                        }
                        else{
                            pd.dismiss();

                            // Here the anchor is found through the activity by rlBlogListFragment,
                            // not through rvBlogList as in the first request.
                            final Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.rlBlogListFragment), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                                        }
                                    });
                            snackbar.show();
                        }
                    }
                });

            }


        }
    }

    /**
     * dateString should match inputPattern. On a ParseException it is returned as it came. MMMM
     * output uses the device locale's month names.
     */
    public static String getFormatedDate(String dateString, String inputPattern, String outputPattern) {

        // Both formatters use the device's default locale. SimpleDateFormat is lenient by default,
        // so an out-of-range field such as month 13 rolls over instead of failing. parse(String)
        // reads from the start of the text and need not consume all of it, so characters after the
        // pattern, such as fractional seconds, are ignored.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date date = null;

        try {
            date = inputFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            // Returning the raw input still gives callers text they can display.
            return dateString;
        }

        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        return outputFormat.format(date);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog that is still showing when the view goes before a response arrives.
        if (pd != null && pd.isShowing()) pd.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Only the floating button's id is handled; any other id falls through with no effect.
        switch (view.getId()){
            case R.id.fab :
                Intent intent = new Intent(getActivity(), BlogSearchableActivity.class);
                intent.putExtra("parent", "foodlisting");
                startActivity(intent);
                break;
        }
    }
}
