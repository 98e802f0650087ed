/*
 * Builds the hospital directory screen: a fixed grid of eight category tiles plus two pickers, one
 * for location and one for hospital type. The picker entries come from a single API call made when
 * the view is created. The success handler replaces locationList and suggestionList, and each
 * picker dialog copies whichever lists are current when it opens. The location picker only stores
 * the chosen id in the shared location field, while the type picker and the grid tiles read type,
 * location and name and launch HospitalListActivity or HospitalDetailsActivity. A
 * profile-completion banner is filled from the "user_prefs" preferences and can be opened or
 * dismissed.
 */
package co.rx71.health.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.rx71.health.HospitalDetailsActivity;
import co.rx71.health.HospitalListActivity;
import co.rx71.health.MainActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.ShowUserProfileActivity;
import co.rx71.health.adapter.HpdSearchTypeAdapter;
import co.rx71.health.adapter.HpdSerachLocationAdapter;
import co.rx71.health.adapter.PopularHospitalAdapter;
import co.rx71.health.api.HospitalApi;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.hpdmodel.Locations;
import co.rx71.health.model.hpdmodel.MainModel;
import co.rx71.health.model.hpdmodel.PopularHospitalModel;
import co.rx71.health.model.hpdmodel.SearchSuggestion;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;
import co.rx71.health.utility.DataPassUtility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HPDFragment extends Fragment implements View.OnClickListener{

    private View view;
    LinearLayout llSearchLocation, llSearchType;
    private HpdSerachLocationAdapter searchLocationAdapter;
    private HpdSearchTypeAdapter searchTypeAdapter;

    private TextView tvSearchLocation, tvSearchType;
    RecyclerView rv;
    LinearLayoutManager layoutManager;
    private ArrayList<PopularHospitalModel> itemList;
    private int spacingPixel;
    /**
     * Number of grid columns, used by both the layout manager and the spacing decoration so they
     * agree on column positions; with eight tiles this gives two rows.
     */
    private int spanCount = 4;
    private boolean includeEdge = true;
    private ProgressDialog dialog;
    private HospitalApi api;
    /**
     * The API success handler replaces this list wholesale. Until then, or if the call fails or
     * returns a null model, it stays empty and the location picker opens with no entries.
     */
    public ArrayList<Locations> locationList = new ArrayList<>();
    public ArrayList<SearchSuggestion> suggestionList = new ArrayList<>();

    private LinearLayout mainActivity;

    private SharedPreferences tokenPrefs;

    private HashMap<String, String> body = new HashMap<>();

    private LinearLayout llHPD;
    private LinearLayout llSC;
    private LinearLayout llKDB;
    private LinearLayout llDD;
    private LinearLayout llFN;
    private LinearLayout llBlog;
    /**
     * Shared selection state. location is written by the location picker and by grid taps, and
     * type and name by the type picker and grid taps; gotoNextActivityFromType receives them when
     * launching the list screen. location stays null until one of these writes it.
     */
    String type, location, name;


    private SharedPreferences userPrefs;
    private String userProfPercentValue = "";
    private LinearLayout llProfileMessage, llProfileCross;
    private TextView tvProfileCompleted;

    /**
     * Inflates the layout and records in MainActivity and DataPassUtility that position 4 is the
     * active screen. It then looks up views, starts the data request, builds the grid and attaches
     * click listeners.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hpd_fragment, container, false);
        ((MainActivity) getActivity()).isInHomeFragment = false;
        ((MainActivity) getActivity()).resumePosition = 4;
        DataPassUtility.resumeFragment = 4;

        // Must run before the banner listeners below are attached, because this is where
        // llProfileMessage and llProfileCross are looked up; the application instance then
        // receives the same view.
        showProfileCompleteMessage(view);
        RxHealthApplication.getInstance().showProfileCompleteMessage(view);

        llSearchLocation = (LinearLayout) view.findViewById(R.id.llSearchLocation);
        llSearchType = (LinearLayout) view.findViewById(R.id.llSearchType);

        tvSearchLocation = (TextView) view.findViewById(R.id.tvSearchLocation);
        tvSearchType = (TextView) view.findViewById(R.id.tvSearchType);

        rv = (RecyclerView) view.findViewById(R.id.rv);

        mainActivity = (LinearLayout) view.findViewById(R.id.hpdMainActivity);

        // The service must exist before getDataFromHospitalApi, which uses it straight away.
        api = ServiceGenerator.createService(getActivity(), HospitalApi.class);

        // Starts the network request; the grid built next does not wait for it, because its tiles
        // are hard-coded in getItemList.
        getDataFromHospitalApi();

        displayRecyclerView();
        llSearchLocation.setOnClickListener(this);
        llSearchType.setOnClickListener(this);

        llProfileMessage.setOnClickListener(this);
        llProfileCross.setOnClickListener(this);

        RxHealthApplication.getInstance().trackEvent("Hospital Directory Main Page", "Shown", "Shown");

        return view;
    }

    /**
     * Reads the stored percentage string and sets up the banner. "100" hides it. An empty string,
     * which is also the default when the key is absent, clears the label and leaves visibility as
     * the layout set it. Any other value, for example "60", shows "60% " followed by the
     * profile_complete text.
     */
    private void showProfileCompleteMessage(View view) {
        llProfileMessage = (LinearLayout) view.findViewById(R.id.llProfileMessage);
        llProfileCross = (LinearLayout) view.findViewById(R.id.llProfileCross);
        tvProfileCompleted = (TextView) view.findViewById(R.id.tvProfileCompleted);

        userPrefs = getActivity().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);

        userProfPercentValue = userPrefs.getString("userProfPercentValue", "");

        tvProfileCompleted.setText(userProfPercentValue + "% " +
                getActivity().getResources().getString(R.string.profile_complete));

        if (userProfPercentValue.equalsIgnoreCase("100")) {
            llProfileMessage.setVisibility(View.GONE);
        } else if (userProfPercentValue.equalsIgnoreCase("")) {
            tvProfileCompleted.setText(userProfPercentValue);
        } else {
            llProfileMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays out the eight tiles in a spanCount-column grid with edge spacing, and sends each tile
     * tap straight to the hospital list.
     */
    private void displayRecyclerView() {

        spacingPixel = getResources().getDimensionPixelSize(R.dimen.recyclerViewSpacing);
        rv.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        rv.setLayoutManager(layoutManager);
        itemList = getItemList();
        PopularHospitalAdapter adapter = new PopularHospitalAdapter(itemList, getActivity());
        rv.setAdapter(adapter);
        rv.addOnItemTouchListener(new RecyclerClickListener(getActivity(),
                new RecyclerClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A tile tap sets location to "" and passes "" as location, whatever the
                        // location picker chose, with the tile's id as type. For example, the
                        // eighth tile, whose id is "5", opens the list with type "5".
                        type = adapter.items.get(position).getId();
                        location = "";
                        name = "no1001name";
                        gotoNextActivityFromType("", name, type);

                    }
                }));
    }

    /**
     * Shows a blocking progress dialog, then either requests the data asynchronously or, with no
     * connection, dismisses it at once and offers a Snackbar action that opens the system
     * settings.
     */
    private void getDataFromHospitalApi() {
        dialog = ProgressDialog.show(getActivity(), "",
                getResources().getString(R.string.loading));
        if(NetworkManager.isInternetAvailable(getActivity())){
            api.getHospitalData(new Callback<MainModel>() {
                @Override
                public void success(MainModel model, Response response) {
                    // The callback can arrive after the fragment is detached; returning here
                    // avoids calling getActivity or getResources, which need an attached fragment.
                    if (!isAdded()) return;
                    dialog.dismiss();
                    // A null model leaves both lists as they were, so the pickers keep their
                    // previous contents, which start out empty.
                    if(model != null){
                        locationList = model.getData().getLocations();
                        suggestionList = model.getData().getSearch_suggestion();
                    }

                }
                @Override
                public void failure(RetrofitError error) {
                    if (!isAdded()) return;
                    dialog.dismiss();
                    // The Snackbar is anchored to drawer_layout in the host activity rather than
                    // to this fragment's view, and its OK action does nothing beyond the
                    // Snackbar's own dismissal.
                    Snackbar.make(getActivity().findViewById(R.id.drawer_layout),
                            getResources().getString(R.string.server_problem), Snackbar.LENGTH_LONG)
                            .setAction(getResources().getString(R.string.btnOk), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                }
            });
        } else {
            dialog.dismiss();
            Snackbar.make(getActivity().findViewById(R.id.drawer_layout),
                    getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    /**
     * Builds a new dialog on every open. The cross button, the cross layout and Done all just
     * dismiss it without changing the selection.
     */
    private void showSearchLoactionDialog() {
        //Search location dialog//
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dd_serach_location_dialog);

        // Initialize UI
        final ListView listView = (ListView) dialog.findViewById(R.id.listViewDialog);
        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tvDialogTitle);
        ImageButton closeImBtn = (ImageButton) dialog.findViewById(R.id.imbtn_dialog_cross);
        RelativeLayout dialogMainLayout = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_cross);
        final EditText etSearch = (EditText) dialog.findViewById(R.id.etSearchDialog);
        Button btnDone = (Button) dialog.findViewById(R.id.btnDoneDialog);

        tvDialogTitle.setText(getActivity().getResources().getString(R.string.select_location));
        etSearch.setHint(getActivity().getResources().getString(R.string.dd_search_location_hint));

        closeImBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // A fresh adapter is built from a copy of the current locationList each time the dialog opens.
        searchLocationAdapter = new HpdSerachLocationAdapter(
                getActivity(),
                R.layout.hpd_search_location_list_item, new ArrayList<Locations>(locationList));
        listView.setAdapter(searchLocationAdapter);

        //searchView//
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit re-filters the adapter with the lower-cased text; how entries are
                // matched is decided inside the adapter's filter.
                String text = etSearch.getText().toString().toLowerCase();
                searchLocationAdapter.filter(text);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                dialog.dismiss();
                // i indexes the list as currently filtered, so the name and id are read from
                // nameList before it is cleared and refilled from the adapter's arrayList for the
                // next search.
                tvSearchLocation.setText(searchLocationAdapter.nameList.get(i).getName().toString());
                tvSearchLocation.setTextColor(getResources().getColor(R.color.grey_700));
                // Only stores the id; nothing is launched until a type is picked, which then sends
                // this value as location.
                location = searchLocationAdapter.nameList.get(i).getId();
                searchLocationAdapter.nameList.clear();
                searchLocationAdapter.nameList.addAll(searchLocationAdapter.arrayList);
            }
        });
        dialog.show();
    }

    /**
     * Uses the same dialog layout and dismissal controls as the location picker, but a pick here
     * launches the next screen directly.
     */
    private void showSearchTypeDialog() {
        //Search type dialog//
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dd_serach_location_dialog);

        // Initialize UI
        final ListView listView = (ListView) dialog.findViewById(R.id.listViewDialog);
        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tvDialogTitle);
        ImageButton closeImBtn = (ImageButton) dialog.findViewById(R.id.imbtn_dialog_cross);
        RelativeLayout dialogMainLayout = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_cross);
        final EditText etSearch = (EditText) dialog.findViewById(R.id.etSearchDialog);
        Button btnDone = (Button) dialog.findViewById(R.id.btnDoneDialog);

        tvDialogTitle.setText(getActivity().getResources().getString(R.string.select_hospital));
        etSearch.setHint(getActivity().getResources().getString(R.string.hpd_search_hospital_type_hint));

        closeImBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        searchTypeAdapter = new HpdSearchTypeAdapter(
                getActivity(),
                R.layout.hpd_search_location_list_item, new ArrayList<SearchSuggestion>(suggestionList));
        listView.setAdapter(searchTypeAdapter);

        //searchView//
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                String text = etSearch.getText().toString().toLowerCase();
                searchTypeAdapter.filter(text);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                dialog.dismiss();
                type = searchTypeAdapter.nameList.get(i).getId();
                // Drops the first 30 characters of the suggestion's URL and tests the remainder
                // for "hospital/". A URL shorter than 30 characters makes substring throw
                // StringIndexOutOfBoundsException.
                String typeArray = searchTypeAdapter.nameList.get(i).getUrl().substring(30);
                name = "no1001name";
                searchTypeAdapter.nameList.clear();
                searchTypeAdapter.nameList.addAll(searchTypeAdapter.arrayList);
                // A suggestion whose URL matches opens a single hospital's details. The id goes
                // both into DataPassUtility.HOSPITAL_ID and into a "path" extra, such as
                // "hospital/42" for id "42". Any other suggestion opens the filtered list.
                if (typeArray.contains("hospital/")){
                    // the list was reset above, so use the id of the item picked from the filtered list
                    String typeUrl = "hospital/"+type;
                    DataPassUtility.HOSPITAL_ID=type;
                    Intent intent = new Intent(getActivity(), HospitalDetailsActivity.class);
                    intent.putExtra("path", typeUrl);
                    startActivity(intent);
                } else {
                    // Passes the location last set by the location picker or a grid tap, which is
                    // null if neither has happened yet.
                    gotoNextActivityFromType(location, name, type);}
            }
        });
        dialog.show();
    }

    /**
     * Puts the three values under the keys location, name and type. The parameters shadow the
     * fields of the same names, so each caller decides which values are sent.
     */
    private void gotoNextActivityFromType(String location, String name, String type) {
        Intent intent = new Intent(getActivity(), HospitalListActivity.class);
        intent.putExtra("location", location);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    /**
     * Builds the grid from three arrays matched by index: icon, id and the
     * popular_hospital_cat_name string array. The loop runs resource.length times (8), so the
     * string array needs at least eight entries. The ids are not in numeric order: index 6 gets ""
     * and index 7 gets "5".
     */
    private ArrayList<PopularHospitalModel> getItemList() {
        ArrayList<PopularHospitalModel> itemList = new ArrayList<>();

        int [] resource = {
                R.mipmap.ic_hpd_hcat_hos,
                R.mipmap.ic_hpd_hcat_clinic,
                R.mipmap.ic_hpd_hcat_con,
                R.mipmap.ic_hpd_hcat_diag,
                R.mipmap.ic_hpd_hcat_upa,
                R.mipmap.ic_hpd_hcat_phar,
                R.mipmap.ic_hpd_hcat_others,
                R.mipmap.ic_hpd_hcat_den
        };
        String [] id = {"1","2","3","4","6","7","","5"};
        String [] catName = getActivity().getResources().getStringArray(R.array.popular_hospital_cat_name);

        for (int i = 0; i < resource.length; i++){
            PopularHospitalModel model = new PopularHospitalModel();
            model.setId(id[i]);
            model.setCatName(catName[i]);
            model.setIcon(resource[i]);

            itemList.add(model);

        }
        return itemList;
    }

    /**
     * Routes clicks from the four views registered in onCreateView. Opening the profile from the
     * banner also hides the banner, while the cross only hides it; the banner is evaluated again
     * the next time the view is created.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.llSearchLocation:
                showSearchLoactionDialog();
                break;
            case R.id.llSearchType:
                showSearchTypeDialog();
                break;
            case R.id.llProfileMessage:
                startActivity(new Intent(getActivity(), ShowUserProfileActivity.class));
                llProfileMessage.setVisibility(View.GONE);
                break;
            case R.id.llProfileCross:
                llProfileMessage.setVisibility(View.GONE);
                break;
        }
    }
}
