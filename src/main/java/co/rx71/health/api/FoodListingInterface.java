/*
 * Each food call is asynchronous and returns a FoodlistingModelMain page, except the last, which
 * returns one food's details. The group, vitamin, macro-nutrient and mineral lookups share one
 * shape: an id in the path plus a page query.
 */
package co.rx71.health.api;

import co.rx71.health.model.foodmodel.FoodlistingModelMain;
import co.rx71.health.model.foodmodel.individualfoodmodel.IndividualFoodModelMain;
import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface FoodListingInterface {

    @GET("/foods/random")
    void getRandomFoods(@Query("page") int page, Callback<FoodlistingModelMain> callback);

    @GET("/foods")
    void getFoods(@Query("page") int page, Callback<FoodlistingModelMain> callback);

    /**
     * The letter or text goes in the q query parameter, so Retrofit URL-encodes it.
     */
    @GET("/foods/search")
    void getLetterSearchedFoodList(@Query("q") String query, @Query("page") int page, Callback<FoodlistingModelMain> callback);

    /**
     * The id placeholders here use default encoding, so each id must be a single path segment.
     */
    @GET("/foods/group/{id}")
    void getGroupSearchedFoodList(@Path("id") String groupId, @Query("page") int page, Callback<FoodlistingModelMain> callback);

    @GET("/foods/vitamin/{id}")
    void getVitaminSearchedFoodList(@Path("id") String vitaminId, @Query("page") int page, Callback<FoodlistingModelMain> callback);

    @GET("/foods/macro-nutrient/{id}")
    void getMacroNutrientSearchedFoodList(@Path("id") String macroId, @Query("page") int page, Callback<FoodlistingModelMain> callback);

    @GET("/foods/mineral/{id}")
    void getMineralSearchedFoodList(@Path("id") String mineralId, @Query("page") int page, Callback<FoodlistingModelMain> callback);

    /**
     * This is the only lookup whose id is an int. The others take String ids.
     */
    @GET("/foods/{id}")
    void getIndividualFoodDetails(@Path("id") int id, Callback<IndividualFoodModelMain> callback);
}
