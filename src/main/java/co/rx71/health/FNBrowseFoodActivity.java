/*
 * Shows a screen where food can be browsed by category, vitamin, macronutrient or mineral, in four
 * collapsible sections. onCreate creates the REST service, starts a single fetch, then finds the
 * views and wires each section header. The fetch callback stores the four lists from the response
 * and builds one two-column grid per section. Header taps go through the toggle methods, which
 * keep at most one section open at a time. Tapping a grid item opens FNSearchedFoodListingActivity
 * with four string extras: the tapped item's id under its own key, and "notMe" under the other
 * three.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.rx71.health.adapter.FNBrowseFoodGroupAdapter;
import co.rx71.health.adapter.FNBrowseFoodMacroNutrientAdapter;
import co.rx71.health.adapter.FNBrowseFoodMineralAdapter;
import co.rx71.health.adapter.FNBrowseFoodVitaminAdapter;
import co.rx71.health.api.BrowseFoodInterface;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.foodmodel.browsfoodmodel.BrowseFoodMainModel;
import co.rx71.health.model.foodmodel.browsfoodmodel.Group;
import co.rx71.health.model.foodmodel.browsfoodmodel.MacroNutrient;
import co.rx71.health.model.foodmodel.browsfoodmodel.Mineral;
import co.rx71.health.model.foodmodel.browsfoodmodel.Vitamin;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FNBrowseFoodActivity extends RxHealthActivity {

    /**
     * Section header labels plus the toolbar title view; they are found or declared here and are
     * not written to later in this class.
     */
    private TextView tvSBC, tvSBMac, tvSBV, tvSBMin, toolbarTitle;
    /**
     * The "Plus" images switch between plus and minus icons as their sections collapse and expand;
     * the toggle methods use only those four.
     */
    private ImageView imviewPlusSBC, imviewSBC, imviewSBV, imviewPlusSBV, imviewSBMac, imviewPlusSBMac, imviewSBMin, imviewPlusSBMin;
    /**
     * Clickable header rows; their backgrounds switch between the normal and selected drawables to
     * show which section is open.
     */
    private RelativeLayout rlSearchByCat, rlSearchByMac, rlSearchByVit, rlSearchByMin;
    /**
     * One grid per section, found in onCreate and found again by each initiate method once data
     * arrives.
     */
    private RecyclerView rvCategory, rvMacronutrient, rvMinerals, rvVitamins;
    /**
     * Shared by all four initiate methods; each assigns a new GridLayoutManager, so after a
     * successful load it holds only the mineral grid's manager.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Loading dialog; it is kept in a field so the callbacks and onDestroy can dismiss it.
     */
    private ProgressDialog pd;
    /**
     * These four lists start empty and are replaced as whole objects by the lists in the server
     * response; they are not merged.
     */
    private ArrayList<Group> groupList = new ArrayList<Group>();
    private ArrayList<Vitamin> vitaminList = new ArrayList<Vitamin>();
    private ArrayList<MacroNutrient> macroList = new ArrayList<MacroNutrient>();
    private ArrayList<Mineral> mineralList = new ArrayList<Mineral>();
    /**
     * Created in onCreate before getDataFromApi runs, because the fetch uses it right away.
     */
    private BrowseFoodInterface browseFoodInterface;
    /**
     * Scratch values for the next listing request; each item click sets all four before it builds
     * its Intent.
     */
    private String group, vitamin, mineral, macroNutrient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fn_brows_food_activity);
        setToolbarTitle(getResources().getString(R.string.tv_fn_main_activity_browsfood));
        // Builds the service with this activity as context; it must exist before getDataFromApi on
        // the next line.
        browseFoodInterface = ServiceGenerator.createService(FNBrowseFoodActivity.this, BrowseFoodInterface.class);
        // The request starts before the views below are found, which works because the Retrofit
        // callback runs later on the main thread, after onCreate has set the view fields.
        getDataFromApi();
        tvSBC = (TextView) findViewById(R.id.tvSBC);
        imviewPlusSBC = (ImageView) findViewById(R.id.imageViewPlusSBC);
        imviewSBC = (ImageView) findViewById(R.id.imageViewSBC);
        tvSBV = (TextView) findViewById(R.id.tvSBV);
        imviewSBV = (ImageView) findViewById(R.id.imageViewSBV);
        imviewPlusSBV = (ImageView) findViewById(R.id.imageViewPlusSBV);
        tvSBMac = (TextView) findViewById(R.id.tvSBMac);
        imviewSBMac = (ImageView) findViewById(R.id.imageViewSBMac);
        imviewPlusSBMac = (ImageView) findViewById(R.id.imageViewPlusSBMac);
        tvSBMin = (TextView) findViewById(R.id.tvSBMin);
        imviewSBMin = (ImageView) findViewById(R.id.imageViewSBMin);
        imviewPlusSBMin = (ImageView) findViewById(R.id.imageViewPlusSBMin);
        rvCategory = (RecyclerView) findViewById(R.id.rvSBC);
        rvVitamins = (RecyclerView) findViewById(R.id.rvSBV);
        rvMacronutrient = (RecyclerView) findViewById(R.id.rvSBMac);
        rvMinerals = (RecyclerView) findViewById(R.id.rvSBMin);
        rlSearchByCat = (RelativeLayout) findViewById(R.id.rlSearchByCat);
        // Each header checks connectivity on every tap; offline, the section stays as it is and a
        // Snackbar offers a shortcut to system settings. The other three headers follow the same
        // pattern.
        rlSearchByCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkManager.isInternetAvailable(FNBrowseFoodActivity.this)) {
                    ToggleCategoryLayoutVisibility(rvCategory, rvVitamins, rvMacronutrient, rvMinerals);
                } else {
                    // The Snackbar anchors to the screen's root layout; its action opens the
                    // general Settings screen, not a specific network page.
                    Snackbar.make(findViewById(R.id.llBrowsFood), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                            .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                                }
                            }).show();
                }
            }
        });
        // Vitamin header, with the same offline handling as the category header.
        rlSearchByVit = (RelativeLayout) findViewById(R.id.rlSearchByVit);
        rlSearchByVit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkManager.isInternetAvailable(FNBrowseFoodActivity.this)) {
                    ToggleVitaminLayoutVisibility(rvCategory, rvVitamins, rvMacronutrient, rvMinerals);
                } else {
                    Snackbar.make(findViewById(R.id.llBrowsFood), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                            .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                                }
                            }).show();
                }
            }
        });
        // Macronutrient header; it uses the rlSearchBySBMac id, unlike the category and vitamin
        // headers.
        rlSearchByMac = (RelativeLayout) findViewById(R.id.rlSearchBySBMac);
        rlSearchByMac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkManager.isInternetAvailable(FNBrowseFoodActivity.this)) {
                    ToggleMacronutrientLayoutVisibility(rvCategory, rvVitamins, rvMacronutrient, rvMinerals);
                } else {
                    Snackbar.make(findViewById(R.id.llBrowsFood), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                            .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                                }
                            }).show();
                }
            }
        });
        // Mineral header, wired the same way with the rlSearchBySBMin id.
        rlSearchByMin = (RelativeLayout) findViewById(R.id.rlSearchBySBMin);
        rlSearchByMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkManager.isInternetAvailable(FNBrowseFoodActivity.this)) {
                    ToggleMineralsLayoutVisibility(rvCategory, rvVitamins, rvMacronutrient, rvMinerals);
                } else {
                    Snackbar.make(findViewById(R.id.llBrowsFood), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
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

    /**
     * Loads all four browse lists in one request and builds the grids when it succeeds; it runs
     * once per onCreate.
     */
    private void getDataFromApi() {
        // The dialog appears before the connectivity check, so the offline branch has to dismiss
        // it as well as both callbacks.
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));
        if (NetworkManager.isInternetAvailable(FNBrowseFoodActivity.this)) {
            browseFoodInterface.getBrowseData(new Callback<BrowseFoodMainModel>() {
                @Override
                public void success(BrowseFoodMainModel browseFoodMainModels, Response response) {
                    // Dismissed first, so the dialog closes even if a later line in this callback
                    // throws.
                    pd.dismiss();
                    // All four lists come from the same data object in the response; getData() is
                    // called once for each list.
                    groupList = browseFoodMainModels.getData().getGroup();
                    vitaminList = browseFoodMainModels.getData().getVitamin();
                    macroList = browseFoodMainModels.getData().getMacro_nutrient();
                    mineralList = browseFoodMainModels.getData().getMineral();
                    // The RecyclerViews are filled only after the data arrives; until then the
                    // sections expand empty.
                    initiateCategoryRecycle();
                    initiateVitaminsRecycle();
                    initiateMacronutrientRecycle();
                    initiateMineralRecycle();
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    // On a failed request the lists stay empty and no grid gets an adapter; the
                    // headers can still expand and collapse those empty views.
                    Toast.makeText(FNBrowseFoodActivity.this, getResources().getString(R.string.server_problem), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // No request is sent when offline; nothing here retries it, so the lists stay empty
            // until the activity is created again.
            pd.dismiss();
            Snackbar.make(findViewById(R.id.llBrowsFood), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    /**
     * Sets up the category grid and its tap handler; it is called only from the success callback.
     */
    private void initiateCategoryRecycle() {
        rvCategory = (RecyclerView) findViewById(R.id.rvSBC);
        // Starts the grid collapsed, and a header tap opens it; this also collapses a section the
        // user opened before the response arrived.
        rvCategory.setVisibility(View.GONE);
        // Two columns, so position 0 is top-left and position 1 top-right, and position 2 starts
        // the next row.
        layoutManager = new GridLayoutManager(FNBrowseFoodActivity.this, 2);
        rvCategory.setLayoutManager(layoutManager);
        final FNBrowseFoodGroupAdapter adapter = new FNBrowseFoodGroupAdapter(groupList, FNBrowseFoodActivity.this);
        rvCategory.setAdapter(adapter);
        // RecyclerClickListener reports the tapped adapter position, which indexes the adapter's
        // own list below.
        rvCategory.addOnItemTouchListener(new RecyclerClickListener(FNBrowseFoodActivity.this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the id from the adapter's list, not from groupList, so the lookup uses the
                // list that was passed in and is being shown.
                group = adapter.groupList.get(position).getId();
                // "notMe" goes in every key except the tapped section's key, so each request
                // carries one real id and three "notMe" values.
                vitamin = "notMe";
                mineral = "notMe";
                macroNutrient = "notMe";
                // All four extras are always put, with the keys group, vitamin, mineral and
                // macro_nutrient.
                Intent browseFood = new Intent(FNBrowseFoodActivity.this, FNSearchedFoodListingActivity.class);
                browseFood.putExtra("group", group);
                browseFood.putExtra("vitamin", vitamin);
                browseFood.putExtra("mineral", mineral);
                browseFood.putExtra("macro_nutrient", macroNutrient);
                startActivity(browseFood);
            }
        }));
    }

    /**
     * Same setup as the category grid, for vitamins.
     */
    private void initiateVitaminsRecycle() {
        rvVitamins = (RecyclerView) findViewById(R.id.rvSBV);
        rvVitamins.setVisibility(View.GONE);
        layoutManager = new GridLayoutManager(FNBrowseFoodActivity.this, 2);
        rvVitamins.setLayoutManager(layoutManager);
        final FNBrowseFoodVitaminAdapter adapter = new FNBrowseFoodVitaminAdapter(vitaminList, FNBrowseFoodActivity.this);
        rvVitamins.setAdapter(adapter);
        rvVitamins.addOnItemTouchListener(new RecyclerClickListener(FNBrowseFoodActivity.this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                group = "notMe";
                // Here only the vitamin key carries an id taken from the adapter's vitaminList.
                vitamin = adapter.vitaminList.get(position).getId();
                mineral = "notMe";
                macroNutrient = "notMe";
                Intent browseFood = new Intent(FNBrowseFoodActivity.this, FNSearchedFoodListingActivity.class);
                browseFood.putExtra("group", group);
                browseFood.putExtra("vitamin", vitamin);
                browseFood.putExtra("mineral", mineral);
                browseFood.putExtra("macro_nutrient", macroNutrient);
                startActivity(browseFood);
            }
        }));
    }

    /**
     * Same setup, for macronutrients.
     */
    private void initiateMacronutrientRecycle() {
        rvMacronutrient = (RecyclerView) findViewById(R.id.rvSBMac);
        rvMacronutrient.setVisibility(View.GONE);
        layoutManager = new GridLayoutManager(FNBrowseFoodActivity.this, 2);
        rvMacronutrient.setLayoutManager(layoutManager);
        final FNBrowseFoodMacroNutrientAdapter adapter = new FNBrowseFoodMacroNutrientAdapter(macroList, FNBrowseFoodActivity.this);
        rvMacronutrient.setAdapter(adapter);
        rvMacronutrient.addOnItemTouchListener(new RecyclerClickListener(FNBrowseFoodActivity.this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                group = "notMe";
                vitamin = "notMe";
                mineral = "notMe";
                // The id is sent under the key "macro_nutrient", which differs from the field
                // name.
                macroNutrient = adapter.macroList.get(position).getId();
                Intent browseFood = new Intent(FNBrowseFoodActivity.this, FNSearchedFoodListingActivity.class);
                browseFood.putExtra("group", group);
                browseFood.putExtra("vitamin", vitamin);
                browseFood.putExtra("mineral", mineral);
                browseFood.putExtra("macro_nutrient", macroNutrient);
                startActivity(browseFood);
            }
        }));
    }

    /**
     * Same setup, for minerals.
     */
    private void initiateMineralRecycle() {
        rvMinerals = (RecyclerView) findViewById(R.id.rvSBMin);
        rvMinerals.setVisibility(View.GONE);
        layoutManager = new GridLayoutManager(FNBrowseFoodActivity.this, 2);
        rvMinerals.setLayoutManager(layoutManager);
        final FNBrowseFoodMineralAdapter adapter = new FNBrowseFoodMineralAdapter(mineralList, FNBrowseFoodActivity.this);
        rvMinerals.setAdapter(adapter);
        rvMinerals.addOnItemTouchListener(new RecyclerClickListener(FNBrowseFoodActivity.this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                group = "notMe";
                vitamin = "notMe";
                // Reads the adapter field named minarelList, the mineral adapter's list.
                mineral = adapter.minarelList.get(position).getId();
                macroNutrient = "notMe";
                Intent browseFood = new Intent(FNBrowseFoodActivity.this, FNSearchedFoodListingActivity.class);
                browseFood.putExtra("group", group);
                browseFood.putExtra("vitamin", vitamin);
                browseFood.putExtra("mineral", mineral);
                browseFood.putExtra("macro_nutrient", macroNutrient);
                startActivity(browseFood);
            }
        }));
    }

    /**
     * Opens or closes the category grid and closes any other open section. For example, with
     * vitamins open, tapping Category shows the category grid, then finds rvVitamin shown and
     * calls ToggleVitaminLayoutVisibility, which takes its close branch and changes nothing else.
     */
    private void ToggleCategoryLayoutVisibility(RecyclerView rvCategory, RecyclerView rvVitamin, RecyclerView rvMacro, RecyclerView rvMineral) {
        // isShown is true only if this view and all its ancestors are visible, so a grid is
        // treated as closed if a parent is hidden.
        if (rvCategory.isShown()) {
            // Collapse: plus icon and normal border mark the section as closed.
            rvCategory.setVisibility(View.GONE);
            imviewPlusSBC.setImageResource(R.mipmap.ic_plus);
            rlSearchByCat.setBackgroundResource(R.drawable.layout_border_background_normal);
        } else {
            // Expand: minus icon and selected border mark it as open.
            rvCategory.setVisibility(View.VISIBLE);
            imviewPlusSBC.setImageResource(R.mipmap.ic_minus);
            rlSearchByCat.setBackgroundResource(R.drawable.layout_border_background_selected);
            // These nested toggles never recurse further: each runs only for a section already
            // shown, and so takes that method's close branch, which calls no other toggle.
            if (rvVitamin.isShown()) {
                ToggleVitaminLayoutVisibility(rvCategory, rvVitamin, rvMacro, rvMineral);
            }
            if (rvMacro.isShown()) {
                ToggleMacronutrientLayoutVisibility(rvCategory, rvVitamin, rvMacro, rvMineral);
            }
            if (rvMineral.isShown()) {
                ToggleMineralsLayoutVisibility(rvCategory, rvVitamin, rvMacro, rvMineral);
            }
        }
    }

    /**
     * Vitamin version of the same toggle; when it opens, it closes category, macronutrient and
     * mineral.
     */
    private void ToggleVitaminLayoutVisibility(RecyclerView rvCategory, RecyclerView rvVitamin, RecyclerView rvMacro, RecyclerView rvMineral) {
        if (rvVitamin.isShown()) {
            rvVitamin.setVisibility(View.GONE);
            imviewPlusSBV.setImageResource(R.mipmap.ic_plus);
            rlSearchByVit.setBackgroundResource(R.drawable.layout_border_background_normal);
        } else {
            rvVitamin.setVisibility(View.VISIBLE);
            imviewPlusSBV.setImageResource(R.mipmap.ic_minus);
            rlSearchByVit.setBackgroundResource(R.drawable.layout_border_background_selected);
            if (rvCategory.isShown()) {
                ToggleCategoryLayoutVisibility(rvCategory, rvVitamin, rvMacro, rvMineral);
            }
            if (rvMacro.isShown()) {
                ToggleMacronutrientLayoutVisibility(rvCategory, rvVitamin, rvMacro, rvMineral);
            }
            if (rvMineral.isShown()) {
                ToggleMineralsLayoutVisibility(rvCategory, rvVitamin, rvMacro, rvMineral);
            }
        }
    }

    /**
     * Macronutrient version; when it opens, it closes category, vitamin and mineral.
     */
    private void ToggleMacronutrientLayoutVisibility(RecyclerView rvCategory, RecyclerView rvVitamin, RecyclerView rvMacro, RecyclerView rvMineral) {
        if (rvMacro.isShown()) {
            rvMacro.setVisibility(View.GONE);
            imviewPlusSBMac.setImageResource(R.mipmap.ic_plus);
            rlSearchByMac.setBackgroundResource(R.drawable.layout_border_background_normal);
        } else {
            rvMacro.setVisibility(View.VISIBLE);
            imviewPlusSBMac.setImageResource(R.mipmap.ic_minus);
            rlSearchByMac.setBackgroundResource(R.drawable.layout_border_background_selected);
            if (rvCategory.isShown()) {
                ToggleCategoryLayoutVisibility(rvCategory, rvVitamin, rvMacro, rvMineral);
            }
            if (rvVitamin.isShown()) {
                ToggleVitaminLayoutVisibility(rvCategory, rvVitamin, rvMacro, rvMineral);
            }
            if (rvMineral.isShown()) {
                ToggleMineralsLayoutVisibility(rvCategory, rvVitamin, rvMacro, rvMineral);
            }
        }
    }

    /**
     * Mineral version; when it opens, it closes category, vitamin and macronutrient.
     */
    private void ToggleMineralsLayoutVisibility(RecyclerView rvCategory, RecyclerView rvVitamin, RecyclerView rvMacro, RecyclerView rvMineral) {
        if (rvMineral.isShown()) {
            rvMineral.setVisibility(View.GONE);
            imviewPlusSBMin.setImageResource(R.mipmap.ic_plus);
            rlSearchByMin.setBackgroundResource(R.drawable.layout_border_background_normal);
        } else {
            rvMineral.setVisibility(View.VISIBLE);
            imviewPlusSBMin.setImageResource(R.mipmap.ic_minus);
            rlSearchByMin.setBackgroundResource(R.drawable.layout_border_background_selected);
            if (rvCategory.isShown()) {
                ToggleCategoryLayoutVisibility(rvCategory, rvVitamin, rvMacro, rvMineral);
            }
            if (rvVitamin.isShown()) {
                ToggleVitaminLayoutVisibility(rvCategory, rvVitamin, rvMacro, rvMineral);
            }
            if (rvMacro.isShown()) {
                ToggleMacronutrientLayoutVisibility(rvCategory, rvVitamin, rvMacro, rvMineral);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing, for instance when the screen is left during
        // loading, so its window is not leaked with the activity; pd is null if onCreate never
        // reached getDataFromApi.
        if (pd != null && pd.isShowing()) pd.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button closes this screen, and the event still goes to the superclass,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
