/*
 * Robolectric tests of ProfileActivity, the form a new user reaches after sign-up. A helper signs
 * up and seeds user_prefs with the values sign-up leaves. The main test picks and uploads a
 * picture, checks that Update refuses empty required fields, then fills the form. It confirms that
 * the server stores each value and that the activity moves on to MainActivity. A second test
 * checks which gender row a cached value selects.
 */
package co.rx71.health;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import co.rx71.health.model.UserModel.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * A fresh temporary folder per test holds the picture file and is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What SignUpActivity leaves behind for a new user: tokens, name and e-mail, no picture. */
    private ProfileActivity openAfterSignUp(String gender) throws Exception {
        TestSupport.signUp("Nadia", "nadia@mail.example");
        // The gender argument decides what the screen finds cached: the main test passes an empty
        // string, the second test "male".
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putString("name", "Nadia").putString("email", "nadia@mail.example").putString("gender", gender).commit();
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    @Test
    public void newUserCompletesTheRegistrationAndGoesToTheMainScreen() throws Exception {
        ProfileActivity activity = openAfterSignUp("");
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("Nadia", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());

        // picture from the gallery, uploaded at once
        activity.findViewById(R.id.profileImage).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The chooser may start after the dialog click returns, so peek polls without removing it.
        // The next line then takes it, and clearNextStartedActivities empties the queue so later
        // checks see only activities started after this.
        TestSupport.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        shadow.clearNextStartedActivities();
        // a pick whose file path can't be found is dropped
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        // An 8 by 8 PNG written with ImageIO gives a real file whose path can be resolved, unlike
        // the content URI just before.
        File picture = folder.newFile("me.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picture is uploaded on the pick alone, before Update is pressed, so the server's
        // profile_pic_url becomes non-null here.
        TestSupport.waitFor(() -> MainScreen.user().getProfile_pic_url() != null);

        // Update refuses a form without phone, address and date of birth
        activity.findViewById(R.id.btnUpdate).performClick();
        // Both fields carry an error and no activity has started, so the refused form stays on
        // screen.
        assertNotNull(((EditText) activity.findViewById(R.id.etPhone)).getError());
        assertNotNull(((EditText) activity.findViewById(R.id.etAddress)).getError());
        assertNull(shadow.getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.etPhone)).setText("01711000000");
        ((EditText) activity.findViewById(R.id.etAddress)).setText("Road 5, Dhanmondi, Dhaka");
        activity.findViewById(R.id.llDatePicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker is shown as a fragment tagged "Datepickerdialog". The test then calls
        // onDateSet directly instead of tapping inside the dialog.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("Datepickerdialog"));
        // The month is zero-based: year 1990, month 4 and day 17 are saved as "17/5/1990", day
        // first and without zero padding, as asserted below.
        activity.onDateSet(null, 1990, 4, 17);
        ((Spinner) activity.findViewById(R.id.spGender)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.spReligion)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spFeet)).setSelection(6);
        ((Spinner) activity.findViewById(R.id.spInch)).setSelection(4);
        ((Spinner) activity.findViewById(R.id.spWeight)).setSelection(56);
        ((Spinner) activity.findViewById(R.id.spBloodgroup)).setSelection(7);
        // Spinner rows sit one above the numbers they save: feet row 6 saves 5, inch row 4 saves 3
        // and weight row 56 saves 55. Gender row 2 saves Female, religion row 1 Islam and blood
        // group row 7 O+.
        activity.findViewById(R.id.rbSingle).performClick();
        // Idling the main looper lets work queued by the radio click run before Update reads the
        // form.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnUpdate).performClick();
        // MainActivity starts only after an asynchronous step, so the test polls for it instead of
        // asserting at once.
        TestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A completed registration sets isRegComplete in user_prefs.
        assertTrue(activity.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getBoolean("isRegComplete", false));
        Data user = MainScreen.user();
        assertEquals("01711000000", user.getPhone());
        assertEquals("Road 5, Dhanmondi, Dhaka", user.getAddress());
        assertEquals("17/5/1990", user.getDob());
        assertEquals("Female", user.getGender());
        assertEquals("Islam", user.getReligion());
        assertEquals("5", user.getHeight().getFoot());
        assertEquals("3", user.getHeight().getInch());
        assertEquals("55", user.getWeight());
        assertEquals("O+", user.getBlood_group());
        assertEquals("Single", user.getMarital_status());
    }

    /**
     * A cached gender of "male" must select spinner row 1 when the form opens.
     */
    @Test
    public void storedGenderShowsOnItsOwnRow() throws Exception {
        ProfileActivity activity = openAfterSignUp("male");

        assertEquals(1, ((Spinner) activity.findViewById(R.id.spGender)).getSelectedItemPosition());
    }
}
