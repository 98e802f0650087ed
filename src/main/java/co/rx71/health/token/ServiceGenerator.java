/*
 * Each call reads the token preferences afresh and builds a new OkHttp client and Retrofit
 * adapter, so services built here share no client or connection pool.
 */
package co.rx71.health.token;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.okhttp.OkHttpClient;

import co.rx71.health.R;
import co.rx71.health.extra.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Builds an API on the app's server with the stored tokens, through RequestInterceptor.
 */
public class ServiceGenerator {

    public static <T> T createService(Context context, Class<T> serviceClass) {
        // A missing token comes back as an empty string, so the interceptor is always attached,
        // even before sign-up has stored any tokens.
        SharedPreferences tokenPrefs = context.getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(new RequestInterceptor(context,
                tokenPrefs.getString("access_token", ""),
                tokenPrefs.getString("token_type", ""),
                tokenPrefs.getString("refresh_token", "")));
        // The base URL comes from the api_host string resource, and every request goes through the
        // OkHttp client that carries the interceptor.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.api_host))
                .setClient(new OkClient(client))
                .build();
        // Retrofit builds an implementation of the given interface at runtime, such as
        // LoginRegistrationApi in the tests.
        return restAdapter.create(serviceClass);
    }
}
