/*
 * Opens HospitalDetailsActivity for a hospital path and waits until its five tabs appear. Each
 * page is then read by finding the fragment the pager stored under its FragmentPagerAdapter tag.
 * The first test checks the header, the details, service and test counts, the doctor actions and
 * the share intent. The second test checks the no-data text, first for a hospital with empty lists
 * and then with every static list set to null. Before a page is read, its tab is selected so the
 * pager creates the page.
 */
package co.rx71.health.hpd;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import co.rx71.health.DDDoctorDetailsActivity;
import co.rx71.health.HospitalDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.TestSupport;
import co.rx71.health.fragment.HpdDoctorsFragment;
import co.rx71.health.fragment.HpdServicesFragment;
import co.rx71.health.fragment.HpdTestsFragment;
import co.rx71.health.utility.DataPassUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HospitalDetailsActivityTest {

    @Test
    public void showsHeaderTabsDoctorsContactAndShare() throws Exception {
        TestSupport.signUp("Salma", "salma@mail.example");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalDetailsActivity.class).putExtra("path", "hospital/1");
        HospitalDetailsActivity activity = Robolectric.buildActivity(HospitalDetailsActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayoutHospitalDetails);
        // The tab count reaches 5 only after the hospital data is loaded, so this wait gates every
        // read below.
        TestSupport.waitFor(() -> tabs.getTabCount() == 5);
        assertEquals("Dhaka Central Hospital", text(activity.findViewById(R.id.main_content), R.id.tvHospitlaName));
        // The hospital's types are joined by a comma and a tab character.
        assertEquals("Hospital,\tDiagnostic centre", text(activity.findViewById(R.id.main_content), R.id.tvHospitalType));
        assertEquals("Reviews", ((TextView) tabs.getTabAt(4).getCustomView()).getText().toString());

        View details = page(activity, 0);
        assertEquals("12 Secretariat Road, Dhaka", text(details, R.id.tvHpdDetailsAddress));
        assertEquals("02-9550001", text(details, R.id.tvHpdDetailsPhone));
        assertEquals("Government", text(details, R.id.tvHpdDetailsOwenerType));
        assertEquals("1946", text(details, R.id.tvHpdDetailsStarWorking));

        // ViewPager keeps only the selected page and its neighbours by default, so the tab is
        // selected before its page is read.
        tabs.getTabAt(1).select();
        View services = page(activity, 1);
        assertEquals(2, count(services, R.id.rvHpdDetailsRH));
        assertEquals(3, count(services, R.id.rvHpdDetailsImmunization));
        assertEquals(3, count(services, R.id.rvHpdDetailsSC));

        tabs.getTabAt(2).select();
        assertEquals(4, count(page(activity, 2), R.id.rvHpdDetailsMedicalProcedures));

        tabs.getTabAt(3).select();
        // The doctor list fills in after its page is created, so the test polls for its two rows;
        // row 1 is the second doctor.
        TestSupport.waitFor(() -> ((RecyclerView) page(activity, 3).findViewById(R.id.rvHpdDetailsDoctor)).getChildCount() == 2);
        View doctor = ((RecyclerView) page(activity, 3).findViewById(R.id.rvHpdDetailsDoctor)).getChildAt(1);
        assertEquals("Dr. Tahmina Chowdhury", text(doctor, R.id.tvHpdDetailsDoctorName));
        // Book shows a dialog whose message contains the doctor's phone number.
        doctor.findViewById(R.id.btnBookHospital).performClick();
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("01911000017"));
        ShadowDialog.getLatestDialog().dismiss();

        // Details opens DDDoctorDetailsActivity with path "doctor/17" and sets the static
        // DOCTOR_ID to "17".
        doctor.findViewById(R.id.btnDetailsHospital).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDDoctorDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("doctor/17", started.getStringExtra("path"));
        assertEquals("17", DataPassUtility.DOCTOR_ID);

        shadowOf(activity).clickMenuItem(R.id.share);
        // The share action starts a chooser, and the actual ACTION_SEND intent is inside its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/hospital-directory/hospital/1"));
    }

    @Test
    public void aHospitalWithoutDoctorsOrServicesShowsNoDataOnThoseTabs() throws Exception {
        TestSupport.signUp("Salma", "salma@mail.example");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalDetailsActivity.class).putExtra("path", "hospital/6");
        HospitalDetailsActivity activity = Robolectric.buildActivity(HospitalDetailsActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayoutHospitalDetails);
        TestSupport.waitFor(() -> tabs.getTabCount() == 5);
        View services = page(activity, 1);
        // For this hospital the services page shows its no-data text and hides the list.
        assertEquals(View.VISIBLE, services.findViewById(R.id.tvHpdDetailsRHNoDataFound).getVisibility());
        assertEquals(View.GONE, services.findViewById(R.id.rvHpdDetailsRH).getVisibility());
        tabs.getTabAt(3).select();
        // Page 3 does not exist until the pager creates it after the tab is selected, and page
        // returns null until then.
        TestSupport.waitFor(() -> page(activity, 3) != null);
        assertEquals("No data found", text(page(activity, 3), R.id.tvHpdDetailsNoDataFound));

        // Lists that come as null show the same text on every tab.
        HospitalDetailsActivity.proceduresDatas = null;
        HospitalDetailsActivity.doctorsDatas = null;
        HospitalDetailsActivity.reproductiveHealthsDatas = null;
        HospitalDetailsActivity.immunizationsDatas = null;
        HospitalDetailsActivity.specialServicesDatas = null;
        // New fragment instances read the static lists that were just set to null.
        Fragment nullServices = new HpdServicesFragment(), nullTests = new HpdTestsFragment(), nullDoctors = new HpdDoctorsFragment();
        for (Fragment tab : new Fragment[]{nullServices, nullTests, nullDoctors}) {
            // Added with no container and committed at once, each fragment still builds its view,
            // which getView then returns.
            activity.getSupportFragmentManager().beginTransaction().add(tab, null).commitNow();
        }
        for (int id : new int[]{R.id.tvHpdDetailsRHNoDataFound, R.id.tvHpdDetailsImmunizationNoDataFound, R.id.tvHpdDetailsSCNoDataFound}) {
            assertEquals("No data found", text(nullServices.getView(), id));
        }
        assertEquals("No data found", text(nullTests.getView(), R.id.tvHpdDetailsNoDataFound));
        assertEquals("No data found", text(nullDoctors.getView(), R.id.tvHpdDetailsNoDataFound));
    }

    /** The view of the pager's page at a position, once the pager made it. */
    private static View page(HospitalDetailsActivity activity, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:" followed by the pager id, a
        // colon and the position, so position 3 gives a tag ending in ":3".
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpagerHospitalDetails + ":" + position);
        // Returns null instead of throwing, so waitFor can poll for a page the pager has not made
        // yet.
        return fragment == null ? null : fragment.getView();
    }

    private static int count(View page, int id) {
        return ((RecyclerView) page.findViewById(id)).getAdapter().getItemCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
