package app.feed.viewmodel;

import b.p.p;

import com.welvalia.mhealth.data.model.Blogspot;

import e.q.b.o;

import h.d_2;
import h.y;

/**
 * Writes every outcome into the one holder passed to the constructor.
 */
public final class BlogCallback implements d_2<Blogspot> {
    public final p liveData;

    // A failed request publishes null
    @Override
    public void a(h.b_2<Blogspot> call, Throwable t) {
        // A null call or a null throwable ends in an exception instead of publishing.
        if (call == null) {
            o.a("call");
            throw null;
        } else if (t != null) {
            this.liveData.a((Object) null);
        } else {
            o.a("t");
            throw null;
        }
    }

    /**
     * The body is published only when response.a() is true; otherwise nothing is published and
     * observers keep the previous value.
     */
    @Override
    public void a(h.b_2<Blogspot> call, y<Blogspot> response) {
        if (call == null) {
            o.a("call");
            throw null;
        } else if (response == null) {
            o.a("response");
            throw null;
        } else if (response.a()) {
            this.liveData.a((Object) response.b);
        }
    }

    public BlogCallback(p liveData) {
        this.liveData = liveData;
    }
}
