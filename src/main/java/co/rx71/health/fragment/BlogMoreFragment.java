/*
 * Shows two lists of blog posts fetched with Retrofit: a vertical list of recent posts that grows
 * by one page each time the More button is tapped, and a horizontal archive list for the month
 * picked in a spinner, which loads further pages as it is scrolled. onCreateView fills the
 * spinner, builds the REST client, asks for the first recent page and wires the button, while the
 * archive is requested only from the spinner's selection callback. Each fetch stores its result in
 * blogList or blogListArchive and then calls a display method that builds an adapter over that
 * same list. Later pages are therefore appended in place and only need a notify. Every request
 * first checks connectivity and, without it, shows a Snackbar whose action opens the system
 * settings.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.adapter.BlogArchiveSpinnerAdapter;
import co.rx71.health.adapter.BlogPostsArchiveAdapter;
import co.rx71.health.adapter.BlogRecentPostsAdapter;
import co.rx71.health.api.BlogApi;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.MyLinearLayoutManager;
import co.rx71.health.model.blogmodel.BlogArchiveSpinnerModel;
import co.rx71.health.model.blogmodel.blogList.BlogListMainModel;
import co.rx71.health.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BlogMoreFragment extends Fragment{

    ///////////Global Variables Starts////////////////////
    private Spinner spArchive;
    /**
     * rvRecentPosts stacks recent posts vertically; rvPostsArchive shows the archive in a
     * horizontal row.
     */
    private RecyclerView rvRecentPosts,rvPostsArchive;
    /**
     * Stays null until a non-empty recent page has been displayed; getMoreRecentPostsFromBlogApi
     * checks this to choose between building the list and notifying it.
     */
    private BlogRecentPostsAdapter adapter;
    private BlogPostsArchiveAdapter archiveAdapter;
    private BlogArchiveSpinnerAdapter spAdapter;
    private MyLinearLayoutManager llm,llmArchive;
    private RestAdapter restAdapter;
    private BlogApi api;
    /**
     * Page of recent posts to request. It starts at 1 and is incremented before each More request,
     * so the first tap asks for page 2.
     */
    private int pageNo = 1;
    private String createdAt = "created_at";
    /**
     * Page size sent with every recent-posts request, so each More tap asks for up to 3 more
     * posts.
     */
    private int perPage = 3;
    private Button btnMore;
    private int spacingPixel;

    /**
     * Starting archive year and month. Both are overwritten from the chosen spinner entry before
     * any archive request is made.
     */
    private int year = 2016;
    private int monthnum = 3;
    /**
     * Assigned only here, so the first archive request for a month always asks for page 1; later
     * pages use the page argument from the scroll listener.
     */
    private int pageNoForArchive = 1;
    /**
     * Replaced by each first-page result and then appended to by scroll loads; archiveAdapter is
     * built over whichever list instance is current.
     */
    private List<BlogListMainModel> blogListArchive = new ArrayList<>();
    private List<BlogListMainModel> blogList = new ArrayList<>();

    private ProgressDialog pd,pdArchive;

    //Grid for Archive List
    private int spanCount = 3;
    /**
     * spanCount and includeEdge only configure the spacing decoration; the archive itself uses a
     * horizontal linear layout.
     */
    private boolean includeEdge = true;
    ///////////////Global Variables Ends//////////////////

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.blog_more_fragment, container, false);

        //////////Assign ID's Starts//////////////////
        spArchive = (Spinner)rootView.findViewById(R.id.spArchive);
        btnMore = (Button)rootView.findViewById(R.id.btnMore);
        showSpinnerArchive();

        rvRecentPosts = (RecyclerView)rootView.findViewById(R.id.rvRecentPosts);
        rvPostsArchive = (RecyclerView)rootView.findViewById(R.id.rvPostsArchive);

        //////////Assign ID's Ends///////////////////

        //Rest Adapter Starts//////////////
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.posts_host))
                .build();

        // Every fetch in this class, including the spinner and scroll callbacks, goes through api,
        // so it must exist before any of them run.
        api = restAdapter.create(BlogApi.class);
        //Rest Adapter Ends////////////////

        getRecentPostsFromBlogApi();

        //Set Onclick Listener For More Button Starts///////////////////////
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is bumped before the request and is not rolled back if the request
                // fails, so the next tap moves on to the following page.
                pageNo++;
                getMoreRecentPostsFromBlogApi();
            }
        });
        //Set Onclick Listener For More Button Ends/////////////////////////////

        //Analytics Events//////////////
        RxHealthApplication.getInstance().trackEvent("Blog More Fragment", "Shown", "Shown");
        ///////////////////////////

        return rootView;
    }// onCreateView ends///////////
    //////////////////Network Call Methods/////////////


    private void getPostArchiveFromBlogApi(){
        // Fetches the first archive page for the current year and monthnum; the result replaces
        // blogListArchive and the archive list is rebuilt.
        if (NetworkManager.isInternetAvailable(getActivity())){
            api.getBlogListArchive(year, monthnum, pageNoForArchive, new Callback<List<BlogListMainModel>>() {
                @Override
                public void success(List<BlogListMainModel> blogListMainModels, Response response) {
                    // Drops the result if the fragment was detached while the request was in
                    // flight, because the display step needs getActivity() and the views.
                    if (!isAdded()) return;
                    blogListArchive = blogListMainModels;
                    displayPostsArchiveListRecycler();
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failures are only logged, so after a spinner change the archive stays empty.
                    Log.d("ABD",error.toString());
                }
            });
        }else {
            Snackbar.make(getActivity().findViewById(R.id.llBlogMoreFragemnt), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The action opens the general system settings screen.
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }

    }//

    /**
     * Loads page pageNo of recent posts once, at startup. The returned list replaces blogList, so
     * the adapter built over it holds the same list that More requests later append to.
     */
    private void getRecentPostsFromBlogApi(){
       if (NetworkManager.isInternetAvailable(getActivity())){
           api.getBlogListRecent(createdAt, perPage, pageNo, new Callback<List<BlogListMainModel>>() {
               @Override
               public void success(List<BlogListMainModel> blogListMainModels, Response response) {
                   if (!isAdded()) return;
                   blogList = blogListMainModels;
                   displayRecentBlogListRecycler();
               }

               @Override
               public void failure(RetrofitError error) {
                   // On failure blogList keeps its initial empty list, and a later More tap can
                   // still append to it.
                   Log.d("ABD",error.toString());
               }
           });
       }else {
           // Called from onCreateView, before this fragment's view is in the activity.
           Snackbar.make(getActivity().findViewById(R.id.drawer_layout), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                   .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           startActivity(new Intent(Settings.ACTION_SETTINGS));
                       }
                   }).show();
       }
    }//

    /**
     * Uses pageNo after the button has already incremented it, so this always asks for the page
     * after the last one requested.
     */
    private void getMoreRecentPostsFromBlogApi(){
        if (NetworkManager.isInternetAvailable(getActivity())){
            api.getBlogListRecent(createdAt, perPage, pageNo, new Callback<List<BlogListMainModel>>() {
                @Override
                public void success(List<BlogListMainModel> blogListMainModels, Response response) {
                    if (!isAdded()) return;
                    // Appends to the list the adapter holds, so a notify is enough. adapter is
                    // only created when the first page had posts; until then the list is built here.
                    blogList.addAll(blogListMainModels);
                    if (adapter == null) displayRecentBlogListRecycler();
                    else adapter.notifyDataSetChanged();
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("ABD",error.toString());
                }
            });
        }else {
            Snackbar.make(getActivity().findViewById(R.id.llBlogMoreFragemnt), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }//


    /////////////////Network Call Methods Ends////////////


    /*
    Display recycler view of list of blog list archive.
     */
    private void displayPostsArchiveListRecycler(){
        // An empty result, such as a month with no posts, hides the archive row. The row is shown
        // again for the next non-empty month.
        if (blogListArchive.size() < 1){
            rvPostsArchive.setVisibility(View.GONE);
        }else{
            rvPostsArchive.setVisibility(View.VISIBLE);

                spacingPixel = getActivity().getResources().getDimensionPixelSize(R.dimen.recyclerViewSpacingPostsArchive);
                // Each new month rebuilds the list through this method, so the spacing decoration
                // is added only the first time to keep the gaps from doubling.
                if (rvPostsArchive.getItemDecorationCount() == 0)
                    rvPostsArchive.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel,includeEdge));

                // A new layout manager is created on every call, and the scroll listener below is
                // bound to this one.
                llmArchive = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
                rvPostsArchive.setHasFixedSize(false);
                rvPostsArchive.setLayoutManager(llmArchive);
                rvPostsArchive.setNestedScrollingEnabled(false);


                if (blogListArchive != null) {
                    archiveAdapter = new BlogPostsArchiveAdapter(getActivity(), blogListArchive);
                    rvPostsArchive.setAdapter(archiveAdapter);
                    // Removes the previous month's listener before adding a new one, so one scroll
                    // does not trigger loads from several listeners.
                    rvPostsArchive.clearOnScrollListeners();
                    rvPostsArchive.addOnScrollListener(new EndlessRecyclerViewScrollListener(llmArchive) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {

                            // page comes from the scroll listener, not from pageNoForArchive. year
                            // and monthnum are read from the fields at load time, so they follow
                            // the latest spinner choice.
                            if (NetworkManager.isInternetAvailable(getActivity())){
                                api.getBlogListArchive(year, monthnum, page, new Callback<List<BlogListMainModel>>() {
                                    @Override
                                    public void success(List<BlogListMainModel> blogListMainModels, Response response) {
                                        // Appends in place to the list archiveAdapter holds, so a
                                        // notify is enough to show the new page.
                                        blogListArchive.addAll(blogListMainModels);
                                        archiveAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Log.d("ABD",error.toString());
                                    }
                                });
                            }else {
                                Snackbar.make(getActivity().findViewById(R.id.llBlogMoreFragemnt), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                                        .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                                            }
                                        }).show();
                            }
                        }
                    });
                }

        }
    }

    /*
    Display recycler View of blog list recent. No need to scroll Endless
     */
    private void displayRecentBlogListRecycler(){
        // Hides the recent list when the first page came back empty.
        if (blogList.size() < 1){
            rvRecentPosts.setVisibility(View.GONE);
        }else {
            rvRecentPosts.setVisibility(View.VISIBLE);

            // Builds a new layout manager and adapter each time it runs. It runs for the first
            // page, and for a More result only while no adapter exists yet.
            llm = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvRecentPosts.setHasFixedSize(false);
            rvRecentPosts.setNestedScrollingEnabled(false);
            rvRecentPosts.setLayoutManager(llm);

            if (blogList != null){
                adapter = new BlogRecentPostsAdapter(getActivity(),blogList);
                rvRecentPosts.setAdapter(adapter);
            }
        }
    }//



    /*
    * Fill the archive spinner with months and their years
    * */
    private void showSpinnerArchive() {
        //Spinner Model For Archive
        ArrayList<BlogArchiveSpinnerModel> spList = new ArrayList<>();

        //Month Number
        int[] nummonth = new int[]{
                6, 5, 4, 3, 2, 1,
                12, 11, 10, 9, 8,
        };

        // Entry i pairs nummonth[i] with month[i] and years[i]. Both resource arrays must
        // therefore have at least as many entries as nummonth (11 here) and be in the same order.
        String[] month = getActivity().getResources().getStringArray(R.array.month);
        int[] years = getActivity().getResources().getIntArray(R.array.year);

        //Created Model Of Spinner Model For Archive
        for (int i = 0; i < nummonth.length; i++) {
            BlogArchiveSpinnerModel listInstance = new BlogArchiveSpinnerModel();
            listInstance.setMonthNum(nummonth[i]);
            listInstance.setMonthName(month[i]);
            listInstance.setYear(years[i]);
            spList.add(listInstance);
        }


        //Adapter Setup for Archive Spinner
        spAdapter = new BlogArchiveSpinnerAdapter(getActivity(), spList);
        spArchive.setAdapter(spAdapter);

        //SpinnerTouchListener
        spArchive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                //Load the archive of the selected month
                year = spAdapter.spList.get(position).getYear();
                // year and monthnum are read from the adapter's own list, so position must index
                // spList exactly as it was handed to the adapter.
                monthnum = spAdapter.spList.get(position).getMonthNum();
                // Clears the old month's posts and notifies before the request, so they are not
                // shown while the new month loads.
                blogListArchive.clear();
                if (archiveAdapter != null) archiveAdapter.notifyDataSetChanged();
                getPostArchiveFromBlogApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

    }


}//main class ends
