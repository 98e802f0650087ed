/*
 * Handles incoming GCM messages handed over by a wakeful broadcast receiver. For a regular message
 * it logs every extra, reads the "type" extra, parses the JSON string in the "data" extra, and
 * starts the ShowNotification activity with the parsed fields as extras. Which fields are read
 * depends on the type: post, health_tips or version_update. Send-error and deleted messages, empty
 * bundles and any other type start nothing. After the branching, the wake lock taken by the
 * receiver is released.
 */
package co.rx71.health.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {
    public static final int NOTIFICATION_ID = 1;
    /**
     * Each handled message overwrites the fields for its own type before they are copied into the
     * activity intent.
     */
    public String postId;
    public String postTitle;
    public String postUrl;
    public String postAuthor;
    public String postImage;
    public String tipsTitle;
    public String tipsDetails;
    public String versionTitle;

    public String notificationType;
    NotificationCompat.Builder builder;
    private static final String TAG = "GcmIntentService";
    private NotificationManager mNotificationManager;

    public GcmIntentService() {
        // The name given to super names the IntentService worker thread, on which intents are
        // handled one at a time.
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Only a non-empty bundle is processed; an empty one goes straight to releasing the wake
        // lock.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            // Only regular GCM messages are handled; other message types are ignored.
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());

                if (extras != null) {
                    // Logs every key and value of the extras at error level.
                    Iterator it = extras.keySet().iterator();
                    Log.e("LOG_TAG", "Dumping Intent start");
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        Log.e("LOG_TAG", "[" + key + "=" + extras.get(key) + "]");
                    }
                    Log.e("LOG_TAG", "Dumping Intent end");
                }

                Log.d("POPULATE JSON DATA ", "--------");

                // The type extra selects which JSON fields are read; matching ignores case, so
                // "POST" and "post" both take the post branch.
                notificationType = extras.getString("type");


                Log.d("type", messageType);

                if (notificationType.equalsIgnoreCase("post")) {
                    // The data extra is parsed as a JSON object string; a parse failure or a
                    // missing key throws JSONException, which is printed, and no activity is
                    // started.
                    String newPost = extras.getString("data");

                    try {
                        JSONObject jsonobject = new JSONObject(newPost);

                        // Retrive the values
                        postId = jsonobject.getString("id");
                        postTitle = jsonobject.getString("title");
                        postUrl = jsonobject.getString("url");
                        postAuthor = jsonobject.getString("author");
                        postImage = jsonobject.getString("image");

                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                        // context, which has no task of its own.
                        Intent intents = new Intent(this, ShowNotification.class);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // postType tells the receiving activity which of the other extras are
                        // present.
                        intents.putExtra("postType", notificationType);
                        intents.putExtra("id", postId);
                        intents.putExtra("title", postTitle);
                        intents.putExtra("url", postUrl);
                        intents.putExtra("author", postAuthor);
                        intents.putExtra("image", postImage);

                        startActivity(intents);


                        Log.d("Id", postId);
                        Log.d("Title", postTitle);
                        Log.d("Url", postUrl);
                        Log.d("Author", postAuthor);
                        Log.d("Image", postImage);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (notificationType.equalsIgnoreCase("health_tips")) {
                    String tips = extras.getString("data");

                    try {
                        JSONObject jsonobject = new JSONObject(tips);

                        // Retrive the values
                        tipsTitle = jsonobject.getString("title");
                        // A health tip carries only a title and details.
                        tipsDetails = jsonobject.getString("details");

                        Intent intents = new Intent(this, ShowNotification.class);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intents.putExtra("postType", notificationType);
                        intents.putExtra("title", tipsTitle);
                        intents.putExtra("details", tipsDetails);

                        startActivity(intents);

                        Log.d("Title", tipsTitle);
                        Log.d("Details", tipsDetails);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (notificationType.equalsIgnoreCase("version_update")) {
                    String versionUpdate = extras.getString("data");

                    try {
                        JSONObject jsonobject = new JSONObject(versionUpdate);

                        // Retrive the values
                        versionTitle = jsonobject.getString("title");

                        Intent intents = new Intent(this, ShowNotification.class);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intents.putExtra("postType", notificationType);
                        intents.putExtra("title", versionTitle);

                        startActivity(intents);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }


}
