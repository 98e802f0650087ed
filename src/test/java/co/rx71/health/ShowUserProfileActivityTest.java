/*
 * Robolectric tests of ShowUserProfileActivity, where an existing user views and edits the
 * profile. Each test signs up, may write a profile to the server with saveProfile, opens the
 * activity and waits for the server's data to fill the views. The tests cover four things: editing
 * the name with the FAB, which tells the application's refresh listener; Update posting the
 * profile and returning to MainActivity; the address being built from its parts; and a gallery
 * picture being uploaded.
 */
package co.rx71.health;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import co.rx71.health.api.LoginRegistrationApi;
import co.rx71.health.model.UserModel.Data;
import co.rx71.health.model.useraddress.ExtraDistrictModel;
import co.rx71.health.model.useraddress.ExtraDivisionModel;
import co.rx71.health.token.ServiceGenerator;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowUserProfileActivityTest {

    /**
     * Posts the given fields through the app's own profile API and blocks, via waitFor, until the
     * server confirms. A failed request throws from the callback.
     */
    private static void saveProfile(Map<String, String> profile) {
        final boolean[] done = new boolean[1];
        ServiceGenerator.createService(RuntimeEnvironment.getApplication(), LoginRegistrationApi.class).uploadBasicProfile(profile, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                done[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        TestSupport.waitFor(() -> done[0]);
    }

    @Test
    public void profileLoadsTheNameIsEditedAndUpdatePostsIt() throws Exception {
        TestSupport.signUp("Mahmud", "mahmud@mail.example");
        Map<String, String> profile = new HashMap<>();
        profile.put("dob", "05/03/1985");
        profile.put("gender", "Male");
        profile.put("phone", "01811000000");
        profile.put("religion", "Islam");
        profile.put("marital_status", "Married");
        profile.put("country", "Bangladesh");
        profile.put("division", "Dhaka");
        profile.put("district", "Gazipur");
        profile.put("upazila", "Sreepur");
        saveProfile(profile);
        // Counts how often the application's profile refresh listener is called: once for the name
        // change, and once more on Update.
        final int[] refreshes = new int[1];
        RxHealthApplication.getInstance().setProfileRefreshListener(() -> refreshes[0]++);

        ShowUserProfileActivity activity = Robolectric.buildActivity(ShowUserProfileActivity.class).setup().get();
        TextView tvDate = (TextView) activity.findViewById(R.id.tvDate);
        // Waiting for the date to show confirms that the profile reply has arrived. The extra 500
        // ms of looper time lets posted and delayed main-thread work run before the other views
        // are read.
        TestSupport.waitFor(() -> tvDate.getText().toString().equals("05/03/1985"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("Mahmud", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertEquals("mahmud@mail.example", ((TextView) activity.findViewById(R.id.tvEmail)).getText().toString());
        assertEquals("01811000000", ((EditText) activity.findViewById(R.id.etPhone)).getText().toString());
        // The saved gender "Male" shows at spinner row 1, and the saved marital status checks
        // rbMarried.
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spGender)).getSelectedItemPosition());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbMarried)).isChecked());
        // The division and district spinners hold ExtraDivisionModel and ExtraDistrictModel items,
        // so each selected item is cast before its name is compared.
        assertEquals("Dhaka", ((ExtraDivisionModel) ((Spinner) activity.findViewById(R.id.spDivision)).getSelectedItem()).getName());
        assertEquals("Gazipur", ((ExtraDistrictModel) ((Spinner) activity.findViewById(R.id.spDistrict)).getSelectedItem()).getName());

        // the FAB edits the name, a second tap sends it and the header is told to refresh
        activity.findViewById(R.id.fab).performClick();
        ((EditText) activity.findViewById(R.id.etName)).setText("Mahmud Hasan");
        activity.findViewById(R.id.fab).performClick();
        TestSupport.waitFor(() -> refreshes[0] == 1);
        // Once the reply arrives, the shown name switches to the edited one and the toast shows
        // name_up_success_msg.
        assertEquals("Mahmud Hasan", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertEquals(activity.getString(R.string.name_up_success_msg), ShadowToast.getTextOfLatestToast());

        ((Spinner) activity.findViewById(R.id.spReligion)).setSelection(2);
        // Religion row 2 is saved as Hindu, as checked below. Idling lets the selection's effects
        // run before Update reads the form.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnUpdate).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Update calls the refresh listener exactly once more, so the count is 2, not higher.
        assertEquals(2, refreshes[0]);
        Data user = MainScreen.user();
        assertEquals("Mahmud Hasan", user.getName());
        assertEquals("Hindu", user.getReligion());
        // The server's address joins country, division, district and upazila with semicolons, in
        // that order.
        assertEquals("Bangladesh;Dhaka;Gazipur;Sreepur", user.getAddress());
    }

    /**
     * Update must send the country this screen loaded, even after the server's copy has changed
     * behind it.
     */
    @Test
    public void updateSavesTheRestoredCountry() throws Exception {
        TestSupport.signUp("Tuhin", "tuhin@mail.example");
        Map<String, String> profile = new HashMap<>();
        profile.put("country", "Canada");
        saveProfile(profile);
        ShowUserProfileActivity activity = Robolectric.buildActivity(ShowUserProfileActivity.class).setup().get();
        // Waiting for rbCountry to be checked confirms that the profile with its saved country has
        // reached the screen.
        TestSupport.waitFor(() -> ((RadioButton) activity.findViewById(R.id.rbCountry)).isChecked());

        // the address changes elsewhere meanwhile: Update saves the country this screen shows
        profile.put("country", "India");
        // This second save changes the server's country while the screen is still open.
        saveProfile(profile);
        activity.findViewById(R.id.btnUpdate).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // With no division, district or upazila, the address is the country alone, with no
        // semicolons added.
        assertEquals("Canada", MainScreen.user().getAddress());
    }

    /**
     * Native graphics mode lets Bitmap.compress write a real PNG file for the activity to read
     * after the pick.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureFromTheGalleryIsUploaded() throws Exception {
        TestSupport.signUp("Farhana", "farhana@mail.example");
        ShowUserProfileActivity activity = Robolectric.buildActivity(ShowUserProfileActivity.class).setup().get();
        // The file sits in the activity's cache directory, and its name is the suffix that the
        // stored URL must end with, after a dash.
        File picture = new File(activity.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.profileImage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the chooser start after the dialog's positive button, before the test takes
        // its intent.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // a pick whose file path can't be found is dropped
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        // Only this file URI resolves to a path, so it alone leads to an upload.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // String.valueOf turns a missing URL into "null", so the poll keeps waiting instead of
        // throwing until the upload is stored.
        TestSupport.waitFor(() -> String.valueOf(MainScreen.user().getProfile_pic_url()).endsWith("-face.png"));
    }
}
