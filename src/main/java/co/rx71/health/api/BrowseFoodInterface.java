/*
 * Fetches the food browse data from /foods/browse in one asynchronous call with no parameters.
 */
package co.rx71.health.api;

import co.rx71.health.model.foodmodel.browsfoodmodel.BrowseFoodMainModel;
import retrofit.Callback;
import retrofit.http.GET;

public interface BrowseFoodInterface {

    @GET("/foods/browse")
    void getBrowseData(Callback<BrowseFoodMainModel> callback);
}
