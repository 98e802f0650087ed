/*
 * Exercises the hospital search screen. It covers the paged full list, spinner filters that switch
 * to a separate filtered list, a name search that switches to a third list, and the shared no-data
 * view. It also covers the messages for no network and a server failure, and runs the adapter's
 * filter on its own. pick needs the field activity set first. Messages with no known view id are
 * found by walking the window's views for exact text.
 */
package co.rx71.health.hpd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import co.rx71.health.HospitalSearchedListActivity;
import co.rx71.health.R;
import co.rx71.health.TestSupport;
import co.rx71.health.adapter.HospitalListAdapter;
import co.rx71.health.model.hpdmodel.hospitallist.Data;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HospitalSearchedListActivityTest {

    private HospitalSearchedListActivity activity;

    @Test
    public void spinnersFilterTheListAndANameSearchFindsByName() throws Exception {
        TestSupport.signUp("Karim", "karim@mail.example");
        activity = Robolectric.buildActivity(HospitalSearchedListActivity.class).setup().get();
        RecyclerView all = activity.findViewById(R.id.rvSearchedHospitalList);
        // The first page holds 10 hospitals; scrolling to its last row loads the rest, for 13 in
        // all.
        TestSupport.waitFor(() -> count(all) == 10);
        all.scrollToPosition(9);
        TestSupport.waitFor(() -> count(all) == 13);

        // The filter menu item is clicked before the spinners are used.
        shadowOf(activity).clickMenuItem(R.id.filter);
        pick(R.id.spLocation, "Chittagong");
        RecyclerView filtered = activity.findViewById(R.id.rvFilteredHospitalList);
        // Choosing a location switches to rvFilteredHospitalList, which holds two hospitals.
        TestSupport.waitFor(() -> filtered.getVisibility() == View.VISIBLE && count(filtered) == 2);
        // The type filter narrows the location result from two hospitals to one, so the two
        // filters combine.
        pick(R.id.spType, "Clinic");
        TestSupport.waitFor(() -> count(filtered) == 1);
        assertEquals("Agrabad Clinic", text(filtered, R.id.tvHospitalName));
        assertEquals("Clinic", text(filtered, R.id.tvHosptialType));

        filtered.getChildAt(0).findViewById(R.id.btnBookHospital).performClick();
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The book dialog shows the phone number but not the address.
        assertTrue(message, message.contains("031-6190009"));
        assertFalse(message, message.contains("Agrabad C/A"));
        ShadowDialog.getLatestDialog().dismiss();

        // Adding the owner filter leaves no match, so the no-data view shows and the filtered list
        // is hidden.
        pick(R.id.spOwner, "Government");
        TestSupport.waitFor(() -> activity.findViewById(R.id.llNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, filtered.getVisibility());

        SearchView sv = activity.findViewById(R.id.sv);
        // Passing true submits the query, which is what starts the name search.
        sv.setQuery("dental", true);
        RecyclerView byName = activity.findViewById(R.id.rvHospitalListByName);
        TestSupport.waitFor(() -> byName.getVisibility() == View.VISIBLE && count(byName) == 2);
        assertEquals("Uttara Dental Care", text(byName, R.id.tvHospitalName));

        sv.setQuery("nowhere", true);
        TestSupport.waitFor(() -> activity.findViewById(R.id.llNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, byName.getVisibility());
    }

    @Test
    public void anOfflineNameSearchShowsTheNoNetworkSnackbar() throws Exception {
        TestSupport.signUp("Karim", "karim@mail.example");
        activity = Robolectric.buildActivity(HospitalSearchedListActivity.class).setup().get();
        RecyclerView all = activity.findViewById(R.id.rvSearchedHospitalList);
        TestSupport.waitFor(() -> count(all) == 10);

        // With no active network, the name search shows the no_network text instead of searching.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((SearchView) activity.findViewById(R.id.sv)).setQuery("dental", true);
        TestSupport.waitFor(() -> findText(activity.getWindow().getDecorView(), activity.getString(R.string.no_network)));
    }

    @Test
    public void aFailedFirstLoadSaysSo() throws Exception {
        StubServer.ensureStarted(); // no user signed up: the server refuses the request
        activity = Robolectric.buildActivity(HospitalSearchedListActivity.class).setup().get();
        TestSupport.waitFor(() -> findText(activity.getWindow().getDecorView(), activity.getString(R.string.server_problem)));
    }

    @Test
    public void clearingTheFilterShowsEachHospitalOnce() {
        // Each hospital has only its name set, because the filter is checked against names alone.
        ArrayList<Data> hospitals = new ArrayList<>();
        for (String name : new String[]{"Agrabad Clinic", "Uttara Dental Care"}) {
            Data hospital = new Data();
            hospital.setName(name);
            hospitals.add(hospital);
        }
        HospitalListAdapter adapter = new HospitalListAdapter(RuntimeEnvironment.getApplication(), hospitals);
        // "utt" matches the name that starts with "Utt" although the case differs, which leaves 1
        // item.
        adapter.filter("utt");
        assertEquals(1, adapter.getItemCount());
        // An empty filter brings the count back to 2, not 3, so both hospitals are listed and none
        // twice.
        adapter.filter("");
        assertEquals(2, adapter.getItemCount());
    }

    private void pick(int spinnerId, String name) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // The adapter builds a fresh row for position i so its label can be compared; a name
            // not found ends in the AssertionError below.
            if (name.equals(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString())) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + name + " in the spinner");
    }

    private static int count(RecyclerView rv) {
        // A missing adapter counts as 0, so waitFor can poll before the list is set up.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String text(RecyclerView rv, int id) {
        // Reads from the first visible row, which is the only one when the list holds a single
        // match.
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth first and returns true at the first TextView whose text equals
     * the given string exactly.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
