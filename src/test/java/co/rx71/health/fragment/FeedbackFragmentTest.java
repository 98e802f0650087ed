/*
 * Sends feedback from the drawer's feedback screen and checks the result in the stub server's
 * record of mail transmissions, which mails reads. Each test counts the stored mails before acting
 * and compares afterwards, so mail stored by other tests does not change the outcome. One test
 * checks validation, the stored mail content and the recipients. One checks the two link rows. One
 * destroys the activity while a send is in flight and checks that the mail still arrives.
 */
package co.rx71.health.fragment;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import co.rx71.health.MainActivity;
import co.rx71.health.MainScreen;
import co.rx71.health.R;
import co.rx71.health.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    /**
     * Reads the "results" array from the stub's transmissions endpoint again on every call, so
     * each count is current.
     */
    private static JsonArray mails() throws Exception {
        return MainScreen.stub("/api/v1/transmissions").getAsJsonObject().getAsJsonArray("results");
    }

    @Test
    public void feedbackIsMailedAndStored() throws Exception {
        MainActivity activity = MainScreen.open("Selim", "selim@mail.example");
        MainScreen.select(activity, R.id.menuFeedback);
        EditText etSubject = (EditText) activity.findViewById(R.id.etSubject);
        EditText etMessage = (EditText) activity.findViewById(R.id.etMessage);
        // The count is taken after the screen opens, so only sends from this test add to it.
        int before = mails().size();

        etSubject.setText("Doctor list");
        activity.findViewById(R.id.btnSend).performClick();
        assertNotNull(etMessage.getError());
        assertEquals(before, mails().size());

        etMessage.setText("Please add more doctors in Sylhet.");
        activity.findViewById(R.id.btnSend).performClick();
        // The subject field is cleared when the send finishes, so the test waits on that before
        // reading the stored mails.
        TestSupport.waitFor(() -> etSubject.getText().length() == 0);

        assertEquals(activity.getString(R.string.feedback_success_sms), ShadowToast.getTextOfLatestToast());
        JsonArray all = mails();
        assertEquals(before + 1, all.size());
        // The newest mail is the last entry in the results array.
        JsonObject content = all.get(all.size() - 1).getAsJsonObject().getAsJsonObject("content");
        assertEquals("Doctor list", content.get("subject").getAsString());
        assertEquals("selim@mail.example", content.get("reply_to").getAsString());
        assertTrue(content.get("html").getAsString().contains("Please add more doctors in Sylhet."));

        // A second send from the same screen goes once to each of the two recipients.
        etSubject.setText("Again");
        etMessage.setText("Thanks.");
        activity.findViewById(R.id.btnSend).performClick();
        TestSupport.waitFor(() -> etSubject.getText().length() == 0);
        // The first send of this test is at index before and this second one is at before + 1. The
        // recipients are compared as JSON text, so their order matters too.
        JsonArray recipients = mails().get(before + 1).getAsJsonObject().getAsJsonArray("recipients");
        assertEquals("[{\"address\":\"recipient@mail.example\"},{\"address\":\"contact@mail.example\"}]", recipients.toString());
    }

    @Test
    public void facebookAndPlayLinksOpen() throws Exception {
        MainActivity activity = MainScreen.open("Selim", "selim@mail.example");
        MainScreen.select(activity, R.id.menuFeedback);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.llFacebook).performClick();
        // Each started intent is read right after its click, because getNextStartedActivity
        // removes what it returns.
        Intent facebook = shadow.getNextStartedActivity();
        activity.findViewById(R.id.llGooglePlay).performClick();
        Intent play = shadow.getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.facebook_comment_link)), facebook.getData());
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.google_play_link)), play.getData());
    }

    @Test
    public void aReplyAfterTheScreenIsGoneIsIgnored() throws Exception {
        TestSupport.signUp("Rina", "rina@mail.example");
        // The controller is kept, unlike with MainScreen.open, so the lifecycle can be driven by
        // hand.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MainScreen.select(activity, R.id.menuFeedback);
        ((EditText) activity.findViewById(R.id.etSubject)).setText("Late");
        ((EditText) activity.findViewById(R.id.etMessage)).setText("Sent while leaving.");
        int before = mails().size();

        activity.findViewById(R.id.btnSend).performClick();
        // The activity is destroyed right after the click. The 2000 ms idle then lets the reply
        // arrive with no screen left, and the test passes only if nothing throws and the mail was
        // still stored.
        controller.pause().stop().destroy();
        TestSupport.idleFor(2000);
        assertEquals(before + 1, mails().size());
    }
}
