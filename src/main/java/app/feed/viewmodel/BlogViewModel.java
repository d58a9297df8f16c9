package app.feed.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.feed.api.BlogApi;

import b.p.p;

import c.b.d.i;

import com.welvalia.mhealth.data.model.Blogspot;

import e.q.b.o;

import f.u;
import f.y;

import h.d0;
import h.v;
import h.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class BlogViewModel extends b.p.a_2 {

    public p<Blogspot> blogs;

    /**
     * Returns a new holder at once; it is filled later by the callback, or left unset if the
     * response is not published.
     */
    public final LiveData<Blogspot> loadBlogs(Map<String, String> map) {
        // A null map ends in an exception before any request is built.
        if (map == null) {
            o.a("params");
            throw null;
        }
        // The REST client for the feed is assembled inline on every call
        v platform = v.a;
        ArrayList converterFactories = new ArrayList();
        ArrayList adapterFactories = new ArrayList();
        d0.a("https://feed.example", "baseUrl == null");
        u baseUrl = u.c("https://feed.example");
        d0.a(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.f_3;
        // The base URL must end in "/", leaving an empty last path segment; otherwise the else
        // branch throws IllegalArgumentException.
        if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
            i json = new i();
            h.e0.a.a_2 converterFactory = new h.e0.a.a_2(json);
            d0.a(converterFactory, "factory == null");
            converterFactories.add(converterFactory);
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            y client = new y(new y.b_2());
            Executor executor = platform.a();
            ArrayList adapters = new ArrayList(adapterFactories);
            adapters.addAll(platform.a(executor));
            // Capacity covers the built-in converter, the added factories and platform.c() more;
            // for example 1 + 1 + 1 gives 3.
            ArrayList converters = new ArrayList((platform.c() + 1) + converterFactories.size());
            // Converters are kept in this order: built-in, then the JSON factory, then the
            // platform ones.
            converters.add(new h.a_2());
            converters.addAll(converterFactories);
            converters.addAll(platform.b());
            BlogApi blogApi = new z(client, baseUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapters), executor, false).a(BlogApi.class);
            // Each call replaces blogs, so observers of an earlier holder never see this result.
            p<Blogspot> liveData = new p<>();
            blogApi.getPosts(map).a(new BlogCallback(liveData));
            this.blogs = liveData;
            p<Blogspot> result = this.blogs;
            if (result != null) {
                return result;
            }
            o.c("mutableLiveData");
            throw null;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("baseUrl must end in /: ");
            sb.append(baseUrl);
            throw new IllegalArgumentException(sb.toString());
        }
    }

    public BlogViewModel(Application application) {
        super(application);
        if (application == null) {
            o.a("application");
            throw null;
        }
    }
}
