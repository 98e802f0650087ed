/*
 * Checks the knowledge base's details screen for a disease and for a symptom, including its
 * treatment tabs, doctors and videos. A fresh account is signed up before each test. openFromGrid
 * then opens the main screen on a tab and taps a grid cell. It builds the details screen from the
 * intent the tap started and waits until the loaded title shows. Each test then reads sections,
 * list sizes and the dialogs or activities that taps start.
 */
package co.rx71.health.kdb;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeThumbnailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import co.rx71.health.DDDoctorDetailsActivity;
import co.rx71.health.KDBDetailsActivity;
import co.rx71.health.KDBMainActivity;
import co.rx71.health.R;
import co.rx71.health.TestSupport;
import co.rx71.health.utility.DataPassUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KDBDetailsTest {

    /**
     * Runs before each test, so every test has a signed-up account; the returned account is not
     * used.
     */
    @Before
    public void signUp() throws Exception {
        TestSupport.signUp("Karim", "karim@mail.example");
    }

    /** Opens the details of the grid cell at the position on the tab, as a tap does. */
    private KDBDetailsActivity openFromGrid(int tab, int position) {
        // The tab is set through the static viewPager after setup, so the tap lands on that tab's
        // grid.
        KDBMainActivity main = Robolectric.buildActivity(KDBMainActivity.class).setup().get();
        KDBMainActivity.viewPager.setCurrentItem(tab);
        TestSupport.waitFor(() -> true);
        KDBMainActivity.ViewPagerAdapter pages = (KDBMainActivity.ViewPagerAdapter) KDBMainActivity.viewPager.getAdapter();
        KdbViews.tap((RecyclerView) pages.getItem(tab).getView().findViewById(R.id.rv), position);
        // The tap only records the details intent; the details screen is built from it next.
        Intent details = shadowOf(main).getNextStartedActivity();
        KDBDetailsActivity activity = Robolectric.buildActivity(KDBDetailsActivity.class, details).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.toolbar_title);
        // An empty toolbar title means the details have not loaded yet, so the sections are read
        // only once it has text.
        TestSupport.waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    /**
     * Item count of the RecyclerView with the given id on the details screen.
     */
    private static int count(KDBDetailsActivity activity, int recyclerView) {
        return ((RecyclerView) activity.findViewById(recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Text of the TextView with the given id on the details screen.
     */
    private static String text(KDBDetailsActivity activity, int textView) {
        return ((TextView) activity.findViewById(textView)).getText().toString();
    }

    /** Job 3: a disease tap opens its details with every section the response holds, treatment as two tabs. */
    @Test
    public void diseaseDetailsShowTheSectionsOfTheResponse() {
        // Diseases by name: Asthma, Bronchitis, Common cold, Dengue fever.
        KDBDetailsActivity activity = openFromGrid(1, 3);
        assertEquals("Dengue fever", text(activity, R.id.toolbar_title));
        assertTrue(text(activity, R.id.tvDescription).startsWith("A viral infection spread by the Aedes mosquito."));
        // The risk factors are shown one per line, three in all.
        assertEquals(3, text(activity, R.id.tvRiskFactor).split("\n").length);
        assertTrue(text(activity, R.id.tvHealthTips).contains("Sleep under a mosquito net"));
        assertTrue(text(activity, R.id.tvPeopleAtRisk).contains("Pregnant women"));
        // Four related symptoms and two FAQ entries are expected for this disease.
        assertEquals(4, count(activity, R.id.rvRelatedSymptoms));
        assertEquals(2, count(activity, R.id.rvFaq));
        RecyclerView faq = (RecyclerView) activity.findViewById(R.id.rvFaq);
        // A row's view holder exists only after the list has laid it out, so it is polled before
        // its answer is read; trim drops surrounding whitespace.
        TestSupport.waitFor(() -> faq.findViewHolderForAdapterPosition(0) != null);
        assertEquals("By the bite of an infected Aedes mosquito, mostly in the daytime.",
                ((TextView) faq.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAnswer)).getText().toString().trim());

        ViewPager treatment = (ViewPager) activity.findViewById(R.id.viewpager);
        // Treatment is visible here, with two drugs and three entries in the rvMP list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llTreatment).getVisibility());
        assertEquals(2, count(activity, R.id.rvDrugs));
        assertEquals(3, count(activity, R.id.rvMP));
        // Tapping a drug opens a dialog with the next_version text instead of a drug screen.
        KdbViews.tap((RecyclerView) activity.findViewById(R.id.rvDrugs), 0);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.next_version), message.getText().toString());
        // Treatment is shown as a pager of two pages.
        assertEquals(2, treatment.getAdapter().getCount());

        RecyclerView doctors = (RecyclerView) activity.findViewById(R.id.rvDoctors);
        assertEquals(2, doctors.getAdapter().getItemCount());
        TestSupport.waitFor(() -> doctors.findViewHolderForAdapterPosition(1) != null);
        View secondDoctor = doctors.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Dr. Rafiq Hossain", ((TextView) secondDoctor.findViewById(R.id.tvHpdDetailsDoctorName)).getText().toString());
        // The details button starts DDDoctorDetailsActivity with path "doctor/2" and also sets the
        // static DataPassUtility.DOCTOR_ID to "2".
        secondDoctor.findViewById(R.id.btnDetailsDoctor).performClick();
        Intent doctor = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDDoctorDetailsActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("doctor/2", doctor.getStringExtra("path"));
        assertEquals("2", DataPassUtility.DOCTOR_ID);
        // The book button opens a dialog that names the doctor and gives the number to call for a
        // serial.
        secondDoctor.findViewById(R.id.btnBookDoctor).performClick();
        message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Dr. Rafiq Hossain takes serials. Call 01911000002 for a serial.", message.getText().toString());
    }

    /** Job 3: a symptom's details show its causes; sections its response lacks stay hidden. */
    @Test
    public void symptomDetailsHideTheSectionsTheResponseLacks() {
        // Symptoms by name: Abdominal pain, Chest pain, Cough, Diarrhoea, Fatigue, Fever, Headache,
        // Joint pain, Nausea, Shortness of breath, Skin rash.
        KDBDetailsActivity activity = openFromGrid(0, 10);
        assertEquals("Skin rash", text(activity, R.id.toolbar_title));
        // The symptom shows one cause, and its cause section is visible.
        assertEquals(1, count(activity, R.id.rvCause));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llCause).getVisibility());
        // Each of these six sections must be hidden for a symptom whose response lacks them.
        for (int section : new int[]{R.id.llRiskFactor, R.id.llHealthTips, R.id.llFaq, R.id.llDoctors, R.id.llTreatment, R.id.llVideos}) {
            assertEquals(View.GONE, activity.findViewById(section).getVisibility());
        }
    }

    /** Job 4: each video row shows its thumbnail, and its play button opens the player for that video. */
    @Test
    public void eachVideoRowShowsItsThumbnailAndPlaysItsVideo() {
        KDBDetailsActivity activity = openFromGrid(1, 3);
        LinearLayout videos = (LinearLayout) activity.findViewById(R.id.llVideoList);
        // Two video rows are expected for Dengue fever, one per video id.
        assertEquals(2, videos.getChildCount());
        String[] ids = {"kdbDengue01", "kdbDengue02"};
        for (int row = 0; row < 2; row++) {
            YouTubeThumbnailView thumbnail = (YouTubeThumbnailView) videos.getChildAt(row).findViewById(R.id.youtube_thumbnail);
            // Each thumbnail carries its video id as its content description and stays visible.
            assertEquals(ids[row], thumbnail.getContentDescription());
            assertEquals(View.VISIBLE, thumbnail.getVisibility());
        }
        // The play button of the second row starts a view intent on the watch URL of that row's
        // id.
        videos.getChildAt(1).findViewById(R.id.btnYoutube_player).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("https://www.youtube.com/watch?v=kdbDengue02", player.getDataString());
    }
}
