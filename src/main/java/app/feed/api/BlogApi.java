package app.feed.api;

import com.welvalia.mhealth.data.model.Blogspot;

import h.b_2;
import h.f0.c_2;
import h.f0.d_2;
import h.f0.l;

import java.util.Map;

/**
 * The map passed to getPosts carries the caller's parameters for the posts request.
 */
public interface BlogApi {
    @d_2
    @l("/feeds/posts/default")
    b_2<Blogspot> getPosts(@c_2 Map<String, String> map);
}
