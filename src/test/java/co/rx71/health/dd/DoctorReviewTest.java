/*
 * Tests the review form on page 3 of the doctor details screen. Before each test, a user signs up,
 * doctor 3's screen opens and the review tab is shown. The attach helper answers the browse
 * button's start-for-result with a file Uri, as a picker would. The file helper writes a
 * zero-filled file of a given size. The get helper reads what the stub server stored, using the
 * stored access token. The tests cover validation, a send with and without a file, an attachment
 * over the size limit, and a send whose answer arrives after the screen is destroyed.
 */
package co.rx71.health.dd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import co.rx71.health.DDDoctorDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.TestSupport;
import co.rx71.health.utility.DataPassUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorReviewTest {

    /**
     * The screen and the review tab's root view are set up again before each test.
     */
    private DDDoctorDetailsActivity activity;
    private View review;

    @Before
    public void openReviewTab() throws Exception {
        TestSupport.signUp("Nadia", "nadia@mail.example");
        // As a doctor card does before opening the details screen.
        DataPassUtility.DOCTOR_ID = "3";
        activity = DoctorDetailsTest.open("doctor/3");
        review = DoctorDetailsTest.showTab(activity, 3);
    }

    /**
     * receiveResult matches the pending request by its intent, so the screen gets RESULT_OK with
     * the file Uri as data.
     */
    private void attach(File file) {
        review.findViewById(R.id.btnBrowseFile).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Writes size zero bytes into the app's cache directory: 300 bytes for the small pdf, or
     * 2*1024*1024+1 = 2097153 bytes, one byte past 2 MiB.
     */
    private File file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void reviewWithRatingCommentAndFileIsStoredUnderTheDoctor() throws Exception {
        EditText comment = (EditText) review.findViewById(R.id.etComment);
        // With an empty comment, the send stops at validation: the comment field gets the error
        // text, and no request or toast follows.
        review.findViewById(R.id.btnSend).performClick();
        assertEquals(activity.getString(R.string.subject_error), comment.getError().toString());
        assertNull(ShadowToast.getLatestToast());

        ((RatingBar) review.findViewById(R.id.rateDDorHpd)).setRating(4);
        comment.setText("Listened carefully");
        attach(file("report.pdf", 300));
        assertEquals("report.pdf", ((TextView) review.findViewById(R.id.tvFileName)).getText().toString());
        review.findViewById(R.id.btnSend).performClick();
        // The answer comes through the looper, and the toast marks its arrival.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.review_success_sms), ShadowToast.getTextOfLatestToast());
        // After a successful send, the comment field is cleared.
        assertEquals("", comment.getText().toString());
        String stored = get("/doctor/3/review");
        // The server stores the rating as the string "4.0", the user as the signed-up name, and
        // the file name with the review.
        assertTrue(stored, stored.contains("\"comment\":\"Listened carefully\"") && stored.contains("\"review\":\"4.0\"")
                && stored.contains("\"user\":\"Nadia\"") && stored.contains("report.pdf"));

        // The next review without a file carries no attachment.
        ShadowToast.reset();
        comment.setText("Second visit");
        review.findViewById(R.id.btnSend).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        stored = get("/doctor/3/review");
        // The second review is last in the stored list. Its rating reads "0.0" because the form's
        // rating was reset after the first send, and it has no file field.
        assertTrue(stored, stored.endsWith("\"comment\":\"Second visit\",\"review\":\"0.0\",\"user\":\"Nadia\"}]}"));
    }

    @Test
    public void tooBigAttachmentIsRefused() throws Exception {
        ((EditText) review.findViewById(R.id.etComment)).setText("See the scan");
        // 2097153 bytes is one byte over 2 MiB; the send is refused with a toast and the comment
        // is kept.
        attach(file("scan.jpg", 2 * 1024 * 1024 + 1));
        review.findViewById(R.id.btnSend).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.big_file_size), ShadowToast.getTextOfLatestToast());
        assertEquals("See the scan", ((EditText) review.findViewById(R.id.etComment)).getText().toString());
    }

    @Test
    public void reviewAnsweredAfterLeavingTheScreenIsIgnored() throws Exception {
        // A second screen on doctor 3 gets its own controller so it can be destroyed; DOCTOR_ID is
        // still "3" from the setup.
        ActivityController<DDDoctorDetailsActivity> leaving = Robolectric.buildActivity(DDDoctorDetailsActivity.class,
                new Intent().putExtra("path", "doctor/3")).setup();
        View form = DoctorDetailsTest.showTab(leaving.get(), 3);
        ((EditText) form.findViewById(R.id.etComment)).setText("Sent while leaving");
        form.findViewById(R.id.btnSend).performClick();
        // The screen is destroyed right after the click, before the looper delivers the answer.
        leaving.pause().stop().destroy();
        // Polling the server proves the request still went through. get throws checked exceptions,
        // which a BooleanSupplier cannot, so they are wrapped.
        TestSupport.waitFor(() -> {
            try {
                return get("/doctor/3/review").contains("Sent while leaving");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The looper then runs 1.5 more seconds, and the destroyed screen must not show a toast.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Builds the URL from the api_host string plus the path and sends the stored access token as a
     * Bearer header. getInputStream throws on an error status, which fails the calling test.
     */
    private static String get(String path) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.api_host) + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer "
                + context.getSharedPreferences("token_prefs", Context.MODE_PRIVATE).getString("access_token", ""));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
