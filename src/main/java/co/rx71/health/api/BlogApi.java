/*
 * Every call is asynchronous and reports through a Retrofit Callback. All five list methods hit
 * the same posts path and differ only in their query parameters; the sixth fetches one post by id.
 */
package co.rx71.health.api;

import java.util.List;

import co.rx71.health.model.blogmodel.blogList.BlogListMainModel;
import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The blog's WordPress REST API (v2): posts, paged, searched, by category, by month, and one post.
 */
public interface BlogApi {

    @GET("/wp-json/wp/v2/posts")
    void getBlogList(@Query("page") int page, Callback<List<BlogListMainModel>> callback);

    @GET("/wp-json/wp/v2/posts")
    void getBlogListSearched(@Query("search") String query, @Query("page") int page, Callback<List<BlogListMainModel>> callback);

    @GET("/wp-json/wp/v2/posts")
    void getBlogListByCategory(@Query("categories") int category, @Query("page") int page, Callback<List<BlogListMainModel>> callback);

    /**
     * The filter[...] names are sent literally as query keys. Ordering and month filtering
     * therefore work only if the server accepts that filter syntax.
     */
    @GET("/wp-json/wp/v2/posts")
    void getBlogListRecent(@Query("filter[orderby]") String orderBy, @Query("per_page") int perPage, @Query("page") int page,
                           Callback<List<BlogListMainModel>> callback);

    @GET("/wp-json/wp/v2/posts")
    void getBlogListArchive(@Query("filter[year]") int year, @Query("filter[monthnum]") int monthnum, @Query("page") int page,
                            Callback<List<BlogListMainModel>> callback);

    /**
     * The id goes into the path with default encoding, so it must be a single segment.
     */
    @GET("/wp-json/wp/v2/posts/{id}")
    void getIndividualBlog(@Path("id") String path, Callback<BlogListMainModel> callback);
}
