package app.feed.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.welvalia.mhealth.data.model.Blogspot;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes every outcome into the one holder passed to the constructor. It posts, so it works on
 * whichever thread Retrofit calls it.
 */
public final class BlogCallback implements Callback<Blogspot> {
    public final MutableLiveData liveData;

    // A failed request publishes null
    @Override
    public void onFailure(Call<Blogspot> call, Throwable t) {
        // A null call or a null throwable ends in an exception instead of publishing.
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        } else if (t != null) {
            this.liveData.postValue(null);
        } else {
            Intrinsics.checkNotNullParameter(t, "t");
            throw null;
        }
    }

    /**
     * The body is published only when response.isSuccessful() is true; otherwise nothing is
     * published and observers keep the previous value.
     */
    @Override
    public void onResponse(Call<Blogspot> call, Response<Blogspot> response) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        } else if (response == null) {
            Intrinsics.checkNotNullParameter(response, "response");
            throw null;
        } else if (response.isSuccessful()) {
            this.liveData.postValue(response.body());
        }
    }

    public BlogCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }
}
