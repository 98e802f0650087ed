/*
 * Drives the sign-up screen under Robolectric with the stub server running. The first test clicks
 * sign-up with only an email and checks the name error, then adds a name and waits on the main
 * looper for the server's answer. It then checks that the profile screen starts, that this screen
 * finishes, and what the token and user preferences hold. The second test seeds the registration
 * flag before launch and checks that the screen forwards to the main activity without showing its
 * form.
 */
package co.rx71.health;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Test
    public void newUserSignsUpAndCompletesTheProfileNext() throws Exception {
        // The second click sends a real request, so the stub server must be up before the activity
        // is built.
        StubServer.ensureStarted();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        EditText etName = (EditText) activity.findViewById(R.id.etName);
        EditText etEmail = (EditText) activity.findViewById(R.id.etEmail);
        ShadowActivity shadow = shadowOf(activity);

        etEmail.setText("karim@mail.example");
        activity.findViewById(R.id.btnSignUp).performClick();
        // With only the email filled, the click stops at the name check: the error text is set on
        // the name field and no activity is started.
        assertEquals(activity.getString(R.string.sign_up_name_error), etName.getError());
        assertNull(shadow.getNextStartedActivity());

        etName.setText("Karim");
        activity.findViewById(R.id.btnSignUp).performClick();
        // The answer is delivered through the main looper, so waitFor idles it until a start is
        // queued; peek leaves the intent in place for getNextStartedActivity below.
        TestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(ProfileActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SharedPreferences tokenPrefs = activity.getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
        SharedPreferences userPrefs = activity.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        // The access and refresh tokens are only checked as non-empty because the server makes
        // them; the token type is checked exactly.
        assertFalse(tokenPrefs.getString("access_token", "").isEmpty());
        assertEquals("Bearer", tokenPrefs.getString("token_type", ""));
        assertFalse(tokenPrefs.getString("refresh_token", "").isEmpty());
        assertEquals("Karim", userPrefs.getString("name", ""));
        assertEquals("karim@mail.example", userPrefs.getString("email", ""));
        // the stored token is the server's: the profile call goes through with it
        assertEquals("Karim", MainScreen.user().getName());
    }

    @Test
    public void userWithCompleteRegistrationGoesStraightToTheMainScreen() {
        // The flag is written before the activity is built so its startup already sees it; commit
        // writes synchronously, unlike apply.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().putBoolean("isRegComplete", true).commit();

        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The sign-up button cannot be found, so the form was never shown before the screen
        // forwarded.
        assertNull(activity.findViewById(R.id.btnSignUp));
    }
}
