/*
 * Shows the whole food catalogue as a two-column grid, starting from page 1 and appending more
 * pages as the user scrolls. onCreate builds the service and calls getDataFromApi. Its success
 * path stores the first page in list and calls displayRecyclerList, which attaches the adapter,
 * the spacing, paging and the tap listener. Tapping a food logs an analytics event and opens
 * FNFoodDetailsActivity with its id. The floating button opens FNFoodListSearchActivity, marked as
 * coming from this screen.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.rx71.health.adapter.GridAdapter;
import co.rx71.health.api.FoodListingInterface;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.foodmodel.Data;
import co.rx71.health.model.foodmodel.FoodlistingModelMain;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FNFoodListingActivity extends RxHealthActivity implements View.OnClickListener {

    /**
     * pageNo is used only for the first request. Later pages take the number the scroll listener
     * supplies.
     */
    private int pageNo = 1, spanCount = 2, spacingPixel;
    private RelativeLayout rlGridItem;
    private boolean includeEdge = false;
    private RestAdapter getTokenAdapter;
    private ProgressDialog pd;
    private RecyclerView rv;
    private RestAdapter adapter;
    private LinearLayoutManager layoutManager;
    private FoodListingInterface getTokenApi;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Replaced by the first page's list before the adapter is built, so the adapter and the paging
     * appends share that list.
     */
    private ArrayList<Data> list = new ArrayList<>();
    private FloatingActionButton fab;
    private FoodListingInterface foodInterface;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fn_foodlisting_acitivity);

        setToolbarTitle(getResources().getString(R.string.tv_fn_main_activity_foodlisting));
        rv = (RecyclerView) findViewById(R.id.rv);
        rlGridItem = (RelativeLayout) findViewById(R.id.rlGridItem);
        foodInterface = ServiceGenerator.createService(FNFoodListingActivity.this, FoodListingInterface.class);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);

        RxHealthApplication.getInstance().trackEvent("Food List Page ", "Shown", "Shown");
        // getDataFromApi is called only here, so displayRecyclerList adds its decoration and
        // listeners once per activity creation.
        getDataFromApi();
    }

    private void getDataFromApi(){
        pd = ProgressDialog.show(FNFoodListingActivity.this, "", getResources().getString(R.string.loading));
        // When offline, no request is sent and the grid stays empty. The snackbar's action opens
        // the system settings.
        if (NetworkManager.isInternetAvailable(FNFoodListingActivity.this)) {
            foodInterface.getFoods(pageNo, new Callback<FoodlistingModelMain>() {
                @Override
                public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                    pd.dismiss();
                    list = foodlistingModelMain.getData();
                    displayRecyclerList();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    Toast.makeText(FNFoodListingActivity.this, getResources().getString(R.string.server_problem), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            pd.dismiss();
            Snackbar.make(findViewById(R.id.foodListingActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
            }).show();
        }
    }

    private void displayRecyclerList() {
        // Two columns, which matches the spanCount passed to the spacing decoration below.
        layoutManager = new GridLayoutManager(FNFoodListingActivity.this, 2);
        rv.setLayoutManager(layoutManager);
        spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForGrid);
        rv.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));
        // A final local captured by both listeners below, so paging and taps work on this one
        // adapter.
        final GridAdapter gridAdapter = new GridAdapter(list, FNFoodListingActivity.this);
        rv.setAdapter(gridAdapter);
        rv.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount) {
                pd = ProgressDialog.show(FNFoodListingActivity.this, "", getResources().getString(R.string.loading));
                if (NetworkManager.isInternetAvailable(FNFoodListingActivity.this)) {
                    foodInterface.getFoods(page,
                            new Callback<FoodlistingModelMain>() {
                                @Override
                                public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                                    // Appends the new page to list, the list this adapter was
                                    // built over, redraws, and dismisses the dialog last.
                                    list.addAll(foodlistingModelMain.getData());
                                    gridAdapter.notifyDataSetChanged();
                                    pd.dismiss();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    pd.dismiss();
                                    // String.valueOf yields the text null when the error carries
                                    // no message.
                                    Toast.makeText(FNFoodListingActivity.this, String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    pd.dismiss();
                    Snackbar.make(findViewById(R.id.foodListingActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                        }
                    }).show();
                }
            }
        });
        rv.addOnItemTouchListener(new RecyclerClickListener(FNFoodListingActivity.this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(FNFoodListingActivity.this, FNFoodDetailsActivity.class);
                // The id is read from the adapter's items at the tapped position. It is sent both
                // in the analytics event label and as the id extra.
                int _id = gridAdapter.items.get(position).getId();
                RxHealthApplication.getInstance().trackEvent("Food List", "Food Selected(" + _id + ")", "Food Selected(" + _id + ")");
                intent.putExtra("id", _id);
                startActivity(intent);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                Intent intent = new Intent(FNFoodListingActivity.this, FNFoodListSearchActivity.class);
                // FNFoodListSearchActivity checks this parent extra, and for foodlisting it loads
                // results as soon as it opens.
                intent.putExtra("parent", "foodlisting");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing from a pending load, so it does not outlive the
        // activity.
        if (pd != null && pd.isShowing()) pd.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // A home item press finishes this screen, and the superclass handling still runs
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
