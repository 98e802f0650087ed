/*
 * Shows the details of one food item, fetched from a remote API by an integer id taken from the
 * launching intent. onCreate sets up the toolbar, views and API client, then getDataFromDetailsApi
 * shows a progress dialog and, when a network is available, sends an asynchronous request. On
 * success the response replaces the shared list fields and share link, and the callback then calls
 * showCorresspondingPieChart (which calls addData) and showOtherData, in that order, to fill the
 * pie chart, text views, nutrient list and expandable groups. The share menu item sends shareLink,
 * which stays null until a response has arrived.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.rx71.health.adapter.FNFoodDetailsCalorieAdapter;
import co.rx71.health.adapter.FNFoodDetailsExpandableAdapter;
import co.rx71.health.api.FoodListingInterface;
import co.rx71.health.extra.MyLinearLayoutManager;
import co.rx71.health.extra.MyPercentFormatter;
import co.rx71.health.model.foodmodel.FNItemCircleModel;
import co.rx71.health.model.foodmodel.individualfoodmodel.Attributes;
import co.rx71.health.model.foodmodel.individualfoodmodel.Chart;
import co.rx71.health.model.foodmodel.individualfoodmodel.Groups;
import co.rx71.health.model.foodmodel.individualfoodmodel.IndividualFoodModelMain;
import co.rx71.health.model.foodmodel.individualfoodmodel.TotalFoodNutrients;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FNFoodDetailsActivity extends AppCompatActivity {

    private PieChart mChart;
    private TextView       tvFNDetailsFoodName,tvFNDetailsSize,
                           tvFNDetailsType,
                           tvFNDetailsCalorie,
                           tvFNDetailsRHNoDataFound;

    private FoodListingInterface api;
    private CollapsingToolbarLayout collapsingToolbar;
    private ProgressDialog pd;
    /**
     * Food identifier read from the intent extra "id", falling back to 1 when the extra is absent.
     */
    private int id;
    /**
     * Set only in the success callback, so it is null if the request has not finished or has
     * failed.
     */
    private String shareLink;

    RecyclerView           rvFNDetails;
    ExpandableListView     exFNFoodDetails;
    ImageView              imviewFNDetails;
    MyLinearLayoutManager  mLlm;
    LinearLayoutManager    llm;

    /**
     * yData and xData are parallel arrays, both sized to chartList, so index i in each describes
     * the same chart entry; the selection listener looks up xData by an entry's x index.
     */
    private float[]           yData;
    private String[]          xData;

    ArrayList<Chart>                  chartList=new ArrayList<>();
    /**
     * Slice colors, applied by position in addData; charts with more slices than entries here take
     * colors again from the start, since the chart library picks a color by index modulo list
     * size.
     */
    private int[] colorValue = new int[]{Color.parseColor("#651FFF"),
            Color.parseColor("#3095fd"),
            Color.parseColor("#FF3D00"),
            Color.parseColor("#fd30f6"),
            Color.parseColor("#3095fd"),
            Color.parseColor("#fd6e30")
    };
    ArrayList<FNItemCircleModel>      circleList;
    /**
     * These start empty but are replaced by whatever the response holds, which can be null; only
     * totalNutrientsList is checked for null before use.
     */
    ArrayList<Groups>                 groupList=new ArrayList<>();
    ArrayList<TotalFoodNutrients>     totalNutrientsList=new ArrayList<>();
    ArrayList<Attributes>             attributesList=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fn_food_details_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The action bar title is hidden because the collapsing toolbar shows the food name once
        // the data loads.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Views are looked up before the request starts, because the success callback writes to
        // them.
        initializeViews();

        // The API client must exist before getDataFromDetailsApi, which uses it straight away.
        api= ServiceGenerator.createService(FNFoodDetailsActivity.this, FoodListingInterface.class);


        Intent intent=getIntent();
        if(intent!=null){
            id = intent.getIntExtra("id",1);
            getDataFromDetailsApi(id);
        }

    }

    private void initializeViews(){
        imviewFNDetails         =(ImageView)findViewById(R.id.imviewFNDetails);
        tvFNDetailsFoodName     =(TextView) findViewById(R.id.tvFNDetailsFoodName);
        tvFNDetailsSize         =(TextView) findViewById(R.id.tvFNDetailsSize);
        tvFNDetailsType         =(TextView) findViewById(R.id.tvFNDetailsType);
        tvFNDetailsCalorie      =(TextView) findViewById(R.id.tvFNDetailsCalorie);
        tvFNDetailsRHNoDataFound=(TextView) findViewById(R.id.tvFNDetailsRHNoDataFound);
        exFNFoodDetails         =(ExpandableListView) findViewById(R.id.expandableListView);

    }

    /**
     * Shows a loading dialog, then either sends the details request or, when offline, dismisses
     * the dialog and offers a shortcut to the device settings instead.
     */
    private void getDataFromDetailsApi(int id){


        pd = ProgressDialog.show(FNFoodDetailsActivity.this, "", getResources().getString(R.string.loading));
        // A cancelable dialog can be closed with the back key, but the request keeps running and
        // its callback still fills the views.
        pd.setCancelable(true);
        if(NetworkManager.isInternetAvailable(FNFoodDetailsActivity.this)) {
            api.getIndividualFoodDetails(id, new Callback<IndividualFoodModelMain>() {
                @Override
                public void success(IndividualFoodModelMain individualDetails, Response response) {
                    pd.dismiss();
                    // Each list field is overwritten from the response; the pie chart and the
                    // detail views below read these fields rather than the response itself.
                    chartList = individualDetails.getData().getChart();
                    totalNutrientsList = individualDetails.getData().getTotal_food_nutrients();
                    attributesList = individualDetails.getData().getAttributes();
                    groupList = individualDetails.getData().getGroups();
                    shareLink = individualDetails.getData().getShare_url();

                    Picasso.with(getApplicationContext())
                            .load(individualDetails.getData().getImage())
                            .into(imviewFNDetails);
                    collapsingToolbar.setTitle(individualDetails.getData().getName());
                    // Set the CollapsingToolbarLayout text font
                    collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
                    tvFNDetailsFoodName.setText(individualDetails.getData().getName());

                    // The food name is used for both the action and the label of the analytics
                    // event.
                    RxHealthApplication.getInstance().trackEvent("Food Detaials","Food Selected("+individualDetails.getData().getName().toString()+")","Food Selected("+individualDetails.getData().getName().toString()+")");

                    // The chart is built before showOtherData, and both rely on the fields set
                    // just above.
                    showCorresspondingPieChart();
                    showOtherData();

                }

                @Override
                public void failure(RetrofitError error) {

                    // On a failed request the dialog is closed and only a toast is shown; the
                    // views keep their layout defaults.
                    pd.dismiss();
                    Toast.makeText(FNFoodDetailsActivity.this,getResources().getString(R.string.server_problem),Toast.LENGTH_LONG).show();
                }
            });
        }
        else {
            pd.dismiss();
            // No request is sent in this branch; the snackbar action only opens the system
            // settings screen.
            Snackbar.make(findViewById(R.id.fnFoodDetailsActivity),getResources().getString(R.string.no_network),Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentSettings = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intentSettings);
                        }
                    })
                    .show();
        }



    }

    /**
     * Requires attributesList to hold at least three entries: positions 0, 1 and 2 fill the size,
     * type and calorie views in that order, and a shorter or null list throws.
     */
    private void    showOtherData(){
        tvFNDetailsSize.setText(attributesList.get(0).getValue());
        tvFNDetailsType.setText(attributesList.get(1).getValue());
        tvFNDetailsCalorie.setText(attributesList.get(2).getValue());

        llm=new LinearLayoutManager(FNFoodDetailsActivity.this);
        mLlm=new MyLinearLayoutManager(FNFoodDetailsActivity.this, LinearLayoutManager.VERTICAL, false) ;
        rvFNDetails=(RecyclerView)findViewById(R.id.rvFNDetails);
        rvFNDetails.setHasFixedSize(true);
        // The RecyclerView uses the custom vertical layout manager created just above.
        rvFNDetails.setLayoutManager(mLlm);


        // Two checks work together: a non-null list gets an adapter, then a null or empty list
        // hides the RecyclerView and shows the no-data text. An empty list passes both checks, so
        // it ends with the message shown.
        if(totalNutrientsList!=null){
            tvFNDetailsRHNoDataFound.setVisibility(View.GONE);
            rvFNDetails.setVisibility(View.VISIBLE);
            FNFoodDetailsCalorieAdapter fnFoodDetailsCalorieAdapter=new FNFoodDetailsCalorieAdapter(totalNutrientsList,FNFoodDetailsActivity.this);
            rvFNDetails.setAdapter(fnFoodDetailsCalorieAdapter);
        }

        if(totalNutrientsList==null || totalNutrientsList.size()<1){
            rvFNDetails.setVisibility(View.GONE);
            tvFNDetailsRHNoDataFound.setVisibility(View.VISIBLE);
            tvFNDetailsRHNoDataFound.setText(getResources().getString(R.string.no_data_found));
        }

        // The circle list is passed alongside groupList to the expandable adapter.
        circleList=getItemCircleList();

        FNFoodDetailsExpandableAdapter adapter=new FNFoodDetailsExpandableAdapter(groupList,circleList,FNFoodDetailsActivity.this);
        exFNFoodDetails.setAdapter(adapter);
        // A null group indicator removes the default expand arrow from each group row.
        exFNFoodDetails.setGroupIndicator(null);
        exFNFoodDetails.setFocusable(false);
        exFNFoodDetails.setDivider(null);
        exFNFoodDetails.setChildDivider(null);
    }

    /**
     * Converts each chart entry's weight string to a float and its name into a label, then
     * configures the pie chart. For example, weights "20.5" and "79.5" give yData {20.5f, 79.5f}.
     * A non-numeric weight makes parseDouble throw NumberFormatException.
     */
    private void showCorresspondingPieChart(){
        yData = new float[chartList.size()];
        xData=new String[chartList.size()];
        for(int i=0;i<chartList.size();i++) {
            yData[i] =(float) Double.parseDouble(chartList.get(i).getWeight());
            xData[i]=chartList.get(i).getName();
        }

        mChart=(PieChart)findViewById(R.id.chart1);
        mChart.setUsePercentValues(true);
        mChart.setDescription("");

        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setUsePercentValues(true);
        mChart.setDescription(getResources().getString(R.string.fn_food_details_title));
        mChart.setDescriptionTextSize(30f);
        // Places the description text at a fixed pixel position on the chart.
        mChart.setDescriptionPosition(200f, 30f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(58f);
        // The translucent white circle's radius is slightly larger than the hole's, which leaves a
        // thin see-through ring around the hole.
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // Slices grow in over 1400 ms when the chart first appears.
        mChart.animateY(1400);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {

                // getXIndex is the index i given to the entry in addData, so xData at that index
                // is the tapped slice's name; the entry's value is shown followed by a percent
                // sign.
                Toast.makeText(FNFoodDetailsActivity.this, xData[entry.getXIndex()] + " = " + entry.getVal() + "%", Toast.LENGTH_SHORT).show();
                // The X animation is replayed on every selection.
                mChart.animateX(1400);

            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Must run after yData and xData are filled above, because addData builds the entries from
        // them.
        addData();

        // customize legends
        Legend l = mChart.getLegend();
        // The legend sits centred below the chart and lists the slice names, since slice text is
        // turned off in addData.
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

    }

    /**
     * Builds one entry per yData value with x index i, the label list from xData and the color
     * list from colorValue, then attaches the resulting PieData to the chart and redraws it.
     */
    private void addData(){
        ArrayList<Entry> yVals1 = new ArrayList<>();

        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < colorValue.length; i++)
            colors.add(colorValue[i]);

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        ArrayList<Integer> colors1 = new ArrayList<>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors1.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors1.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors1.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors1.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors1.add(c);

        // Labels and data set are paired by index, so xVals at index i names the entry with x
        // index i.
        PieData data = new PieData(xVals, dataSet);

        data.setValueFormatter(new MyPercentFormatter(mChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Names are kept off the slices, so only the formatted values are drawn on them.
        mChart.setDrawSliceText(false);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    /**
     * Returns eight models, each holding only a drawable id, in the order of imageIds; the last
     * two reuse the first two drawables.
     */
    private ArrayList<FNItemCircleModel> getItemCircleList(){
        ArrayList<FNItemCircleModel> list=new ArrayList<>();
        int[] imageIds=new int[]{
                R.drawable.circle,
                R.drawable.circle_red,
                R.drawable.circle_blue,
                R.drawable.circle_orange,
                R.drawable.circle_pink,
                R.drawable.circle_amber,
                R.drawable.circle,
                R.drawable.circle_red
        };
        for(int i=0;i<imageIds.length;i++){
            FNItemCircleModel cm=new FNItemCircleModel();
            cm.setImageId(imageIds[i]);
            list.add(cm);
        }

        return list;
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing, so it is not left attached to a destroyed
        // activity.
        if (pd != null && pd.isShowing()) pd.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        // Returning true makes the inflated share menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Shares shareLink as plain text through a chooser; before a successful load the link
        // extra is null.
        if (id == R.id.share) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Hello Friends, hope it will be helpful for you...!!! (testing)");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
            startActivity(Intent.createChooser(shareIntent, "Share link using"));
        }
        else if(id == android.R.id.home) {
            // The home/up button closes this screen.
            finish();
        }

        // Every item, handled or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
