/*
 * Shows one blog post fetched by path. onCreate sets up the collapsing toolbar and views, builds a
 * Retrofit RestAdapter against the blog_host endpoint, and reads the "from" and "path" extras
 * before calling getDataFromApi. That method shows a progress dialog, then either requests the
 * post asynchronously from BlogApi or, when offline, dismisses the dialog and offers a Snackbar
 * shortcut to system settings. The success callback fills the image, title and HTML content, logs
 * an analytics event and stores the post's guid as shareLink, which the share menu item later
 * sends as plain text. The up button uses the "from" extra to choose between opening
 * SignUpActivity and just finishing.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.rx71.health.api.BlogApi;
import co.rx71.health.model.blogmodel.blogList.BlogListMainModel;
import co.rx71.health.network.NetworkManager;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BlogDetailsActivity extends AppCompatActivity{

    private TextView tvTitle,tvExcerpt;
    private ImageView imageViewBlogList;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    RestAdapter restAdapter;
    BlogApi api;
    ProgressDialog pd;
    OkHttpClient client ;
    private Picasso mPicasso;
    /**
     * Stays null until the fetch succeeds, so sharing before that puts a null text extra in the
     * share intent.
     */
    private String shareLink;
    /**
     * path is passed to getIndividualBlog; from is only read when the up button is pressed.
     */
    private String from, path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_details_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar title is hidden because the collapsing toolbar shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(getResources().getString(R.string.blog_details_title));
        initializeViews();

        // One Picasso instance, reused to load the featured image into imageViewBlogList.
        mPicasso = Picasso.with(this);

        //rest adapter for Rest APi
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.blog_host)).build();
        api = restAdapter.create(BlogApi.class);


        Intent intent = getIntent();
        // Without an intent nothing is fetched, and the views keep whatever the layout gives them.
        if (intent != null) {
            from      = intent.getStringExtra("from");
            path      = intent.getStringExtra("path");

            getDataFromApi(path);
        }
    }

    private void initializeViews() {
        imageViewBlogList = (ImageView) findViewById(R.id.imageViewBlogList);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvExcerpt = (TextView) findViewById(R.id.tvExcerpt);
    }

    private void getDataFromApi(String path) {
        // The dialog is shown before the network check, so every branch below must dismiss it.
        pd = ProgressDialog.show(BlogDetailsActivity.this,"",getResources().getString(R.string.loading));

        if (NetworkManager.isInternetAvailable(BlogDetailsActivity.this)) {
            api.getIndividualBlog(path, new Callback<BlogListMainModel>() {
                @Override
                public void success(BlogListMainModel post, Response response) {
                    // Retrofit delivers this callback on the main thread on Android, so the views
                    // can be updated directly here.
                    String url = post.getFeatured_image_thumbnail_url().toString();
                    mPicasso.load(url).into(imageViewBlogList);

                    String title = post.getTitle().getRendered().toString();
                    // This is the post's full rendered content. Html.fromHtml turns its markup
                    // into styled text before it goes into tvExcerpt.
                    String excerpt = post.getContent().getRendered().toString();
                    tvTitle.setText(title);
                    // The post title is embedded in both the action and label of the analytics
                    // event.
                    RxHealthApplication.getInstance().trackEvent("Blog Details","Shown(" + title + ")","Shown(" + title + ")");
                    tvExcerpt.setText(Html.fromHtml(excerpt));
                    shareLink = post.getGuid().getRendered().toString();
                    pd.dismiss();
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the dialog is closed and the error is logged, and nothing else
                    // changes on screen.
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

    //share functionality
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.share_menu, menu);
        // Returning true makes the share menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.share) {

            final Intent sendIntent = new Intent(Intent.ACTION_SEND);

            sendIntent.setType("text/plain");

            sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hello Friends, hope it will be helpful for you...!!! (testing)");
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareLink);

            // The chooser lets the user pick the target app each time instead of using a default
            // app.
            startActivity(Intent.createChooser(sendIntent, "Share link using"));
        }
        else if(id==android.R.id.home) {
            // When from is "notification" (case ignored), the up button opens SignUpActivity and
            // closes this screen. Any other value only closes this screen.
            if (from.equalsIgnoreCase("notification")) {
                Intent intent = new Intent(this, SignUpActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        // Returns true for every item, so the superclass never handles menu selections here.
        return true;
    }
}
