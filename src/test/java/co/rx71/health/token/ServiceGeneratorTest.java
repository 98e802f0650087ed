package co.rx71.health.token;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.rx71.health.TestSupport;
import co.rx71.health.api.LoginRegistrationApi;
import co.rx71.health.model.UserModel.UserModel;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ServiceGeneratorTest {

    @Test
    public void staleAccessTokenIsRefreshedAndTheCallSucceeds() throws Exception {
        TestSupport.signUp("Rahim", "rahim@mail.example");
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences tokenPrefs = context.getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
        tokenPrefs.edit().putString("access_token", "stale-token").commit();

        final UserModel[] user = new UserModel[1];
        final RetrofitError[] failure = new RetrofitError[1];
        ServiceGenerator.createService(context, LoginRegistrationApi.class).getUserData(new Callback<UserModel>() {
            @Override
            public void success(UserModel userModel, Response response) {
                user[0] = userModel;
            }

            @Override
            public void failure(RetrofitError error) {
                failure[0] = error;
            }
        });
        TestSupport.waitFor(() -> user[0] != null || failure[0] != null);

        assertEquals("rahim@mail.example", user[0].getData().getEmail());
        assertEquals("Rahim", user[0].getData().getName());
        assertEquals("Dhaka", user[0].getMeta().getAddress().get(0).getName());
        assertNotEquals("stale-token", tokenPrefs.getString("access_token", ""));
    }
}
