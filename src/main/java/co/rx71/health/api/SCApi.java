/*
 * Symptom-checker endpoints: symptoms by gender and region, symptoms related to one symptom,
 * diseases for a gender and a symptom set, paged doctors for a disease set, and articles for one
 * disease. Every call is asynchronous.
 */
package co.rx71.health.api;

import co.rx71.health.model.scmodel.sc.SymptomModel;
import co.rx71.health.model.scmodel.scArticle.SCArticleModel;
import co.rx71.health.model.scmodel.scDisease.SCDiseaseModel;
import co.rx71.health.model.scmodel.scDoctor.SCDoctorModel;
import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SCApi {

    @GET("/symptom-checker/symptoms")
    void getSymptomList(@Query("gender") String gender, @Query("region") String regionId, Callback<SymptomModel> callback);

    @GET("/symptom-checker/symptoms/{id}/related")
    void getRlSymptomList(@Path("id") String symptomId, Callback<SymptomModel> callback);

    /**
     * Several symptom ids travel in one String query parameter, and the caller decides how they
     * are joined.
     */
    @GET("/symptom-checker/diseases")
    void getSCDiseaseList(@Query("gender") String gender, @Query("symptoms") String symptomIds, Callback<SCDiseaseModel> callback);

    /**
     * Diseases are passed the same way as one String, and the result is paged.
     */
    @GET("/symptom-checker/doctors")
    void getSCDoctorsList(@Query("diseases") String diseaseIds, @Query("page") int page, Callback<SCDoctorModel> callback);

    @GET("/symptom-checker/diseases/{id}/articles")
    void getSCArticleList(@Path("id") String diseaseId, Callback<SCArticleModel> callback);
}
