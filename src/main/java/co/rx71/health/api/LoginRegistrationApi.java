/*
 * Covers registration, token refresh, settings and profile updates against the app's API.
 * refreshToken is the only blocking call: it returns its value directly, so it must run off the
 * Android main thread and reports failure by throwing. Every other call is asynchronous through a
 * Callback.
 */
package co.rx71.health.api;

import org.json.JSONObject;

import java.util.Map;

import co.rx71.health.model.RefreshedAccessToken;
import co.rx71.health.model.UserModel.UserModel;
import co.rx71.health.model.settings.SettingsModel;
import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.mime.TypedFile;

public interface LoginRegistrationApi {

    @FormUrlEncoded
    @POST("/register")
    void register(@Field("name") String name, @Field("email") String email, Callback<RefreshedAccessToken> callback);

    /**
     * Sends grant_type and refresh_token as form fields and returns the new RefreshedAccessToken.
     */
    @FormUrlEncoded
    @POST("/token")
    RefreshedAccessToken refreshToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken);

    @GET("/settings")
    void getSettings(Callback<SettingsModel> callback);

    @GET("/user")
    void getUserData(Callback<UserModel> callback);

    /**
     * uploadBasicProfile posts the same map as form fields, and uploadBasicProfileWithPic posts it
     * as multipart parts plus a profile_pic file.
     */
    @FormUrlEncoded
    @POST("/user/profile")
    void uploadBasicProfile(@FieldMap Map<String, String> profile, Callback<Void> callback);

    @Multipart
    @POST("/user/profile")
    void uploadBasicProfileWithPic(@PartMap Map<String, String> profile, @Part("profile_pic") TypedFile picture, Callback<Void> callback);

    /**
     * Only a picture URL is sent here, while uploadChangedPic uploads the file itself.
     */
    @FormUrlEncoded
    @POST("/user/picture-url")
    void uploadPicUrl(@Field("profile_pic_url") String url, Callback<Void> callback);

    @Multipart
    @POST("/user/picture")
    void uploadChangedPic(@Part("profile_pic") TypedFile picture, Callback<Void> callback);

    @FormUrlEncoded
    @POST("/user/name")
    void uploadScreenName(@Field("name") String name, Callback<JSONObject> callback);

    /**
     * The setting travels as a String form field named value.
     */
    @FormUrlEncoded
    @POST("/settings/notification")
    void updateNotificationSetting(@Field("value") String value, Callback<Void> callback);
}
