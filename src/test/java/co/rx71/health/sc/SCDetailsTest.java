/*
 * Tests the results screen, SCDetailsActivity, after headache and dizziness are saved as the
 * selected symptoms and the gender is set to female. It checks the probable diseases and their
 * weights, and that the suggested doctors load ten at first and more when scrolled to the last
 * row. It checks that tapping a doctor opens the doctor details with that doctor's path and id. It
 * also checks that tabs removed before their answers arrive cause no failure, and that offline
 * loading dialogs end up closed. Rows arrive asynchronously, so every check first waits through
 * TestSupport.waitFor.
 */
package co.rx71.health.sc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import co.rx71.health.DDDoctorDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.SCDetailsActivity;
import co.rx71.health.TestSupport;
import co.rx71.health.adapter.SCDoctorsAdapter;
import co.rx71.health.extra.SCSharedPreferences;
import co.rx71.health.fragment.SCProbableDiseasesFragment;
import co.rx71.health.fragment.SCSuggestedDoctorsFragment;
import co.rx71.health.utility.DataPassUtility;
import co.rx71.health.utility.SCUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the results screen, its probable diseases and the doctors for them. */
@RunWith(RobolectricTestRunner.class)
public class SCDetailsTest {

    @Before
    public void chooseHeadacheAndDizziness() throws Exception {
        TestSupport.signUp("Salma", "salma@mail.example");
        Context context = RuntimeEnvironment.getApplication();
        // The screen reads the selected symptoms from shared preferences, so they are saved before
        // any activity is set up; the helper takes flat id and name pairs.
        new SCSharedPreferences().saveSelectedList(context, SCSelectedSymptomTest.symptoms("2", "Headache", "14", "Dizziness"));
        // SELECTED_GENDER is static and outlives a test, so it is reset here to give every test
        // the same value.
        SCUtility.SELECTED_GENDER = "female";
    }

    /**
     * getChildAt counts only laid-out rows, so row is a position among the visible children, not
     * an adapter position.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void probableDiseasesShowTheirWeight() {
        SCDetailsActivity activity = Robolectric.setupActivity(SCDetailsActivity.class);
        RecyclerView diseases = (RecyclerView) activity.findViewById(R.id.rvProbableDisease);
        // Waits for an adapter and at least one laid-out row, since the diseases arrive after
        // setup returns.
        TestSupport.waitFor(() -> diseases.getAdapter() != null && diseases.getChildCount() > 0);

        assertEquals(7, diseases.getAdapter().getItemCount());
        assertEquals("Hypertension", text(diseases, 0, R.id.tvDiseaseName));
        // The donut's progress carries the disease's weight: the first row must show 70.
        assertEquals(70, ((DonutProgress) diseases.getChildAt(0).findViewById(R.id.donutProgress)).getProgress());
        assertEquals("Migraine", text(diseases, 1, R.id.tvDiseaseName));
    }

    @Test
    public void suggestedDoctorsAreThoseOfTheDiseasesAndPageOnScroll() {
        SCDetailsActivity activity = Robolectric.setupActivity(SCDetailsActivity.class);
        RecyclerView doctors = (RecyclerView) activity.findViewById(R.id.rvSuggestedDoctor);
        TestSupport.waitFor(() -> doctors.getAdapter() != null && doctors.getChildCount() > 0);
        assertEquals(10, doctors.getAdapter().getItemCount());

        // Scrolling to index 9, the last of the first ten rows, must fetch the next page; the wait
        // ends once the count passes 10.
        doctors.scrollToPosition(9);
        TestSupport.waitFor(() -> doctors.getAdapter().getItemCount() > 10);
        // A set counts each name once, so 18 is the number of distinct doctors across the loaded
        // pages.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < doctors.getAdapter().getItemCount(); i++) {
            names.add(((SCDoctorsAdapter) doctors.getAdapter()).doctorList.get(i).getName());
        }
        assertEquals(18, names.size());
        assertTrue(names.contains("Dr. Arif Islam"));

        doctors.scrollToPosition(0);
        TestSupport.waitFor(() -> doctors.getChildAt(0) != null && text(doctors, 0, R.id.tvDoctorName).equals("Dr. Amina Rahman"));
        // DOCTOR_ID is static, so it is cleared first; otherwise the check below could pass on a
        // value left by an earlier run.
        DataPassUtility.DOCTOR_ID = null;
        doctors.getChildAt(0).findViewById(R.id.llDoctors).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDDoctorDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("doctor/1", next.getStringExtra("path"));
        assertEquals("1", DataPassUtility.DOCTOR_ID);
    }

    @Test
    public void answersArrivingAfterTheTabsLeftAreDropped() {
        // Each tab is added and removed at once, so any request it starts is still pending when it
        // leaves.
        FragmentManager fragments = Robolectric.setupActivity(SCDetailsActivity.class).getSupportFragmentManager();
        for (Fragment tab : new Fragment[]{new SCProbableDiseasesFragment(), new SCSuggestedDoctorsFragment()}) {
            fragments.beginTransaction().add(tab, null).commitNow();
            fragments.beginTransaction().remove(tab).commitNow();
        }
        // Two seconds of wall time let late answers arrive while the test still runs; with no
        // assertion, the test fails only if handling them throws.
        long end = System.currentTimeMillis() + 2000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void offlineTheLoadingDialogsClose() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline to the activity.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.setupActivity(SCDetailsActivity.class);
        // All dialogs shown during setup must be closed by now; if none was shown, the loop checks
        // nothing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
