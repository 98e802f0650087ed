/*
 * Runs a symptom questionnaire. It loads symptoms for a gender and region and lists them, and when
 * one is tapped it fetches that symptom's related symptoms and asks about them one at a time in a
 * Yes/No dialog. Answers collect in a tapped list and in static selected and rejected lists, which
 * are stored through SCSharedPreferences on pause and on No more, and reloaded on resume. Yes
 * records the symptom and restarts the walk on its own related list, while No records a rejection
 * and moves count to the next unanswered item. Items already selected or rejected are skipped, and
 * when none remain the dialog offers only No more, which opens SCSelectedSymptomActivity.
 */
package co.rx71.health;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.adapter.SCSymptomListAdatpter;
import co.rx71.health.api.SCApi;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.extra.SCSharedPreferences;
import co.rx71.health.model.scmodel.sc.Data;
import co.rx71.health.model.scmodel.sc.SymptomModel;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.token.ServiceGenerator;
import co.rx71.health.utility.SCUtility;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SCSymptomChoiceActivity extends RxHealthActivity {

    private RecyclerView rvSymptom;
    private LinearLayoutManager llm;
    private SCSymptomListAdatpter symptomAdapter;
    private SCApi api;
    /**
     * Main list from the first request; taps are looked up here by id so they can be copied into
     * tappedList and selectedList.
     */
    private ArrayList<Data>symptomList = new ArrayList<>();
    /**
     * Related symptoms of the last symptom tapped or accepted with Yes; replaced on each fetch and
     * walked by count.
     */
    private ArrayList<Data>rlSymptomList = new ArrayList<>();
    private SymptomModel symptomModel;
    private ProgressDialog pd;
    private String regionId;
    private String gender;
    /**
     * Index in rlSymptomList of the question being asked; reset to 0 for each fresh related list
     * and equal to its size once every item is answered. With three related items, count 3 means
     * none is left.
     */
    private int count = 0;
    private int counter = 0;
    /**
     * Id of the related item last checked while skipping answered ones; it is null until a related
     * list has loaded. The list tap reports this value in its tracking event, not the tapped id.
     */
    private String sId;
    private boolean isNotSafeToShow;
    private String questionId;
    private String question;
    private boolean isSelected;
    private boolean isRejected;
    private LinearLayout llNoDataFound;
    private boolean isTapped;
    private boolean isDuplecate;
    /**
     * Main-list symptoms the user tapped, each id kept once; persisted with the other two lists.
     */
    private ArrayList<Data> tappedList = new ArrayList<>();
    /**
     * Static, so every instance shares it and other classes read it through getSelectedArrayList.
     * onResume assigns the list returned by prefs, so a reference taken before a resume no longer
     * points at the current list.
     */
    public static ArrayList<Data>selectedList = new ArrayList<>();
    /**
     * Rejected related symptoms (No answers); checked together with selectedList so neither kind
     * is asked again.
     */
    public static ArrayList<Data>rejectedList = new ArrayList<>();
    private SCSharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_symptom_choice_activity);
        this.setToolbarTitle(SCUtility.symptomTitle);
        initializeViews();
        // Created here because onResume, which Android always calls after onCreate, reads from it.
        prefs = new SCSharedPreferences();
        // Gender and region come from static SCUtility fields, not from the intent.
        gender = SCUtility.SELECTED_GENDER;
        regionId = SCUtility.symptomRequestId;
        // The service must exist before getSymptomList uses it below.
        api = ServiceGenerator.createService(SCSymptomChoiceActivity.this, SCApi.class);
        getSymptomList(gender, regionId);
    }

    private void initializeViews(){
        rvSymptom = (RecyclerView) findViewById(R.id.rvSymptom);
        llm = new LinearLayoutManager(this);
        llNoDataFound = (LinearLayout) findViewById(R.id.llNoDataFound);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the lists saved when this screen last paused (or by the next screen), replacing
        // the in-memory ones, so returning here continues from the saved answers.
        tappedList = prefs.getTappedList(this);
        selectedList = prefs.getSelectedList(this);
        rejectedList = prefs.getRejectedList(this);

        for (int i=0; i<selectedList.size(); i++){
            Log.d("onResumeSELECTED----->", selectedList.get(i).getQuestion());
        }

        for (int i=0; i<rejectedList.size(); i++){
            Log.d("onResumeRejected----->", rejectedList.get(i).getQuestion());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the answers for onResume unless the screen is leaving, so the back key's clearing
        // stands.
        if (!isFinishing()) {
            prefs.saveTappedList(this, tappedList);
            prefs.saveSelectedList(this, selectedList);
            prefs.saveRejectedList(this, rejectedList);
        }
    }

    private void getSymptomList(String gender, String regionId){
        // Shown before the network check so both branches can dismiss it.
        pd = ProgressDialog.show(SCSymptomChoiceActivity.this, "", getResources().getString(R.string.loading));
        if (NetworkManager.isInternetAvailable(SCSymptomChoiceActivity.this)) {
                // Asynchronous; until success runs, the RecyclerView has no adapter and nothing
                // can be tapped.
                api.getSymptomList(gender, regionId, new Callback<SymptomModel>() {
                    @Override
                    public void success(SymptomModel symptomModel, Response response) {
                        pd.dismiss();
                        SCSymptomChoiceActivity.this.symptomModel = symptomModel;
                        displayRecyclerView();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        pd.dismiss();
                        // The OK action only closes the bar, and nothing is retried, because the
                        // list is fetched only from onCreate.
                        Snackbar.make(findViewById(R.id.symptomChoiceActivity), getResources().getString(R.string.server_problem), Snackbar.LENGTH_LONG)
                                .setAction(getResources().getString(R.string.btnOk), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();

                        Log.d("Error", String.valueOf(error.getMessage()));

                    }
                });
        } else {
            pd.dismiss();
            Snackbar.make(findViewById(R.id.symptomChoiceActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens system Settings; coming back does not refetch, since the
                            // request runs only in onCreate.
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }

    private void displayRecyclerView(){
        // An empty list shows the no-data layout instead of the RecyclerView.
        symptomList = symptomModel.getData();

        if(symptomList.size()>0){
            llNoDataFound.setVisibility(View.GONE);
            rvSymptom.setVisibility(View.VISIBLE);
            rvSymptom.setLayoutManager(llm);
            symptomAdapter = new SCSymptomListAdatpter(symptomList, this);
            rvSymptom.setAdapter(symptomAdapter);

            // Attached once per successful load, and onCreate makes only one load.
            rvSymptom.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position indexes the adapter's own list, which is the symptomList passed to
                    // it above.
                    String id = symptomAdapter.symptomList.get(position).getId();

                    RxHealthApplication.getInstance().trackEvent("Symptom Choice Page", "Selected Symptom" + "("+sId+")", "Selected Symptom" + "("+sId+")");

                    // Evaluated before addToTappedList runs, so it tells whether this symptom had
                    // been tapped before.
                    isTapped = checkTappedList(id);

                    Log.d("isTapped----------->>", id);
                    // The fetch is asynchronous, so the two add calls below finish first. The
                    // tapped symptom is then already in selectedList when its related list is
                    // filtered, and a related item with the same id is skipped.
                    getRelatedSymptomList(id);
                    addToTappedList(id);
                    addToSelectedList(id);
                }
            }));
        } else {
            llNoDataFound.setVisibility(View.VISIBLE);
            rvSymptom.setVisibility(View.GONE);
        }
    }

    /**
     * Has two modes. A real id fetches that symptom's related list and asks its first unanswered
     * item. The literal nextQuestion (case-insensitive), sent by the No button, moves on inside
     * the current list without a request.
     */
    private void getRelatedSymptomList(String symptomId){
        Log.d("Symptom Id----------->>", symptomId);
        // Also shown in the nextQuestion branch, which dismisses it at once.
        pd = ProgressDialog.show(SCSymptomChoiceActivity.this, "", getResources().getString(R.string.loading));

        if (!symptomId.equalsIgnoreCase("nextQuestion")){
            if (NetworkManager.isInternetAvailable(SCSymptomChoiceActivity.this)) {
            api.getRlSymptomList(symptomId, new Callback<SymptomModel>() {
                @Override
                public void success(SymptomModel symptomModel, Response response) {
                    pd.dismiss();

                    // An empty related list only shows a snackbar; rlSymptomList and count keep
                    // their previous values.
                    if (symptomModel.getData().size()>0) {
                        // A fresh list, so the walk restarts at its first item.
                        count = 0;
                        rlSymptomList.clear();
                        rlSymptomList = symptomModel.getData();

                        // Skip related symptoms that were already answered
                        for (int i = count; i < rlSymptomList.size(); i++) {
                            counter++;
                            // count and i rise together, so count stops at the first item that is
                            // neither selected nor rejected, or reaches the size. Example: related
                            // [A, B, C] with A selected and B rejected ends with count 2, so C is
                            // asked.
                            sId = rlSymptomList.get(count).getId();
                            isNotSafeToShow = checkSelectedOrRejected(sId);

                            Log.d("Tab", Boolean.toString(isNotSafeToShow));

                            if (isNotSafeToShow) {
                                if (count < rlSymptomList.size()) {
                                    count++;
                                } else break;
                            } else break;
                        }

                        // Every item was answered; the empty question makes showDialog offer only
                        // No more.
                        if (count == rlSymptomList.size()) {
                            showDialog("", "");
                        } else {
                            // Kept in fields as well as passed to the dialog.
                            questionId = rlSymptomList.get(count).getId();
                            question = rlSymptomList.get(count).getQuestion();
                            showDialog(question, questionId);
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.symptomChoiceActivity), "No Related Symptom", Snackbar.LENGTH_LONG)
                                .setAction(getResources().getString(R.string.btnOk), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    pd.dismiss();
                    Snackbar.make(findViewById(R.id.symptomChoiceActivity), getResources().getString(R.string.server_problem), Snackbar.LENGTH_LONG)
                            .setAction(getResources().getString(R.string.btnOk), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();

                    Log.d("Error", String.valueOf(error.getMessage()));
                }
            });
        } else {
            pd.dismiss();
            Snackbar.make(findViewById(R.id.symptomChoiceActivity), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }

        } else {
            pd.dismiss();
            // count equals the size once No on the last item has moved past it. Example: with two
            // items, No on the second raises count from 1 to 2, and the no-more dialog follows
            // without a scan.
            if (count!=rlSymptomList.size()) {
                // Same skip as in the fetch branch, resuming after the item just rejected; items
                // before count were already passed.
                for (int i = count; i < rlSymptomList.size(); i++) {
                    sId = rlSymptomList.get(count).getId();
                    isNotSafeToShow = checkSelectedOrRejected(sId);

                    Log.d("Tab", Boolean.toString(isNotSafeToShow));

                    if (isNotSafeToShow) {
                        count++;
                    } else break;
                }

                if (count == rlSymptomList.size()) {
                    showDialog("", "");
                } else {
                    questionId = rlSymptomList.get(count).getId();
                    question = rlSymptomList.get(count).getQuestion();
                    showDialog(question, questionId);
                }
            } else {
                showDialog("", "");
            }
        }
    }

    /**
     * Copies the main-list entry with this id into tappedList unless an entry with that id is
     * already there. The match here ignores case, but checkTappedList compares ids exactly. The
     * copy is a new Data holding the eight fields set below.
     */
    private void addToTappedList(String symptomId){

        ArrayList<Data> copies = new ArrayList<>();

        for (int i=0; i<symptomList.size(); i++){
            if (symptomList.get(i).getId().equalsIgnoreCase(symptomId)){
                Data data = new Data();
                data.setId(symptomList.get(i).getId());
                data.setName(symptomList.get(i).getName());
                data.setSlug(symptomList.get(i).getSlug());
                data.setQuestion(symptomList.get(i).getQuestion());
                data.setThumbnail(symptomList.get(i).getThumbnail());
                data.setBanner(symptomList.get(i).getBanner());
                data.setSctid(symptomList.get(i).getSctid());
                data.setShare_url(symptomList.get(i).getShare_url());

                // Checked for each match, so once a copy is added, a later entry with exactly the
                // same id counts as a duplicate; copies therefore holds one item when addAll runs.
                isDuplecate = checkTappedList(symptomId);

                if (!isDuplecate) {
                    copies.add(data);
                    tappedList.addAll(copies);
                }
            }
        }

        for (int i=0; i<tappedList.size(); i++){
            Log.d("TappedListSize-------->", String.valueOf(tappedList.size()));
            Log.d("TappedListSize-------->", tappedList.get(i).getName()+"/n");
        }
    }

    /**
     * Same copy-and-deduplicate step, into the static selectedList, so a tapped main-list symptom
     * counts as selected as well as tapped.
     */
    private void addToSelectedList(String symptomId){

        ArrayList<Data>copies = new ArrayList<>();

        for (int i=0; i<symptomList.size(); i++){
            if (symptomList.get(i).getId().equalsIgnoreCase(symptomId)) {
                Data data = new Data();
                data.setId(symptomList.get(i).getId());
                data.setName(symptomList.get(i).getName());
                data.setSlug(symptomList.get(i).getSlug());
                data.setQuestion(symptomList.get(i).getQuestion());
                data.setThumbnail(symptomList.get(i).getThumbnail());
                data.setBanner(symptomList.get(i).getBanner());
                data.setSctid(symptomList.get(i).getSctid());
                data.setShare_url(symptomList.get(i).getShare_url());

                isDuplecate = checkSelectedList(symptomId);

                if (!isDuplecate){
                    copies.add(data);
                    selectedList.addAll(copies);
                }
            }
        }

        Log.d("Selected-------->", String.valueOf(selectedList.size()));
    }

    /**
     * Records a Yes answer by copying the matching item of the current related list into
     * selectedList; nothing is added without a match or when the id is already selected.
     */
    private void addToSelectedListFromRlSymptom(String symptomId){

        ArrayList<Data>copies = new ArrayList<>();

        for (int i=0; i<rlSymptomList.size(); i++){
            if (rlSymptomList.get(i).getId().equalsIgnoreCase(symptomId)) {
                Data data = new Data();
                data.setId(rlSymptomList.get(i).getId());
                data.setName(rlSymptomList.get(i).getName());
                data.setSlug(rlSymptomList.get(i).getSlug());
                data.setQuestion(rlSymptomList.get(i).getQuestion());
                data.setThumbnail(rlSymptomList.get(i).getThumbnail());
                data.setBanner(rlSymptomList.get(i).getBanner());
                data.setSctid(rlSymptomList.get(i).getSctid());
                data.setShare_url(rlSymptomList.get(i).getShare_url());

                isDuplecate = checkSelectedList(symptomId);

                if (!isDuplecate){
                    copies.add(data);
                    selectedList.addAll(copies);
                }
            }
        }

        Log.d("Selected-------->", String.valueOf(selectedList.size()));
    }

    /**
     * Records a No answer into rejectedList from the current related list, skipping ids already
     * rejected.
     */
    private void addToRejectedListFromRlSymptom(String symptomId){

        ArrayList<Data>copies = new ArrayList<>();

        for (int i=0; i<rlSymptomList.size(); i++){
            if(rlSymptomList.get(i).getId().equalsIgnoreCase(symptomId)) {
                Data data = new Data();
                data.setId(rlSymptomList.get(i).getId());
                data.setName(rlSymptomList.get(i).getName());
                data.setSlug(rlSymptomList.get(i).getSlug());
                data.setQuestion(rlSymptomList.get(i).getQuestion());
                data.setThumbnail(rlSymptomList.get(i).getThumbnail());
                data.setBanner(rlSymptomList.get(i).getBanner());
                data.setSctid(rlSymptomList.get(i).getSctid());
                data.setShare_url(rlSymptomList.get(i).getShare_url());

                isDuplecate = checkRejectedList(symptomId);

                if (!isDuplecate) {
                    copies.add(data);
                    rejectedList.addAll(copies);
                }
            }
        }
        Log.d("Rejected-------->", String.valueOf(rejectedList.size()));
    }

    /**
     * Linear scan with an exact, case-sensitive id match; returns false for an empty list.
     */
    private boolean checkTappedList(String symptomId){

        for (int i=0; i<tappedList.size(); i++){
            if(tappedList.size()>0 && tappedList.get(i).getId().equals(symptomId)){
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan over the static selectedList.
     */
    private boolean checkSelectedList(String symptomId){

        for (int i=0; i<selectedList.size(); i++){
            if(selectedList.size()>0 && selectedList.get(i).getId().equals(symptomId)){
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan over the static rejectedList.
     */
    private boolean checkRejectedList(String symptomId){

        for (int i=0; i<rejectedList.size(); i++){
            if(rejectedList.size()>0 && rejectedList.get(i).getId().equals(symptomId)){
                return true;
            }
        }
        return false;
    }

    /**
     * True if the id is in either list; callers skip such items instead of asking them. It also
     * leaves both results in the isSelected and isRejected fields.
     */
    private boolean checkSelectedOrRejected(String symptomId){

        isSelected = checkSelectedList(symptomId);
        isRejected = checkRejectedList(symptomId);

        if(isSelected || isRejected) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty question means none is left, so Yes and No are hidden and only No more and the
     * close cross remain. setCancelable(false) keeps the back key and outside taps from closing
     * the dialog.
     */
    private void showDialog(String question, final String sympId){
        // A new dialog is built for every question.
        final Dialog dialog = new Dialog(SCSymptomChoiceActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sc_question_dialog);
        dialog.setCancelable(false);

        TextView tvQuestion = (TextView) dialog.findViewById(R.id.tvQuestion);
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        Button btnNoMore = (Button) dialog.findViewById(R.id.btnNoMore);
        LinearLayout llCrossDialog = (LinearLayout) dialog.findViewById(R.id.llCrossDialog);

        // Set before the empty check, which then replaces it with the no-more text.
        tvQuestion.setText(question);

        if (question.length() == 0){
            btnYes.setVisibility(View.GONE);
            btnNo.setVisibility(View.GONE);
            tvQuestion.setText(getResources().getString(R.string.tn_more_question));
        } else {
            btnYes.setVisibility(View.VISIBLE);
            btnNo.setVisibility(View.VISIBLE);
        }

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Added before the fetch, so the confirmed symptom is skipped if its own related
                // list contains it. The fetch then replaces rlSymptomList and resets count, so the
                // rest of the current list is not asked. Example: Yes to B in [A, B, C] moves on
                // to B's related items, and C is never offered.
                addToSelectedListFromRlSymptom(sympId);
                getRelatedSymptomList(sympId);

                RxHealthApplication.getInstance().trackEvent("Symptom Choice Dialog", "Selected Symptom" + "("+sympId+")", "Selected Symptom" + "("+sympId+")");
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Moves past the item just answered, so the nextQuestion scan starts at the
                // following index.
                count++;
                addToRejectedListFromRlSymptom(sympId);
                getRelatedSymptomList("nextQuestion");

                RxHealthApplication.getInstance().trackEvent("Symptom Choice Page", "Rejected Symptom" + "("+sympId+")", "Selected Rejected" + "("+sympId+")");
            }
        });

        btnNoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Intent intent = new Intent(SCSymptomChoiceActivity.this, SCSelectedSymptomActivity.class);

                // Saved before startActivity, so the stored lists match memory when the next
                // screen opens; onPause saves them again afterwards.
                prefs.saveTappedList(SCSymptomChoiceActivity.this, tappedList);
                prefs.saveSelectedList(SCSymptomChoiceActivity.this, selectedList);
                prefs.saveRejectedList(SCSymptomChoiceActivity.this, rejectedList);

                for (int i=0; i<selectedList.size(); i++){
                    Log.d("scdSELECTED----->", selectedList.get(i).getQuestion());
                }

                for (int i=0; i<rejectedList.size(); i++){
                    Log.d("scdREJECTED----->", rejectedList.get(i).getQuestion());
                }

                // This screen is not finished, so returning to it goes through onResume, which
                // reloads the saved lists.
                startActivity(intent);
            }
        });

        llCrossDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; tapping another list entry starts a new walk.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns the static list itself, not a copy, so changes made through it are changes to this
     * screen's answers.
     */
    public static ArrayList<Data> getSelectedArrayList(){

        return selectedList;

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the stored copies are cleared; the static selectedList and rejectedList in memory
        // keep their items until the next onResume assigns new lists.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            prefs.clearSharedPrefs(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Finishes without clearing the stored lists, unlike the back key, so whatever was
            // saved at the last pause stays stored.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
