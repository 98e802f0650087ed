/*
 * Drives the doctor details screen against the stub server, with a freshly signed-up user before
 * each test. The open helper builds the screen with a "path" extra. The showTab helper waits for
 * the pager's adapter, switches to a page and waits until that page's fragment has a view; pages 0
 * to 2 are basic info, card and contact. The tests cover the header, the tabs, the serial dialog,
 * the card download to external storage and the share intent. They also cover leaving while
 * loading or downloading, and an unknown doctor.
 */
package co.rx71.health.dd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import co.rx71.health.DDDoctorDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorDetailsTest {

    /**
     * Each test gets a new user whose tokens are stored, so the details requests carry a token the
     * stub server accepts.
     */
    @Before
    public void signUp() throws Exception {
        TestSupport.signUp("Karim", "karim@mail.example");
    }

    /**
     * Package-private and static so that DoctorReviewTest can reuse it. setup() takes the activity
     * through create, start and resume with the path in its intent.
     */
    static DDDoctorDetailsActivity open(String path) {
        DDDoctorDetailsActivity activity = Robolectric.buildActivity(DDDoctorDetailsActivity.class,
                new Intent().putExtra("path", path)).setup().get();
        return activity;
    }

    /**
     * The pager has no adapter until the details have loaded, so that is awaited first.
     * setCurrentItem makes the pager build the page, and the second wait runs the looper until the
     * page's fragment has a view.
     */
    static View showTab(DDDoctorDetailsActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpagerDoctorDetails);
        TestSupport.waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(position);
        TestSupport.waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * Expects a TextView with that id under root; any other view fails the cast.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void doctorOpenedByPathShowsHeaderTabsSerialCardAndShare() {
        DDDoctorDetailsActivity activity = open("doctor/1");
        View basic = showTab(activity, 0);

        // The header sits outside the pager, so it is read from the window's decor view.
        assertEquals("Dr. Amina Rahman", text(activity.getWindow().getDecorView(), R.id.tvDoctorName));
        assertEquals("Medicine", text(activity.getWindow().getDecorView(), R.id.tvDoctorSpeciality));
        assertEquals("Medicine", text(basic, R.id.tvSpeciality));
        assertEquals("MBBS, FCPS (Medicine)", text(basic, R.id.tvDegree));

        // Contact tab: the doctor's number and both chambers with their weekday schedules.
        View contact = showTab(activity, 2);
        assertEquals("01911000001", text(contact, R.id.tvContact));
        RecyclerView chambers = (RecyclerView) contact.findViewById(R.id.rvChamber);
        assertEquals(2, chambers.getAdapter().getItemCount());
        // The chamber rows were laid out during showTab's looper idling, so the holder at position
        // 0 can be read directly.
        View chamber = chambers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("City Medical Centre, Dhaka", text(chamber, R.id.tvInstituteName));
        assertEquals("01711000003", text(chamber, R.id.tvChildContact));
        RecyclerView schedule = (RecyclerView) chamber.findViewById(R.id.rvSchedule);
        // The first chamber has 3 schedule rows, and the first is Saturday from 5pm to 9pm.
        assertEquals(3, schedule.getAdapter().getItemCount());
        assertEquals("Saturday", text(schedule.findViewHolderForAdapterPosition(0).itemView, R.id.weekDay));
        assertEquals("5pm - 9pm", text(schedule.findViewHolderForAdapterPosition(0).itemView, R.id.timeBetween));

        // Serial dialog with the contact number.
        activity.findViewById(R.id.btnSerial).performClick();
        // The support AlertDialog puts its message text in the platform's android.R.id.message
        // view.
        AlertDialog serial = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = (TextView) serial.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("01911000001"));
        serial.dismiss();

        // Card tab: the download saves the card image to storage and says so.
        View card = showTab(activity, 1);
        card.findViewById(R.id.btnCardDownload).performClick();
        // The download finishes in the background, so this waits until the newest dialog is a
        // showing AlertDialog, meaning the completion message rather than some other dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TextView saved = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.msg_card_download_completed), saved.getText().toString());
        // The card is saved in a Rx71Limited folder at the external storage root; exactly one
        // non-empty VisitingCard- file is expected there.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Rx71Limited").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("VisitingCard-") && files[0].length() > 0);

        // Share sends the doctor's link.
        shadowOf(activity).clickMenuItem(R.id.share);
        // Share goes through a chooser whose EXTRA_INTENT holds the real share intent. Its link
        // ends in "/doctors/1", not the "doctor/1" path the screen was opened with.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/doctors/1"));
    }

    @Test
    public void leavingWhileLoadingOrDownloadingClosesTheDialogsAndIgnoresTheResults() {
        // The controller is kept so that the lifecycle can be driven past resume.
        ActivityController<DDDoctorDetailsActivity> loading = Robolectric.buildActivity(DDDoctorDetailsActivity.class,
                new Intent().putExtra("path", "doctor/2")).setup();
        // The newest dialog right after setup is the loading dialog, before any answer has
        // arrived.
        Dialog pd = ShadowDialog.getLatestDialog();
        // Tearing the screen down before the looper delivers the answer must close the loading
        // dialog.
        loading.pause().stop().destroy();
        assertFalse(pd.isShowing());
        ActivityController<DDDoctorDetailsActivity> card = Robolectric.buildActivity(DDDoctorDetailsActivity.class,
                new Intent().putExtra("path", "doctor/1")).setup();
        // The download starts, and then the screen is destroyed straight away.
        showTab(card.get(), 1).findViewById(R.id.btnCardDownload).performClick();
        card.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File saved = new File(Environment.getExternalStorageDirectory(), "Rx71Limited");
        // The background download still writes its single file after the screen is gone.
        TestSupport.waitFor(() -> saved.list() != null && saved.list().length == 1);
        // Running the looper for 1.5 more seconds lets any late callback reach the destroyed
        // screen; an exception from it would surface in this test.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void unknownDoctorShowsServerProblem() {
        // Id 999 is unknown to the stub server. The error arrives asynchronously as a toast, so
        // waitFor polls until one is shown.
        open("doctor/999");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Server problem, try again", ShadowToast.getTextOfLatestToast());
    }
}
