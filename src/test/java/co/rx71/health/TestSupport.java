package co.rx71.health;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import co.rx71.health.api.LoginRegistrationApi;
import co.rx71.health.model.RefreshedAccessToken;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stub server, a signed-up user, and waiting for callbacks. */
public class TestSupport {

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper for about the given time, while late responses arrive. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the stub server, signs a new user up there and stores the tokens as the app does. */
    public static RefreshedAccessToken signUp(String name, String email) throws Exception {
        StubServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        LoginRegistrationApi api = new RestAdapter.Builder().setEndpoint(context.getString(R.string.api_host))
                .build().create(LoginRegistrationApi.class);
        final RefreshedAccessToken[] token = new RefreshedAccessToken[1];
        api.register(name, email, new Callback<RefreshedAccessToken>() {
            @Override
            public void success(RefreshedAccessToken refreshedAccessToken, Response response) {
                token[0] = refreshedAccessToken;
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        waitFor(() -> token[0] != null);
        context.getSharedPreferences("token_prefs", Context.MODE_PRIVATE).edit()
                .putString("access_token", token[0].getAccess_token())
                .putString("token_type", token[0].getToken_type())
                .putString("refresh_token", token[0].getRefresh_token())
                .commit();
        return token[0];
    }
}
