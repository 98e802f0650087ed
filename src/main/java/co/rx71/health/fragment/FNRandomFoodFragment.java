/*
 * Shows random foods in a two-column grid, loaded from FoodListingInterface one page at a time.
 * onCreateView creates the service and starts the first request, and it looks up rv in the same
 * call, before the asynchronous callback can run displayRecyclerList. That method sets up the grid
 * and the adapter over list. It also adds a scroll listener that appends further pages to list and
 * a tap listener that opens a food's details by id. The floating button opens food search, and
 * onDestroy dismisses pd, which every load shares, if it is still showing.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import co.rx71.health.FNFoodDetailsActivity;
import co.rx71.health.FNFoodListSearchActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.adapter.GridAdapter;
import co.rx71.health.api.FoodListingInterface;
import co.rx71.health.extra.EndlessRecyclerViewScrollListener;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.foodmodel.Data;
import co.rx71.health.model.foodmodel.FoodlistingModelMain;
import co.rx71.health.model.foodmodel.GridListModel;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FNRandomFoodFragment extends Fragment implements View.OnClickListener {
    private RecyclerView rv;
    private FoodListingInterface foodInterface;
    /**
     * Used only for the first request; later pages use the number the scroll listener passes to
     * onLoadMore.
     */
    private int pageNo =1;
    private ArrayList<GridListModel> itemList;
    private RestAdapter adapter;
    private ProgressDialog pd;
    private int spacingPixel;
    /**
     * Must match the column count given to GridLayoutManager, so that the spacing decoration
     * places gaps for the same number of columns.
     */
    private int spanCount=2;
    private boolean includeEdge=false;
    private ArrayList<Data> list = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private FloatingActionButton fab;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fn_random_food_fragment,container,false);
        foodInterface = ServiceGenerator.createService(getActivity(), FoodListingInterface.class);

        // calling method to get data from api
        getDataFromApi();
        rv = (RecyclerView)v.findViewById(R.id.rv);
        fab = (FloatingActionButton) v.findViewById(R.id.fab);

        fab.setOnClickListener(this);
        return v;
    }



    private void getDataFromApi(){

        // The dialog is cancelable, so the user can close it with back; the request keeps running
        // and its callback still dismisses the dialog.
        pd = ProgressDialog.show(getActivity(), "", getActivity().getResources().getString(R.string.loading));
        pd.setCancelable(true);

        if(NetworkManager.isInternetAvailable(getActivity())) {
            foodInterface.getRandomFoods(pageNo, new Callback<FoodlistingModelMain>() {
                @Override
                public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                    // The response may arrive after the fragment has been detached, when
                    // getActivity() returns null; returning here skips all UI work in that case.
                    if (!isAdded()) return;
                    pd.dismiss();
                    // Replaces list with the first page; this is the list handed to the adapter
                    // and appended to by later pages.
                    list = foodlistingModelMain.getData();


                    displayRecyclerList();


                }


                @Override
                public void failure(RetrofitError error) {
                    if (!isAdded()) return;
                    pd.dismiss();
                    Toast.makeText(getActivity(),"Fails"
                            + String.valueOf(error.getMessage()),Toast.LENGTH_LONG).show();
                }
            });
        }
        else {
            pd.dismiss();

            // The snackbar is anchored to foodDietHolder in the host activity's layout, and its
            // Connect action opens the system settings screen.
            Snackbar.make(getActivity().findViewById(R.id.foodDietHolder), "No Network", Snackbar.LENGTH_LONG)
                    .setAction("Connect", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();

        }
    }

    /**
     * Runs after the first page arrives and wires rv's layout, spacing, adapter and listeners
     * around the list just loaded.
     */
    private void displayRecyclerList() {

        spacingPixel =getResources().getDimensionPixelSize(R.dimen.spacingForGrid);

        rv.addItemDecoration(new GridItemSpacingWithEdge(spanCount,spacingPixel,includeEdge));
        layoutManager = new GridLayoutManager(getActivity(),2);
        rv.setLayoutManager(layoutManager);



        final GridAdapter gridAdapter = new GridAdapter(list,getActivity());

        rv.setAdapter(gridAdapter);


        // The scroll listener is built on the same layoutManager as rv and supplies the page
        // number to fetch.
        rv.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // pd is replaced by a new dialog for each page, so onDestroy only sees the latest
                // one.
                pd = ProgressDialog.show(getActivity(), "", getActivity().getResources().getString(R.string.loading));
                pd.setCancelable(true);

                foodInterface.getRandomFoods(page, new Callback<FoodlistingModelMain>() {
                    @Override
                    public void success(FoodlistingModelMain foodlistingModelMain, Response response) {
                        if (!isAdded()) return;
                        // New results are appended to the list that was given to gridAdapter, and
                        // the adapter is then told its data changed.
                        list.addAll(foodlistingModelMain.getData());
                        gridAdapter.notifyDataSetChanged();
                        pd.dismiss();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!isAdded()) return;
                        pd.dismiss();
                        Toast.makeText(getActivity(),"Fails"
                                + String.valueOf(error.getMessage()),Toast.LENGTH_LONG).show();
                    }
                });
            }

        });

        rv.addOnItemTouchListener(new RecyclerClickListener(getActivity(), new RecyclerClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                Intent intent =new Intent(getActivity(), FNFoodDetailsActivity.class);
                // The id is read from the adapter's items at the tapped position, logged as for
                // example "Food Selected(42)", and passed under the "id" extra.
                int id =gridAdapter.items.get(position).getId();
                RxHealthApplication.getInstance().trackEvent("Food List",
                        "Food Selected("+id+")",
                        "Food Selected("+id+")");

                intent.putExtra("id",id);

                startActivity(intent);
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps a dialog that is still showing from outliving
        // the fragment.
        if (pd != null && pd.isShowing()) pd.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id =v.getId();

        // Only the fab is registered with this listener, so it is the only case handled.
        switch (id){

            case R.id.fab:
                Intent intent = new Intent(getActivity(),FNFoodListSearchActivity.class);
                intent.putExtra("parent","foodlisting");
                startActivity(intent);
                break;
        }
    }

}
