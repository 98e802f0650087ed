/*
 * Robolectric tests that drive MainActivity against the app's API host. Each test signs a user up
 * through TestSupport and opens the activity. It then polls with TestSupport.waitFor until the
 * server's replies reach the views or the preferences. Helpers read the fragment in the content
 * frame, the toolbar title, the server's first setting and the drawer's notification switch. The
 * token tests store a stale access token to check three things: RequestInterceptor refreshes it,
 * writes the new token back to token_prefs, and leaves no pooled connection busy.
 */
package co.rx71.health;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import co.rx71.health.api.LoginRegistrationApi;
import co.rx71.health.extra.RequestInterceptor;
import co.rx71.health.fragment.AboutUsFragment;
import co.rx71.health.fragment.BlogFragment;
import co.rx71.health.fragment.DDFragment;
import co.rx71.health.fragment.FNFragment;
import co.rx71.health.fragment.FeedbackFragment;
import co.rx71.health.fragment.HPDFragment;
import co.rx71.health.fragment.HomeFragment;
import co.rx71.health.fragment.KDBFragment;
import co.rx71.health.fragment.SCFragment;
import co.rx71.health.model.UserModel.Data;
import co.rx71.health.model.settings.SettingsModel;
import co.rx71.health.token.ServiceGenerator;
import co.rx71.health.utility.DataPassUtility;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The fragment now in the flContent container, where both the drawer items and the home tiles
     * place their sections.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /**
     * The toolbar title text, compared below with either the drawer item's own title or the
     * heading_rx71 string shown on home.
     */
    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    /**
     * Walks all eight drawer items in order; after each one, Back must bring HomeFragment and the
     * home heading back. The HPD home tile is checked the same way. Finally, two Backs on home
     * must first warn and then finish the activity.
     */
    @Test
    public void drawerAndHomeTilesOpenEachSectionAndBackReturnsHomeThenExits() throws Exception {
        MainActivity activity = MainScreen.open("Karim", "karim@mail.example");
        assertEquals("karim@mail.example", ((TextView) activity.nvDrawer.getHeaderView(0).findViewById(R.id.tvEmailId)).getText().toString());
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(activity.getString(R.string.heading_rx71), title(activity));

        // items and sections are parallel arrays: index i of one is checked against index i of the
        // other, so both must keep the same length and order.
        int[] items = {R.id.menuSC, R.id.menuKDB, R.id.menuDD, R.id.menuHPD, R.id.menuFN, R.id.menuBlog, R.id.menuFeedback, R.id.menuAboutus};
        Class<?>[] sections = {SCFragment.class, KDBFragment.class, DDFragment.class, HPDFragment.class, FNFragment.class,
                BlogFragment.class, FeedbackFragment.class, AboutUsFragment.class};
        for (int i = 0; i < items.length; i++) {
            MainScreen.select(activity, items[i]);
            assertEquals(sections[i], shown(activity).getClass());
            // The toolbar takes the selected drawer item's title, so renaming a menu entry changes
            // what this assertion expects.
            assertEquals(activity.nvDrawer.getMenu().findItem(items[i]).getTitle().toString(), title(activity));
            activity.onBackPressed();
            // The return to HomeFragment is polled for rather than asserted at once, since the
            // back transaction need not have run when onBackPressed returns.
            TestSupport.waitFor(() -> shown(activity) instanceof HomeFragment);
            assertEquals(activity.getString(R.string.heading_rx71), title(activity));
        }

        activity.findViewById(R.id.llHPD).performClick();
        TestSupport.waitFor(() -> shown(activity) instanceof HPDFragment);
        assertEquals(activity.nvDrawer.getMenu().findItem(R.id.menuHPD).getTitle().toString(), title(activity));
        activity.onBackPressed();
        TestSupport.waitFor(() -> shown(activity) instanceof HomeFragment);

        // The first Back on home only shows the exit_message toast and leaves the activity open;
        // the second Back finishes it.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Checks the profile banner: 0% for a fresh user, hidden by its cross, and gone on a later
     * launch once the server holds a full profile.
     */
    @Test
    public void bannerShowsTheServersPercentageAndHidesAtHundred() throws Exception {
        MainActivity activity = MainScreen.open("Nila", "nila@mail.example");
        View banner = activity.findViewById(R.id.llProfileMessage);
        // Only name and e-mail are known: the empty address must not count.
        assertEquals("0% " + activity.getString(R.string.profile_complete),
                ((TextView) activity.findViewById(R.id.tvProfileCompleted)).getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.findViewById(R.id.llProfileCross).performClick();
        assertEquals(View.GONE, banner.getVisibility());

        HashMap<String, String> profile = new HashMap<>();
        // These ten fields, posted on top of sign-up's name and e-mail, must bring the server's
        // percentage to 100, as the wait further down requires.
        String[][] fields = {{"phone", "01711000000"}, {"dob", "01/02/1990"}, {"gender", "Female"}, {"religion", "Islam"},
                {"height[foot]", "5"}, {"height[inch]", "4"}, {"weight", "55"}, {"blood_group", "A+"},
                {"marital_status", "Single"}, {"country", "Canada"}};
        for (String[] field : fields) {
            profile.put(field[0], field[1]);
        }
        // The one-element array lets the later callback set a flag that the polling lambda can
        // read. A failed upload throws an AssertionError from the callback.
        final boolean[] posted = new boolean[1];
        ServiceGenerator.createService(activity, LoginRegistrationApi.class).uploadBasicProfile(profile, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                posted[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        TestSupport.waitFor(() -> posted[0]);

        // A fresh MainActivity fetches the profile again. The test waits until it has stored "100"
        // as userProfPercentValue in user_prefs before checking the banner.
        MainActivity again = MainScreen.open("Nila", "nila@mail.example");
        TestSupport.waitFor(() -> "100".equals(again.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("userProfPercentValue", "")));
        // selectDrawerItem(0) rebuilds the home fragment from the new percentage. The wait also
        // requires its view to exist, because findViewById below needs it.
        again.selectDrawerItem(0);
        TestSupport.waitFor(() -> shown(again) instanceof HomeFragment && shown(again).getView() != null);
        assertEquals(View.GONE, shown(again).getView().findViewById(R.id.llProfileMessage).getVisibility());
    }

    /**
     * Both the banner and the drawer header's profile row must open ShowUserProfileActivity.
     */
    @Test
    public void bannerAndHeaderOpenTheProfile() throws Exception {
        MainActivity activity = MainScreen.open("Tania", "tania@mail.example");
        activity.findViewById(R.id.llProfileMessage).performClick();
        // getNextStartedActivity removes the intent it returns, so the second assertion sees only
        // the intent started by the header tap.
        assertEquals(ShowUserProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.nvDrawer.getHeaderView(0).findViewById(R.id.rlProfile).performClick();
        assertEquals(ShowUserProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fetches the settings through the app's own API and returns the first entry's value. It
     * blocks via waitFor until the callback fills value[0]. A failed request throws from the
     * callback, so the test does not wait on it.
     */
    private static String serverSetting() {
        final String[] value = new String[1];
        ServiceGenerator.createService(RuntimeEnvironment.getApplication(), LoginRegistrationApi.class).getSettings(new Callback<SettingsModel>() {
            @Override
            public void success(SettingsModel settingsModel, Response response) {
                value[0] = settingsModel.getData().get(0).getValue();
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        TestSupport.waitFor(() -> value[0] != null);
        return value[0];
    }

    /**
     * Menu item 9 carries the notification switch as its action view, so adding or reordering
     * drawer items moves this index.
     */
    private static SwitchCompat notificationSwitch(MainActivity activity) {
        return (SwitchCompat) activity.nvDrawer.getMenu().getItem(9).getActionView().findViewById(R.id.swNotification);
    }

    /**
     * The switch must mirror the server's setting on launch, and turning it off must post the
     * change back.
     */
    @Test
    public void notificationSwitchShowsAndPostsTheServersSetting() throws Exception {
        MainActivity activity = MainScreen.open("Sumon", "sumon@mail.example");
        SwitchCompat notifications = notificationSwitch(activity);
        // The switch starts off; the server's "ON" turns it on.
        TestSupport.waitFor(notifications::isChecked);

        notifications.setChecked(false);
        // serverSetting runs a new request on each poll, so the wait ends only once the server
        // itself answers "OFF".
        TestSupport.waitFor(() -> "OFF".equals(serverSetting()));
    }

    /**
     * After sign-up, the stored access token is replaced with a stale one. Both launch calls must
     * still succeed after a refresh: the user call fills the header name and the settings call
     * turns the switch on.
     */
    @Test
    public void aStaleTokenIsRefreshedForBothStartCalls() throws Exception {
        TestSupport.signUp("Rafiq", "rafiq@mail.example");
        Context context = RuntimeEnvironment.getApplication();
        // The cached name differs from the signed-up one, so the wait below passes only once the
        // server's user reply overwrites it.
        context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().putString("name", "Cached name").commit();
        context.getSharedPreferences("token_prefs", Context.MODE_PRIVATE).edit().putString("access_token", "stale-token").commit();

        // Built directly rather than through MainScreen.open, so this test waits on the name and
        // the switch together.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView userName = (TextView) activity.nvDrawer.getHeaderView(0).findViewById(R.id.tvUserName);
        SwitchCompat notifications = notificationSwitch(activity);
        TestSupport.waitFor(() -> "Rafiq".equals(userName.getText().toString()) && notifications.isChecked());
    }

    /**
     * Profile values cached in user_prefs before launch must reach the server when MainActivity
     * starts.
     */
    @Test
    public void theCachedProfileIsSentOnLaunch() throws Exception {
        TestSupport.signUp("Kamal", "kamal@mail.example");
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putString("gender", "Male").putString("blood_group", "A+").putString("religion", "Islam").putString("foot", "5")
                .putString("inch", "8").putString("weight", "70").putString("marital_status", "Married").commit();
        // DeviceId is a static field that outlives this test, so the finally block clears it
        // whether the wait passes or fails.
        DataPassUtility.DeviceId = "device-1";
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.waitFor(() -> "Married".equals(MainScreen.user().getMarital_status()));
        } finally {
            DataPassUtility.DeviceId = null;
        }
        Data user = MainScreen.user();
        // The six values are joined with spaces so one assertion reports them all. Foot and inch
        // come back nested under getHeight.
        assertEquals("Male A+ Islam 5 8 70", String.join(" ", user.getGender(), user.getBlood_group(), user.getReligion(),
                user.getHeight().getFoot(), user.getHeight().getInch(), user.getWeight()));
    }

    /**
     * Uses its own client with a stale token, so the test can see the stored token change and
     * inspect the connection pool afterwards.
     */
    @Test
    public void aRefreshedTokenServesLaterCallsAndRetriesFreeTheirConnections() throws Exception {
        String signUpToken = TestSupport.signUp("Babul", "babul@mail.example").getAccess_token();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences tokens = context.getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
        // The pool keeps up to five idle connections for 60000 ms, so connections stay countable
        // after the calls end.
        ConnectionPool pool = new ConnectionPool(5, 60000);
        OkHttpClient client = new OkHttpClient().setConnectionPool(pool);
        client.interceptors().add(new RequestInterceptor(context, "stale-token", "Bearer", tokens.getString("refresh_token", "")));
        Request user = new Request.Builder().url(context.getString(R.string.api_host) + "/user").build();

        // The first call must cause a refresh: the token saved in token_prefs afterwards differs
        // from the sign-up one. Closing the body gives its connection back to the pool.
        client.newCall(user).execute().body().close();
        String refreshed = tokens.getString("access_token", "");
        assertNotEquals(signUpToken, refreshed);
        // A second call must reuse the refreshed token without another refresh, so the stored
        // token stays the same.
        client.newCall(user).execute().body().close();
        assertEquals(refreshed, tokens.getString("access_token", ""));
        // Equal counts mean every pooled connection is idle, including any used by the request
        // that was retried after the refresh.
        assertEquals(pool.getConnectionCount(), pool.getIdleConnectionCount());
    }
}
