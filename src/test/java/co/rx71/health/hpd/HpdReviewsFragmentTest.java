/*
 * Checks, against the stub server, that a hospital review sent from the details screen is stored
 * under that hospital. The test opens the hospital list and taps the first hospital's details
 * button. It builds the details screen from the intent that tap started and opens the last tab,
 * where the review form lives. It then sends four times: an empty comment that must be refused, a
 * rated comment with a picked file, a plain comment that must carry no attachment, and one sent
 * just before the screen is destroyed. After each stored review it reads the hospital back
 * straight from the server with the signed-up user's token.
 */
package co.rx71.health.hpd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import co.rx71.health.HospitalDetailsActivity;
import co.rx71.health.HospitalListActivity;
import co.rx71.health.R;
import co.rx71.health.TestSupport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HpdReviewsFragmentTest {

    @Test
    public void aReviewWithAFileIsStoredUnderTheHospitalAndAnEmptyCommentIsRefused() throws Exception {
        // Only the access token of the new account is kept; the direct server reads through get
        // send it as a Bearer header.
        String token = TestSupport.signUp("Nadia", "nadia@mail.example").getAccess_token();
        // With these extras the list is expected to hold exactly two hospitals, with "Uttara
        // Dental Care" first.
        Intent category = new Intent(RuntimeEnvironment.getApplication(), HospitalListActivity.class)
                .putExtra("location", "").putExtra("name", "no1001name").putExtra("type", "5");
        HospitalListActivity list = Robolectric.buildActivity(HospitalListActivity.class, category).setup().get();
        RecyclerView hospitals = list.findViewById(R.id.rvHospitalList);
        // The rows appear only after the list has loaded, so the count is polled rather than read
        // once.
        TestSupport.waitFor(() -> hospitals.getChildCount() == 2);
        assertEquals("Uttara Dental Care", ((TextView) hospitals.getChildAt(0).findViewById(R.id.tvHospitalName)).getText().toString());
        // Robolectric records the activity this click starts instead of launching it, so the next
        // step builds the details screen from that recorded intent.
        hospitals.getChildAt(0).findViewById(R.id.btnDetailsHospital).performClick();

        // The controller is kept so the screen's lifecycle can be driven to destroy at the end of
        // the test.
        ActivityController<HospitalDetailsActivity> screen = Robolectric.buildActivity(HospitalDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        HospitalDetailsActivity details = screen.get();
        TabLayout tabs = details.findViewById(R.id.tabLayoutHospitalDetails);
        // Five tabs are expected, and index 4, the last one, holds the review form.
        TestSupport.waitFor(() -> tabs.getTabCount() == 5);
        tabs.getTabAt(4).select();
        // The form's fragment and its view exist only once the pager has created that page, so
        // form is polled until it stops returning null.
        TestSupport.waitFor(() -> form(details) != null);
        View form = form(details);
        EditText comment = form.findViewById(R.id.etComment);

        // Sending with an empty comment must put the subject_error text on the comment field;
        // String.valueOf turns the CharSequence error into a String for the comparison.
        form.findViewById(R.id.btnSend).performClick();
        assertEquals(details.getString(R.string.subject_error), String.valueOf(comment.getError()));

        // A temp file with known bytes lets the stored attachment be compared byte for byte later.
        File file = File.createTempFile("bill", ".txt");
        Files.write(file.toPath(), "bill of 1200 taka".getBytes(StandardCharsets.UTF_8));
        form.findViewById(R.id.btnBrowseFile).performClick();
        // The browse button starts an activity for a result; receiveResult answers it with OK and
        // the file's URI, as a file picker would.
        ShadowActivity.IntentForResult chooser = shadowOf(details).getNextStartedActivityForResult();
        shadowOf(details).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(file.getName(), ((TextView) form.findViewById(R.id.tvFileName)).getText().toString());
        comment.setText("Clean and quick");
        ((RatingBar) form.findViewById(R.id.rateDDorHpd)).setRating(4);
        form.findViewById(R.id.btnSend).performClick();
        // The success toast is the sign that the server accepted the review.
        TestSupport.waitFor(() -> details.getString(R.string.review_success_sms).equals(ShadowToast.getTextOfLatestToast()));

        // The hospital's reviews sit under data.reviews.data in the server's answer.
        JsonObject hospital = JsonParser.parseString(new String(get(details.getString(R.string.api_host) + "/hospital/4", token), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        JsonArray reviews = hospital.getAsJsonObject("reviews").getAsJsonArray("data");
        // Exactly one stored review shows that the refused empty send reached nothing.
        assertEquals(1, reviews.size());
        JsonObject review = reviews.get(0).getAsJsonObject();
        assertEquals("Clean and quick", review.get("comment").getAsString());
        // The rating of 4 comes back under "review" as 4.0; the delta of 0 demands an exact match.
        assertEquals(4.0, review.get("review").getAsDouble(), 0);
        String attachment = review.get("attachment").getAsString();
        // The attachment is a URL, and fetching it must return the same bytes as the uploaded
        // file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), get(attachment, token));

        // The next review without a file carries no attachment.
        ShadowToast.reset();
        // No file is picked this time, and the assertion below requires that the earlier file is
        // not attached again.
        comment.setText("Second visit");
        form.findViewById(R.id.btnSend).performClick();
        // The toasts were reset just before, so this wait ends on the next toast of any text.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        reviews = JsonParser.parseString(new String(get(details.getString(R.string.api_host) + "/hospital/4", token), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("reviews").getAsJsonArray("data");
        // The second review is appended after the first, at index 1.
        assertEquals(2, reviews.size());
        assertEquals("Second visit", reviews.get(1).getAsJsonObject().get("comment").getAsString());
        assertFalse(reviews.get(1).getAsJsonObject().has("attachment"));

        // The answer to a review sent just before leaving the screen finds it gone, and is let be.
        comment.setText("Third visit");
        // The reply to this send arrives only after the screen has been paused, stopped and
        // destroyed; idling for 2000 ms gives it time, and the test fails only if handling that
        // reply throws.
        form.findViewById(R.id.btnSend).performClick();
        screen.pause().stop().destroy();
        TestSupport.idleFor(2000);
    }

    /**
     * Finds the review form through the tag a FragmentPagerAdapter gives its pages,
     * "android:switcher:<pager id>:<position>", here position 4. It returns null until that
     * fragment exists.
     */
    private static View form(HospitalDetailsActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpagerHospitalDetails + ":4");
        return fragment == null ? null : fragment.getView();
    }

    /** What the stub server holds at a URL, read straight from it. */
    private static byte[] get(String url, String token) throws Exception {
        // getInputStream throws on an error status, so a failed read fails the test instead of
        // returning empty bytes.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
