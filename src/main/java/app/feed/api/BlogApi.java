/*
 * Retrofit endpoint that fetches the posts feed with a streamed GET, sending each map entry as a
 * query parameter.
 */
package app.feed.api;

import com.welvalia.mhealth.data.model.Blogspot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

import java.util.Map;

public interface BlogApi {
    @Streaming
    @GET("/feeds/posts/default")
    Call<Blogspot> getPosts(@QueryMap Map<String, String> map);
}
