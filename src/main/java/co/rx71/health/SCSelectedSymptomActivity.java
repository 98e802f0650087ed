/*
 * Lists the symptoms the user selected earlier and lets them be moved to a rejected list. onCreate
 * loads the tapped, selected and rejected lists from SCSharedPreferences, logs their names and
 * binds selectedList to a SCSelectedSymptomAdapter. The public methods addToRejectedList and
 * RemoveFromSelectedList change only the in-memory lists. storeEverything writes all three lists
 * back, and it runs on the toolbar home action, on the back key and before SCDetailsActivity is
 * opened from the solution button.
 */
package co.rx71.health;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import co.rx71.health.adapter.SCSelectedSymptomAdapter;
import co.rx71.health.extra.SCSharedPreferences;
import co.rx71.health.model.scmodel.sc.Data;

import java.util.ArrayList;

public class SCSelectedSymptomActivity extends RxHealthActivity implements View.OnClickListener {

    private RecyclerView rvSelectedSymptom;
    /**
     * tappedList is never changed here; it is loaded and saved back so its stored value carries
     * through.
     */
    private ArrayList<Data> tappedList = new ArrayList<>();
    private ArrayList<Data> selectedList = new ArrayList<>();
    private ArrayList<Data> rejectedList = new ArrayList<>();
    private SCSelectedSymptomAdapter symptomAdapter;
    private SCSharedPreferences preferences;
    private LinearLayoutManager llm;
    private Button btnSolution;
    /**
     * Holds the result of the last duplicate check made in addToRejectedList.
     */
    private boolean isDuplecate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_selected_symptom_activity);
        setToolbarTitle(getResources().getString(R.string.your_symptom));

        // The save methods are called on this instance, while loading uses the static getters.
        preferences = new SCSharedPreferences();
        tappedList = SCSharedPreferences.getTappedList(this);
        selectedList = SCSharedPreferences.getSelectedList(this);
        rejectedList = SCSharedPreferences.getRejectedList(this);

        for (int i = 0; i < selectedList.size(); i++) {
            Log.d("scsSELECTED----->", selectedList.get(i).getName());
        }

        for (int j = 0; j < rejectedList.size(); j++) {
            Log.d("scsREJECTED----->", rejectedList.get(j).getName());
        }

        initializeViews();
        displayRecyclerView();
        btnSolution.setOnClickListener(this);

    }

    private void initializeViews() {
        rvSelectedSymptom = (RecyclerView) findViewById(R.id.rvSelectedSymptom);
        btnSolution = (Button) findViewById(R.id.btnSolution);
    }

    private void displayRecyclerView() {
        llm = new LinearLayoutManager(this);
        rvSelectedSymptom.setLayoutManager(llm);
        // The adapter gets the same list object that RemoveFromSelectedList edits.
        symptomAdapter = new SCSelectedSymptomAdapter(selectedList, this);
        rvSelectedSymptom.setAdapter(symptomAdapter);
    }

    /**
     * function to add the selected symptom with the given id to the rejected list
     */
    public void addToRejectedList(String rejectedId) {
        Log.d("AdapterReject-------->", String.valueOf(selectedList.size()));
        // copies is created once per call and grows with each non-duplicate match, and the whole
        // of it is added each time. With one entry of id "7" not yet rejected, copies holds one
        // copy and rejectedList grows from n to n+1. A second entry with that id is then found by
        // checkRejectedList and skipped.
        ArrayList<Data> copies = new ArrayList<>();
        for (int i = 0; i < selectedList.size(); i++) {
            // The match against selected ids ignores case.
            if (selectedList.get(i).getId().equalsIgnoreCase(rejectedId)) {
                // The rejected entry is a new Data object with the fields copied, not the selected
                // entry itself.
                Data data = new Data();
                data.setId(selectedList.get(i).getId());
                data.setName(selectedList.get(i).getName());
                data.setSlug(selectedList.get(i).getSlug());
                data.setQuestion(selectedList.get(i).getQuestion());
                data.setThumbnail(selectedList.get(i).getThumbnail());
                data.setBanner(selectedList.get(i).getBanner());
                data.setSctid(selectedList.get(i).getSctid());
                data.setShare_url(selectedList.get(i).getShare_url());
                // The duplicate check compares ids against the rejected list with case-sensitive
                // equals.
                isDuplecate = checkRejectedList(rejectedId);
                if (!isDuplecate) {
                    copies.add(data);
                    rejectedList.addAll(copies);
                }
            }
        }
        Log.d("AdapterReject-------->", String.valueOf(rejectedList.size()));
    }

    /**
     * function to remove the symptom with the given id from the select list
     */
    public void RemoveFromSelectedList(String rejectedId) {
        Log.d("BRemoveSelect------>", String.valueOf(selectedList.size()));
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).getId().equalsIgnoreCase(rejectedId)) {
                // A fresh copy is built and passed to remove(Object), so which element is removed
                // depends on how Data defines equals.
                Data data = new Data();
                data.setId(selectedList.get(i).getId());
                data.setName(selectedList.get(i).getName());
                data.setSlug(selectedList.get(i).getSlug());
                data.setQuestion(selectedList.get(i).getQuestion());
                data.setThumbnail(selectedList.get(i).getThumbnail());
                data.setBanner(selectedList.get(i).getBanner());
                data.setSctid(selectedList.get(i).getSctid());
                data.setShare_url(selectedList.get(i).getShare_url());
                selectedList.remove(data);
            }
        }
        Log.d("RemoveFromSelect------>", String.valueOf(selectedList.size()));
    }

    /**
     * function for checking duplecacies in rejected list
     */
    private boolean checkRejectedList(String rejectedId) {
        // Returns true at the first exact id match; an empty rejected list gives false.
        for (int i = 0; i < rejectedList.size(); i++) {
            if (rejectedList.size() > 0) {
                if (rejectedList.get(i).getId().equals(rejectedId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * function called for storing everything in a common place
     */
    public void storeEverything() {
        // All three lists are written, so the stored copies match this screen's state.
        preferences.saveTappedList(this, tappedList);
        preferences.saveSelectedList(this, selectedList);
        preferences.saveRejectedList(this, rejectedList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // After saving, the item still goes to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            storeEverything();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Saves without consuming the key, so normal back handling still runs in the
            // superclass.
            storeEverything();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSolution) {
            // Saving first makes the stored lists hold this screen's edits before the next
            // activity starts.
            storeEverything();

            RxHealthApplication application = RxHealthApplication.getInstance();
            application.trackEvent("Symptom Choice page", "Solution Button Pressed", "Solution Button Pressed");

            Intent solutionIntent = new Intent(SCSelectedSymptomActivity.this, SCDetailsActivity.class);
            startActivity(solutionIntent);
        }
    }

}
