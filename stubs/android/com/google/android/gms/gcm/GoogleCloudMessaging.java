/*
 * Stand-in for Google Play services' GoogleCloudMessaging (com.google.android.gms:play-services-gcm,
 * which no registry serves), with only the members the app calls. register() asks the push backend
 * that R.string.push_host names (the stub server) for a registration id; getMessageType() reads a
 * received message intent the way GCM delivers it.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import co.rx71.health.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /** Registers this app for messages from the senders; blocks on the network. */
    public String register(String... senderIds) throws IOException {
        Request request = new Request.Builder()
                .url(context.getString(R.string.push_host) + "/register")
                .post(new FormEncodingBuilder()
                        .add("sender", TextUtils.join(",", senderIds))
                        .add("app", context.getPackageName())
                        .build())
                .build();
        Response response = new OkHttpClient().newCall(request).execute();
        try {
            JSONObject body = new JSONObject(response.body().string());
            if (!response.isSuccessful()) {
                throw new IOException(body.getString("error"));
            }
            return body.getString("registration_id");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The type of a received message; null for an intent that is not a GCM message. */
    public String getMessageType(Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return null;
        }
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }
}
