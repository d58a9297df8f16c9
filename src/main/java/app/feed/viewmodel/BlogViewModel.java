/*
 * Loads the posts feed into LiveData for observers. loadBlogs builds a Retrofit client against a
 * base URL read from a system property, enqueues the query asynchronously, and returns a fresh
 * holder that BlogCallback fills when the response arrives. Each call replaces blogs, so this
 * model keeps only the latest holder.
 */
package app.feed.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.feed.api.BlogApi;

import com.google.gson.Gson;
import com.welvalia.mhealth.data.model.Blogspot;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;
import java.util.Map;

public final class BlogViewModel extends AndroidViewModel {

    /** The setting that points the feed at another server; its default is the blog's own. */
    public static final String FEED_URL = "mhealth.feed.url";

    /**
     * Holds the holder from the most recent loadBlogs call, and is null until the first call.
     */
    public MutableLiveData<Blogspot> blogs;

    /**
     * Returns at once with an empty holder. Its value arrives later as a posted update, or as null
     * on failure.
     */
    public final LiveData<Blogspot> loadBlogs(Map<String, String> map) {
        if (map == null) {
            Intrinsics.checkNotNullParameter(map, "params");
            throw null;
        }
        // The REST client for the feed is assembled on every call
        HttpUrl baseUrl = HttpUrl.get(System.getProperty(FEED_URL, "https://feed.example"));
        List<String> pathSegments = baseUrl.pathSegments();
        if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
            BlogApi blogApi = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(new Gson())).build().create(BlogApi.class);
            MutableLiveData<Blogspot> liveData = new MutableLiveData<>();
            blogApi.getPosts(map).enqueue(new BlogCallback(liveData));
            this.blogs = liveData;
            return this.blogs;
        } else {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
    }

    public BlogViewModel(Application application) {
        super(application);
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
    }
}
