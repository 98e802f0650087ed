/*
 * Fetches one knowledge-base entry (a symptom or a disease) and fills a long, sectioned details
 * screen from it. onCreate binds every section view, builds the request path from the intent
 * extras and calls getDataFromApi. That method shows a progress dialog, checks the network and, on
 * success, passes the entry to showDetails. showDetails fills text sections through showText and
 * list sections through showList. The treatment tab fragments share the static drugsList and
 * mpList with this class through getDrugsList and getMPList, so showDetails must replace those
 * lists before it builds TreatmentPagerAdapter.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.adapter.KDBDetailsDiseasesAdapter;
import co.rx71.health.adapter.KDBDetailsDoctorAdapter;
import co.rx71.health.adapter.KDBDetailsFaqAdapter;
import co.rx71.health.adapter.KDBDetailsRelatedSymptomsAdapter;
import co.rx71.health.adapter.VideoListViewAdapter;
import co.rx71.health.api.KDBApi;
import co.rx71.health.extra.MyLinearLayoutManager;
import co.rx71.health.fragment.KDBDetailsDrugsFragment;
import co.rx71.health.fragment.KDBDetailsMedicalProceduresFragment;
import co.rx71.health.model.kdbmodel.details.CauseData;
import co.rx71.health.model.kdbmodel.details.CauseDiseases;
import co.rx71.health.model.kdbmodel.details.DescriptionData;
import co.rx71.health.model.kdbmodel.details.FaqListData;
import co.rx71.health.model.kdbmodel.details.FaqListDataFaqs;
import co.rx71.health.model.kdbmodel.details.HealthTipsData;
import co.rx71.health.model.kdbmodel.details.KDBDetailsData;
import co.rx71.health.model.kdbmodel.details.KDBDetailsMainModel;
import co.rx71.health.model.kdbmodel.details.PeopleAtRisData;
import co.rx71.health.model.kdbmodel.details.RelatedSymptomListData;
import co.rx71.health.model.kdbmodel.details.RelatedSymptomListDataSymptoms;
import co.rx71.health.model.kdbmodel.details.RiskFactorData;
import co.rx71.health.model.kdbmodel.details.TreatmentData;
import co.rx71.health.model.kdbmodel.details.TreatmentDataDrugs;
import co.rx71.health.model.kdbmodel.details.TreatmentDataMedicalProcedures;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Details of one symptom or disease (extras "id" and "fragment" = "symptom"/"disease"), loaded
 * from the server. Each section shows only when the response holds entries for it.
 */
public class KDBDetailsActivity extends AppCompatActivity {

    /**
     * Static, read by the two treatment tabs; set before the tabs are built.
     */
    private static ArrayList<TreatmentDataDrugs> drugsList = new ArrayList<>();
    /**
     * Medical procedures for the second treatment tab. Like drugsList, it is replaced with a new
     * list on every showDetails call, not cleared in place.
     */
    private static ArrayList<TreatmentDataMedicalProcedures> mpList = new ArrayList<>();

    /**
     * The query part appended to every request path; it names the embedded blocks that showDetails
     * later reads one by one.
     */
    private String includeUrl = "?include=description,cause,riskFactor,healthTips,peopleAtRisk,relatedSymptomList,faqList,specilistDoctors,treatment,videos";
    private KDBApi api;
    private ProgressDialog pd;
    /**
     * Both come from the intent extras: fragment becomes the first path segment and id the second.
     */
    private String id, fragment;

    private Toolbar toolbar;
    private TextView toolbar_title, tvDescription, tvRiskFactor, tvHealthTips, tvPeopleAtRisk;
    private LinearLayout llDescription, llCause, llRiskFactor, llHealthTips, llPeopleAtRisk, llRelatedSymptoms,
            llFaq, llDoctors, llTreatment, llVideos, llVideoList;
    private RecyclerView rvCause, rvRelatedSymptoms, rvFaq, rvDoctors;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Returns the static list itself, not a copy, so a fragment sees whatever the latest
     * showDetails call stored, and an empty list before any response has arrived.
     */
    public static ArrayList<TreatmentDataDrugs> getDrugsList() {
        return drugsList;
    }

