/*
 * Each hospital call is asynchronous. The three list variants share /hospital and differ only by
 * filter parameters. The detail and rating calls take a caller-built path with encoding off, so a
 * multi-segment path keeps its slashes.
 */
package co.rx71.health.api;

import co.rx71.health.model.hpdmodel.MainModel;
import co.rx71.health.model.hpdmodel.hospitallist.HospitalListMainModel;
import co.rx71.health.model.hpdmodel.individualhospital.MainModelIndividual;
import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface HospitalApi {

    @GET("/hospital-data")
    void getHospitalData(Callback<MainModel> callback);

    @GET("/hospital")
    void getHospitalLists(@Query("location") String location, @Query("type") String type, @Query("page") int page, Callback<HospitalListMainModel> callback);

    /**
     * Same as getHospitalLists with an extra owner filter.
     */
    @GET("/hospital")
    void getHospitalList(@Query("location") String location, @Query("type") String type, @Query("owner") String owner, @Query("page") int page, Callback<HospitalListMainModel> callback);

    @GET("/hospital")
    void getHospitalListByName(@Query("name") String name, @Query("page") int page, Callback<HospitalListMainModel> callback);

    /**
     * The whole path after the host comes from the caller and is not encoded.
     */
    @GET("/{path}")
    void getIndividualHospital(@Path(value = "path", encode = false) String path, Callback<MainModelIndividual> callback);

    /**
     * Sends comment, review and an attachment file as multipart parts to /hospital/ followed by
     * the unencoded path.
     */
    @Multipart
    @POST("/hospital/{path}")
    void rateHospital(@Path(value = "path", encode = false) String path, @Part("comment") String comment, @Part("review") String review, @Part("attachment") TypedFile attachment, Callback<Void> callback);
}
