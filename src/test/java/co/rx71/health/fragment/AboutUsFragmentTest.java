/*
 * Robolectric test of the About us page. It opens the main screen through MainScreen, selects the
 * About us drawer item and clicks the email, Facebook and website rows in turn. The email row must
 * start a chooser around an ACTION_SEND addressed to the app's email string. The other two rows
 * must carry their link resource as the intent data.
 */
package co.rx71.health.fragment;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import co.rx71.health.MainActivity;
import co.rx71.health.MainScreen;
import co.rx71.health.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

    @Test
    public void mailFacebookAndWebsiteOpen() throws Exception {
        MainActivity activity = MainScreen.open("Rina", "rina@mail.example");
        MainScreen.select(activity, R.id.menuAboutus);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(activity.getString(R.string.drawer_aboutus), ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());

        activity.findViewById(R.id.llEmail).performClick();
        // Each intent is read right after its own click, and getNextStartedActivity hands them out
        // oldest first, so the three cannot be mixed up.
        Intent chooser = shadow.getNextStartedActivity();
        activity.findViewById(R.id.llFacebook).performClick();
        Intent facebook = shadow.getNextStartedActivity();
        activity.findViewById(R.id.llWebsite).performClick();
        Intent website = shadow.getNextStartedActivity();

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{activity.getString(R.string.email_link)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Uri.parse(activity.getString(R.string.facebook_link)), facebook.getData());
        assertEquals(Uri.parse(activity.getString(R.string.website_link)), website.getData());
    }
}