    public static ArrayList<TreatmentDataMedicalProcedures> getMPList() {
        return mpList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kdb_details_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only toolbar_title, later set to the entry name,
        // shows text in the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        llDescription = (LinearLayout) findViewById(R.id.llDescription);
        llCause = (LinearLayout) findViewById(R.id.llCause);
        llRiskFactor = (LinearLayout) findViewById(R.id.llRiskFactor);
        llHealthTips = (LinearLayout) findViewById(R.id.llHealthTips);
        llPeopleAtRisk = (LinearLayout) findViewById(R.id.llPeopleAtRisk);
        llRelatedSymptoms = (LinearLayout) findViewById(R.id.llRelatedSymptoms);
        llFaq = (LinearLayout) findViewById(R.id.llFaq);
        llDoctors = (LinearLayout) findViewById(R.id.llDoctors);
        llTreatment = (LinearLayout) findViewById(R.id.llTreatment);
        llVideos = (LinearLayout) findViewById(R.id.llVideos);
        llVideoList = (LinearLayout) findViewById(R.id.llVideoList);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvRiskFactor = (TextView) findViewById(R.id.tvRiskFactor);
        tvHealthTips = (TextView) findViewById(R.id.tvHealthTips);
        tvPeopleAtRisk = (TextView) findViewById(R.id.tvPeopleAtRisk);
        rvCause = (RecyclerView) findViewById(R.id.rvCause);
        rvRelatedSymptoms = (RecyclerView) findViewById(R.id.rvRelatedSymptoms);
        rvFaq = (RecyclerView) findViewById(R.id.rvFaq);
        rvDoctors = (RecyclerView) findViewById(R.id.rvDoctors);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The service must exist before getDataFromApi runs below, because that method uses it at
        // once.
        api = ServiceGenerator.createService(this, KDBApi.class);

        id = getIntent().getStringExtra("id");
        fragment = getIntent().getStringExtra("fragment");
        // The tracking label joins both extras, for example "disease(4)"; a missing extra shows up
        // as "null" through string concatenation.
        RxHealthApplication.getInstance().trackEvent("Knowledge Base Details Page", "Shown", fragment + "(" + id + ")");
        // For a disease with id "4": "disease/4/?include=description,...,videos".
        getDataFromApi(fragment + "/" + id + "/" + includeUrl);
    }

