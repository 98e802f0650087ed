package co.rx71.health.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import co.rx71.health.RxHealthApplication;
import co.rx71.health.model.RefreshedAccessToken;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

/**
 * Adds an Authorization header made of tokenType, a space and the access token to every request,
 * retries failed responses, then retries once more with a refreshed token.
 */
public class RequestInterceptor implements Interceptor {

    private String accessToken;
    private String tokenType;
    private String refreshToken;

    private Context context;
    private String userName;
    private String userEmail;


    private OkHttpClient client;

    private HashMap<String, String> socialLoginBody = new HashMap<String, String>();

    private String newAccessTokenValue;

    private RefreshedAccessToken newAccessToken;
    private String newTokenType;

    private SharedPreferences tokenPrefs;
    private SharedPreferences.Editor tokenPrefsEditor;

    private SharedPreferences userPrefs;
    private SharedPreferences.Editor userPrefsEditor;

    /**
     * This counter is an instance field that is never reset, so the five retries are shared
     * across all requests through this interceptor, not granted per request.
     */
    private int retryCount = 0;


    public RequestInterceptor(Context context, String accessToken, String token_type, String refreshToken) {
        this.accessToken = accessToken;
        this.tokenType = token_type;
        this.refreshToken = refreshToken;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        //using already saved access token
        Request newRequest = chain.request()
                .newBuilder()
                .addHeader("Authorization", tokenType + " " + this.accessToken)
                .build();

        Log.d("intercepter RToken", accessToken != null ? "access token set" : "no access token");

        Response response = chain.proceed(newRequest);
        Log.d("intercepter RToken A", accessToken != null ? "access token set" : "no access token");
        // Any non-2xx response is retried with the unchanged request and the same old token until
        // retryCount reaches 5.
        while (!response.isSuccessful() && retryCount < 5) {
            Log.d("intercept", "RequestA is not successful - " + retryCount);
            retryCount++;
            response.body().close();
            response = chain.proceed(newRequest);
        }

        if (!response.isSuccessful()) {
            response.body().close();

            // Only read for logging; the refresh below does not use this value.
            tokenPrefs = context.getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
            Log.d("Old AT", tokenPrefs.getString("access_token", "").isEmpty() ? "no access token" : "access token set");

            newAccessTokenValue = RxHealthApplication.getInstance().updateAccessToken();
            this.accessToken = newAccessTokenValue;
            Log.d("New AT", newAccessTokenValue != null ? "access token set" : "no access token");

            //with new access token
            newRequest = newRequest
                    .newBuilder()
                    .removeHeader("Authorization")
                    .addHeader("Authorization", tokenType + " " + newAccessTokenValue)
                    .build();

            // Later requests through this interceptor carry the refreshed token too. The response
            // is returned whatever its status, so there is no further retry.
            return chain.proceed(newRequest);

        } else {
            return response;
        }

    }

}
