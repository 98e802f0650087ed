package co.rx71.health.api;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.mime.TypedString;

/**
 * The mail service's transmissions API (SparkPost shape): the body is the JSON mail request.
 */
public interface FeedbackApi {

    @Headers("Content-Type: application/json")
    @POST("/api/v1/transmissions")
    void postFeedback(@Body TypedString body, Callback<JSONObject> callback);
}
