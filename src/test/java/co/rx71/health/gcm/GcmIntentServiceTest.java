/*
 * Delivers a push message the whole way through. It broadcasts the receive intent, idles the main
 * looper so the receiver runs, takes the service intent the receiver started, and calls
 * GcmIntentService.onHandleIntent on it directly. Then it builds ShowNotification from the
 * activity intent the service started. Each test sends one message type, "post", "version_update"
 * or "health_tips", and drives the dialog or screen that results. Started activities are read from
 * the application's shadow, one removal per read.
 */
package co.rx71.health.gcm;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import co.rx71.health.BlogDetailsActivity;
import co.rx71.health.MainActivity;
import co.rx71.health.R;
import co.rx71.health.SignUpActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: a GCM message reaches GcmBroadcastReceiver, GcmIntentService and ShowNotification. */
@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts a GCM message as Google Play services does and runs the service the receiver started. */
    private ShowNotification deliver(String type, String data) {
        // The category set to the package name and the "from" extra set to gcm_sender_id address
        // the message to this app. The "type" and "data" extras carry what the service reads.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("from", app.getString(R.string.gcm_sender_id)).putExtra("type", type).putExtra("data", data);
        app.sendBroadcast(message);
        // The broadcast is only queued, so idling the main looper is what runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), work.getComponent().getClassName());
        // Creating the service does not process the intent, so onHandleIntent is called by hand
        // with the same intent.
        Robolectric.buildService(GcmIntentService.class, work).create().get().onHandleIntent(work);
        return Robolectric.buildActivity(ShowNotification.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** What the latest dialog shows. */
    private static View dialog() {
        // The decor view covers the whole dialog window, so findViewById reaches every view in it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(View shown, int id) {
        return ((TextView) shown.findViewById(id)).getText().toString();
    }

    @Test
    public void postMessageShowsThePostAndOpensItFromViewAndTheMessageArea() {
        // "data" is a JSON string with the post's id, title, url, author and image.
        ShowNotification screen = deliver("post", "{\"id\":\"7\",\"title\":\"Walk every day\","
                + "\"url\":\"http://127.0.0.1:8071/?p=7\",\"author\":\"Rx71\",\"image\":\"http://127.0.0.1:8071/files/7.png\"}");
        View dialog = dialog();
        assertEquals(app.getString(R.string.new_post), text(dialog, R.id.tvHeading));
        assertEquals("Walk every day", text(dialog, R.id.tvNotification));

        // Tapping the message area opens BlogDetailsActivity, with the post id "7" as its path.
        dialog.findViewById(R.id.llMessage).performClick();
        Intent post = shadowOf(app).getNextStartedActivity();
        assertEquals(BlogDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("7", post.getStringExtra("path"));
        // Up from a post the message area opened goes to the launcher, as from View.
        BlogDetailsActivity details = Robolectric.buildActivity(BlogDetailsActivity.class, post).setup().get();
        // Pressing Up on that post starts SignUpActivity.
        details.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(SignUpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.llBtnView).performClick();
        Intent viewed = shadowOf(app).getNextStartedActivity();
        // The View button marks its intent with from = "notification" and sends the same path.
        assertEquals("notification", viewed.getStringExtra("from"));
        assertEquals("7", viewed.getStringExtra("path"));
    }

    @Test
    public void postCancelClosesWithoutOpeningAnything() {
        ShowNotification screen = deliver("post", "{\"id\":\"8\",\"title\":\"Sleep\",\"url\":\"u\",\"author\":\"a\","
                + "\"image\":\"http://127.0.0.1:8071/files/8.png\"}");
        dialog().findViewById(R.id.llBtnCancel).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void versionUpdateOpensThePlayLink() {
        deliver("version_update", "{\"title\":\"Version 1.2 is out\"}");
        View dialog = dialog();
        assertEquals(app.getString(R.string.update_version), text(dialog, R.id.tvHeading));
        assertEquals("Version 1.2 is out", text(dialog, R.id.tvNotification));

        dialog.findViewById(R.id.llBtnView).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The View button starts an ACTION_VIEW intent whose data is the google_play_link string.
        assertEquals(app.getString(R.string.google_play_link), store.getDataString());
    }

    @Test
    public void healthTipIsShownAndViewOpensTheMainScreen() {
        // A health tip is shown in the activity's own window, not in a dialog, so its decor view
        // is searched.
        View screen = deliver("health_tips", "{\"title\":\"Drink water\",\"details\":\"Eight glasses a day.\"}")
                .getWindow().getDecorView();
        assertEquals(app.getString(R.string.health_tips), text(screen, R.id.tvHeading));
        assertEquals("Drink water", text(screen, R.id.tvTitle));
        assertEquals("Eight glasses a day.", text(screen, R.id.tvNotification));

        screen.findViewById(R.id.llBtnView).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
