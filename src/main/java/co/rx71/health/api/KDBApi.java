/*
 * Fetches a knowledge-base details record from a caller-built path. The path is inserted without
 * encoding, so it may span several segments, and the result arrives asynchronously.
 */
package co.rx71.health.api;

import co.rx71.health.model.kdbmodel.details.KDBDetailsMainModel;
import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface KDBApi {

    @GET("/{path}")
    void getSymptomDetails(@Path(value = "path", encode = false) String path, Callback<KDBDetailsMainModel> callback);
}
