package co.rx71.health;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import co.rx71.health.api.LoginRegistrationApi;
import co.rx71.health.model.UserModel.Data;
import co.rx71.health.model.UserModel.UserModel;
import co.rx71.health.token.ServiceGenerator;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the main-screen tests share: a signed-up user's MainActivity, its drawer, and the stub's stored data. */
public class MainScreen {

    /** Signs a user up and opens MainActivity, once the drawer header shows the user from the server. */
    public static MainActivity open(String name, String email) throws Exception {
        TestSupport.signUp(name, email);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView userName = (TextView) activity.nvDrawer.getHeaderView(0).findViewById(R.id.tvUserName);
        TestSupport.waitFor(() -> name.equals(userName.getText().toString()));
        return activity;
    }

    /** Taps a drawer item, as the user does. */
    public static void select(MainActivity activity, int menuItemId) {
        activity.nvDrawer.getMenu().performIdentifierAction(menuItemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The signed-up user's profile as the server holds it. */
    public static Data user() {
        final UserModel[] user = new UserModel[1];
        ServiceGenerator.createService(RuntimeEnvironment.getApplication(), LoginRegistrationApi.class).getUserData(new Callback<UserModel>() {
            @Override
            public void success(UserModel userModel, Response response) {
                user[0] = userModel;
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        TestSupport.waitFor(() -> user[0] != null);
        return user[0].getData();
    }

    /** A GET on the stub server, as JSON. */
    public static JsonElement stub(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT + path).openStream()) {
            return JsonParser.parseString(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }
}
