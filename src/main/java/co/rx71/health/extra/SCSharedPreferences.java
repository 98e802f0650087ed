/*
 * Saves four lists across app sessions in one private SharedPreferences file, turning each list
 * into a JSON string with Gson on save and back into typed objects on read. Three lists hold Data
 * items and one holds DiseaseData items, each under its own key. The save methods need an
 * instance, while the readers are static, so callers can read without creating this class.
 * clearSharedPrefs wipes all four lists together.
 */
package co.rx71.health.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import co.rx71.health.model.scmodel.sc.Data;
import co.rx71.health.model.scmodel.scDisease.DiseaseData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SCSharedPreferences {

    /**
     * Every method here opens this same file, so the four keys below sit side by side and are
     * cleared as a group.
     */
    public static final String SCLIST_PREFS = "scListPrefs";

    public static final String SC_TAPPED_LIST = "tappedList";
    public static final String SC_SELECTED_LIST = "selectedList";
    public static final String SC_REJECTED_LIST = "rejectedList";
    public static final String SC_DISEASE_LIST = "diseaseList";

    /**
     * Replaces any earlier tapped list with the whole new one. commit writes synchronously, so a
     * read right after this returns the new list; the selected and rejected savers below follow
     * the same steps with their own keys.
     */
    public void saveTappedList(Context context, ArrayList<Data> list) {
        SharedPreferences mSharedPreference = context.getSharedPreferences(SCLIST_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreference.edit();

        Gson gson = new Gson();
        String listString = gson.toJson(list);

        editor.putString(SC_TAPPED_LIST, listString);
        editor.commit();
    }

    public void saveSelectedList(Context context, ArrayList<Data> list) {
        SharedPreferences mSharedPreference = context.getSharedPreferences(SCLIST_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreference.edit();

        Gson gson = new Gson();
        String listString = gson.toJson(list);

        editor.putString(SC_SELECTED_LIST, listString);
        editor.commit();
    }

    public void saveRejectedList(Context context, ArrayList<Data> list) {
        SharedPreferences mSharedPreference = context.getSharedPreferences(SCLIST_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreference.edit();

        Gson gson = new Gson();
        String listString = gson.toJson(list);

        editor.putString(SC_REJECTED_LIST, listString);
        editor.commit();
    }

    /**
     * The loop logs every disease name before anything is stored, so the list must be non-null and
     * each item's name is read first.
     */
    public void saveDiseaseList(Context context, ArrayList<DiseaseData> list) {

        for (int i = 0; i < list.size(); i++) {
            Log.d("DISEASE SAVING----->", list.get(i).getName());
        }

        SharedPreferences mSharedPreference = context.getSharedPreferences(SCLIST_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreference.edit();

        Gson gson = new Gson();
        String listString = gson.toJson(list);

        editor.putString(SC_DISEASE_LIST, listString);
        editor.commit();
    }

    public static ArrayList<Data> getTappedList(Context context) {
        ArrayList<Data> list = new ArrayList<>();
        SharedPreferences mSharedPreference = context.getSharedPreferences(SCLIST_PREFS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key gives the empty default, and the branch below turns that into a new empty
        // list instead of passing it to Gson.
        String json = mSharedPreference.getString(SC_TAPPED_LIST, "");

        if (json.isEmpty()) {
            list = new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds Data objects; with a raw ArrayList type the elements would come back as
            // generic maps.
            Type type = new TypeToken<ArrayList<Data>>() {
            }.getType();
            list = gson.fromJson(json, type);

        }
        return list;
    }

    public static ArrayList<Data> getSelectedList(Context context) {
        ArrayList<Data> list = new ArrayList<>();
        SharedPreferences mSharedPreference = context.getSharedPreferences(SCLIST_PREFS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SC_SELECTED_LIST, "");

        if (json.isEmpty()) {
            list = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<Data>>() {
            }.getType();
            list = gson.fromJson(json, type);

        }
        return list;
    }

    public static ArrayList<Data> getRejectedList(Context context) {
        ArrayList<Data> list = new ArrayList<>();
        SharedPreferences mSharedPreference = context.getSharedPreferences(SCLIST_PREFS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SC_REJECTED_LIST, "");

        if (json.isEmpty()) {
            list = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<Data>>() {
            }.getType();
            list = gson.fromJson(json, type);

        }
        return list;
    }

    /**
     * Uses the same read pattern as the other getters, but decodes DiseaseData items from the
     * disease key.
     */
    public static ArrayList<DiseaseData> getDiseasedList(Context context) {
        ArrayList<DiseaseData> list = new ArrayList<>();
        SharedPreferences mSharedPreference = context.getSharedPreferences(SCLIST_PREFS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SC_DISEASE_LIST, "");

        if (json.isEmpty()) {
            list = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<DiseaseData>>() {
            }.getType();
            list = gson.fromJson(json, type);

        }
        return list;
    }


    /**
     * clear removes every key in the file, so all four getters return empty lists afterwards.
     */
    public void clearSharedPrefs(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SCLIST_PREFS, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

}
