/*
 * Each doctor call is asynchronous. The list and search calls are paged through the page query.
 * getIndividualDoctor and rateDoctor take a caller-built path with encoding off, so the slash
 * inside it reaches the URL unchanged.
 */
package co.rx71.health.api;

import co.rx71.health.model.doctormodel.MainModel;
import co.rx71.health.model.doctormodel.doctorlist.DoctorListMainModel;
import co.rx71.health.model.doctormodel.individualdoctor.MainModelIndividual;
import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface DoctorApi {

    @GET("/doctor/primary")
    void getDoctorPrimaryData(Callback<MainModel> callback);

    /**
     * Same /doctor path as getDoctorList, plus a location filter.
     */
    @GET("/doctor")
    void getDoctorListWithLocation(@Query("location") String location, @Query("speciality") String speciality, @Query("page") int page, Callback<DoctorListMainModel> callback);

    @GET("/doctor")
    void getDoctorList(@Query("speciality") String speciality, @Query("page") int page, Callback<DoctorListMainModel> callback);

    /**
     * Takes the same three parameters as getDoctorListWithLocation but sends them to
     * /doctor/search, not /doctor.
     */
    @GET("/doctor/search")
    void getSearchedDoctorList(@Query("location") String location, @Query("speciality") String speciality, @Query("page") int page, Callback<DoctorListMainModel> callback);

    /**
     * Searches by name alone, with no location or speciality.
     */
    @GET("/doctor/search")
    void getSearchedDoctorListByName(@Query("name") String name, @Query("page") int page, Callback<DoctorListMainModel> callback);

    /** path is "doctor/<id>". */
    @GET("/{path}")
    void getIndividualDoctor(@Path(value = "path", encode = false) String path, Callback<MainModelIndividual> callback);

    /** path is "<id>/review". */
    @Multipart
    @POST("/doctor/{path}")
    void rateDoctor(@Path(value = "path", encode = false) String path, @Part("comment") String comment, @Part("review") String review, @Part("attachment") TypedFile attachment, Callback<Void> callback);
}