    /**
     * Every branch dismisses the progress dialog: success, failure and the offline path. Offline,
     * no request is made and the snackbar's action opens the system settings screen so the user
     * can connect.
     */
    private void getDataFromApi(String path) {
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));
        if (NetworkManager.isInternetAvailable(this)) {
            // The request is asynchronous; Retrofit 1 delivers these callbacks on the Android main
            // thread, which is why they can touch the views and dialogs directly.
            api.getSymptomDetails(path, new Callback<KDBDetailsMainModel>() {
                @Override
                public void success(KDBDetailsMainModel details, Response response) {
                    pd.dismiss();
                    showDetails(details.getData());
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    Log.d("Error", String.valueOf(error.getMessage()));
                    // A failure only logs the message and shows a server-problem snackbar. No
                    // section is made visible and there is no retry.
                    Snackbar.make(findViewById(R.id.kdbDetailsContainer), getResources().getString(R.string.server_problem), Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            pd.dismiss();
            Snackbar snackbar = Snackbar.make(findViewById(R.id.kdbDetailsContainer), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG);
            snackbar.setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
            }).show();
        }
    }

    /**
     * Every block is checked on its own, so any mix of present and missing blocks works. A section
     * whose block is null or empty is simply not made visible here; the title is set first from
     * the entry name.
     */
    private void showDetails(KDBDetailsData data) {
        toolbar_title.setText(data.getName());

        if (data.getDescription() != null && data.getDescription().getData().size() > 0) {
            // The separator goes in only once text already exists, so there is no leading gap:
            // descriptions "A" and "B" give "A\n\nB".
            StringBuilder text = new StringBuilder();
            for (DescriptionData description : data.getDescription().getData()) {
                text.append(text.length() > 0 ? "\n\n" : "").append(description.getDescription());
            }
            showText(llDescription, tvDescription, text);
        }

        if (data.getRiskFactor() != null && data.getRiskFactor().getData().size() > 0) {
            StringBuilder text = new StringBuilder();
            for (RiskFactorData riskFactor : data.getRiskFactor().getData()) {
                // Each risk factor becomes a bulleted line: the names "Smoking" and "Age" give "•
                // Smoking\n• Age". Health tips and people at risk below use the same pattern.
                text.append(text.length() > 0 ? "\n" : "").append("\u2022 ").append(riskFactor.getName());
            }
            showText(llRiskFactor, tvRiskFactor, text);
        }

        if (data.getHealthTips() != null && data.getHealthTips().getData().size() > 0) {
            StringBuilder text = new StringBuilder();
            for (HealthTipsData tip : data.getHealthTips().getData()) {
                text.append(text.length() > 0 ? "\n" : "").append("\u2022 ").append(tip.getTip());
            }
            showText(llHealthTips, tvHealthTips, text);
        }

        if (data.getPeopleAtRisk() != null && data.getPeopleAtRisk().getData().size() > 0) {
            StringBuilder text = new StringBuilder();
            for (PeopleAtRisData people : data.getPeopleAtRisk().getData()) {
                text.append(text.length() > 0 ? "\n" : "").append("\u2022 ").append(people.getName());
            }
            showText(llPeopleAtRisk, tvPeopleAtRisk, text);
        }

        // Causes, related symptoms and FAQs are nested: each outer item holds its own inner list.
        // The inner lists are flattened into one before the size check, so two causes with 1 and 3
        // diseases give a single adapter of 4. An empty outer list just leaves the flattened list
        // empty.
        if (data.getCause() != null) {
            ArrayList<CauseDiseases> diseases = new ArrayList<>();
            for (CauseData cause : data.getCause().getData()) {
                diseases.addAll(cause.getDiseases());
            }
            if (diseases.size() > 0) {
                // Diseases are shown as a two-column grid.
                showList(llCause, rvCause, new GridLayoutManager(this, 2), new KDBDetailsDiseasesAdapter(diseases, this));
            }
        }

        if (data.getRelatedSymptomList() != null) {
            ArrayList<RelatedSymptomListDataSymptoms> symptoms = new ArrayList<>();
            for (RelatedSymptomListData related : data.getRelatedSymptomList().getData()) {
                symptoms.addAll(related.getSymptoms());
            }
            if (symptoms.size() > 0) {
                showList(llRelatedSymptoms, rvRelatedSymptoms, new GridLayoutManager(this, 2), new KDBDetailsRelatedSymptomsAdapter(symptoms, this));
            }
        }

        if (data.getFaqList() != null) {
            ArrayList<FaqListDataFaqs> faqs = new ArrayList<>();
            for (FaqListData faqList : data.getFaqList().getData()) {
                faqs.addAll(faqList.getFaqs());
            }
            if (faqs.size() > 0) {
                // FAQs, and the doctors below, use a vertical, non-reversed MyLinearLayoutManager.
                showList(llFaq, rvFaq, new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false), new KDBDetailsFaqAdapter(faqs, this));
            }
        }

        // Doctors arrive as one flat list, so they are size-checked directly and handed to the
        // adapter without flattening.
        if (data.getSpecilistDoctors() != null && data.getSpecilistDoctors().getData().size() > 0) {
            showList(llDoctors, rvDoctors, new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false),
                    new KDBDetailsDoctorAdapter(data.getSpecilistDoctors().getData(), this));
        }

        // New lists on every call keep the tabs from ever showing a previously loaded entry's
        // treatment. An entry with no treatment block leaves both lists empty.
        drugsList = new ArrayList<>();
        mpList = new ArrayList<>();
        if (data.getTreatment() != null) {
            for (TreatmentData treatment : data.getTreatment().getData()) {
                drugsList.addAll(treatment.getDrugs());
                mpList.addAll(treatment.getMedicalProcedures());
            }
        }
        // The treatment section appears when either list has items. Both tabs are still built, so
        // one of them can hold an empty list.
        if (drugsList.size() > 0 || mpList.size() > 0) {
            // The tabs read the static lists when their views are created, so the lists are set first.
            TreatmentPagerAdapter adapter = new TreatmentPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            llTreatment.setVisibility(View.VISIBLE);
        }

        // The videos are added by hand as children of a plain LinearLayout, one per item, using
        // the adapter's getView. No recycled view is offered, because null is passed as the
        // convertView.
        if (data.getVideos() != null && data.getVideos().getData().size() > 0) {
            VideoListViewAdapter videoAdapter = new VideoListViewAdapter(data.getVideos().getData(), this);
            for (int i = 0; i < videoAdapter.getCount(); i++) {
                llVideoList.addView(videoAdapter.getView(i, null, llVideoList));
            }
            llVideos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the text first and then makes the section visible. This method never hides a section,
     * so callers pass only non-empty text.
     */
    private void showText(LinearLayout section, TextView textView, CharSequence text) {
        textView.setText(text);
        section.setVisibility(View.VISIBLE);
    }

    /**
     * Installs the layout manager before the adapter, then reveals the section. Turning nested
     * scrolling off stops the RecyclerView from dispatching nested scroll events to a scrolling
     * parent.
     */
    private void showList(LinearLayout section, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        section.setVisibility(View.VISIBLE);
    }

    /**
     * Two fixed tabs: position 0 is drugs, any other position is medical procedures. getItem
     * creates a fresh fragment, which FragmentPagerAdapter asks for only when no fragment is
     * attached for that position yet. The fragments take their rows from the static lists rather
     * than from arguments.
     */
    private class TreatmentPagerAdapter extends FragmentPagerAdapter {

        TreatmentPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new KDBDetailsDrugsFragment() : new KDBDetailsMedicalProceduresFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same position rule as getItem, so each title always matches its fragment.
            return getResources().getString(position == 0 ? R.string.kdb_details_drugs_tab : R.string.kdb_details_mp_tab);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity, which returns to the screen that started it.
        if (item.getItemId() == android.R.id.home)
            this.finish();
        return super.onOptionsItemSelected(item);
    }
}
