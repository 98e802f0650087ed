package co.rx71.health;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import co.rx71.health.api.LoginRegistrationApi;
import co.rx71.health.gcm.RegisterApp;
import co.rx71.health.model.RefreshedAccessToken;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

/**
 * The application: a singleton reached through getInstance(), analytics (logged: the analytics
 * service can't be had), the profile percentage, the profile-refresh listener and the token refresh.
 */
public class RxHealthApplication extends Application {

    private static final String TAG = "RxHealthAnalytics";

    private static RxHealthApplication instance;

    private ProfileRefreshListener profileRefreshListener;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registers the device for push messages: RegisterApp sets DataPassUtility.DeviceId, which
        // MainActivity sends with the profile.
        new RegisterApp(this, GoogleCloudMessaging.getInstance(this), 112).execute();
    }

    public static RxHealthApplication getInstance() {
        return instance;
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label);
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    /** The share of the ten profile fields that are filled, as a whole number without "%". */
    public String getPercent(int filledCount) {
        return String.valueOf(filledCount * 100 / 10);
    }

    public ProfileRefreshListener getProfileRefreshListener() {
        return profileRefreshListener;
    }

    public void setProfileRefreshListener(ProfileRefreshListener profileRefreshListener) {
        this.profileRefreshListener = profileRefreshListener;
    }

    /**
     * Swaps the stored refresh token for a new access token, synchronously (it runs on OkHttp's
     * thread inside RequestInterceptor), stores it in token_prefs and returns it; null on failure.
     * Calls run one after the other, so a second call reads the refresh token the first one stored.
     */
    public synchronized String updateAccessToken() {
        SharedPreferences tokenPrefs = getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
        LoginRegistrationApi api = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.api_host))
                .build()
                .create(LoginRegistrationApi.class);
        try {
            RefreshedAccessToken token = api.refreshToken("refresh_token", tokenPrefs.getString("refresh_token", ""));
            tokenPrefs.edit()
                    .putString("access_token", token.getAccess_token())
                    .putString("token_type", token.getToken_type())
                    .putString("refresh_token", token.getRefresh_token())
                    .commit();
            return token.getAccess_token();
        } catch (RetrofitError error) {
            Log.d("updateAccessToken", "refresh failed: " + error.getMessage());
            return null;
        }
    }

    /** Shows the profile banner of a fragment's view while the profile is incomplete, hides it at 100. */
    public void showProfileCompleteMessage(View view) {
        View banner = view.findViewById(R.id.llProfileMessage);
        if (banner == null) {
            return;
        }
        String percent = getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("userProfPercentValue", "");
        if (percent.equalsIgnoreCase("100")) {
            banner.setVisibility(View.GONE);
        } else if (!percent.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
        }
    }

    public interface ProfileRefreshListener {
        void onRefreshProfile();
    }
}
