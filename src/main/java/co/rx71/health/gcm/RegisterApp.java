/*
 * Registers the device with GCM on a background thread and records the result. doInBackground gets
 * a registration id for the sender id read from string resources. It stores that id in a static
 * field of DataPassUtility and in the preferences file named after MainActivity, together with the
 * app version, then returns a status message that onPostExecute logs on the main thread. If
 * registration throws an IOException, an error message is returned instead and nothing is stored.
 */
package co.rx71.health.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import co.rx71.health.MainActivity;
import co.rx71.health.R;
import co.rx71.health.utility.DataPassUtility;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class RegisterApp extends AsyncTask<Void, Void, String> {

    private static final String TAG = "GCMRelated";
    Context ctx;
    GoogleCloudMessaging gcm;
    String SENDER_ID;
    String regid = null;
    private int appVersion;

    public RegisterApp(Context ctx, GoogleCloudMessaging gcm, int appVersion) {
        this.ctx = ctx;
        this.gcm = gcm;
        this.appVersion = appVersion;
        // The sender id is resolved once here, from the context passed in.
        this.SENDER_ID = ctx.getString(R.string.gcm_sender_id);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        String msg = "";
        try {
            // If the constructor was given a null gcm, the shared instance is fetched before
            // registering.
            if (gcm == null) {
                gcm = GoogleCloudMessaging.getInstance(ctx);
            }
            // register blocks on the network, which is why it runs in doInBackground.
            regid = gcm.register(SENDER_ID);
            msg = "Device registered, registration ID=" + regid;

            DataPassUtility.DeviceId = regid;

            // Persist the regID.
            storeRegistrationId(ctx, regid);
        } catch (IOException ex) {
            msg = "Error :" + ex.getMessage();
        }
        return msg;
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    private void storeRegistrationId(Context context, String regId) {
        // The file name is MainActivity's simple name; code reading the id back must use the same
        // file name and the "registration_id" and "appVersion" keys. commit writes synchronously,
        // which is fine on this background thread.
        final SharedPreferences prefs = context.getSharedPreferences(
                MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }


    /**
     * Sends the registration ID to the backend over HTTP.
     */
    private void sendRegistrationIdToBackend() throws IOException {

        OkHttpClient client = new OkHttpClient();

        // The URL is the push host with the registration id added as the regId query parameter;
        // execute() blocks, so this must be called off the main thread.
        String url = ctx.getString(R.string.push_host) + "/?regId=" + regid;

        Request request = new Request.Builder().url(url).build();

        Response response = client.newCall(request).execute();
        Log.d("Response", response.body().string());
    }


    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);

        // Runs on the main thread with the success or error message returned by doInBackground.
        Log.v(TAG, msg);
    }
}
