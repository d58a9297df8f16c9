package app.picasso.action;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.squareup.picasso.Picasso;

import java.io.IOException;

public class AssetRequestHandler extends RequestHandler {
    private static final String ANDROID_ASSET = "android_asset";

    public AssetManager assetManager;
    public final Context context;
    public final Object lock = new Object();

    @Override
    public boolean canHandle(Request request) {
        Uri uri = request.uri;
        // Accepts only file URIs whose first path segment is android_asset; an empty path is
        // rejected before get(0) runs.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && ANDROID_ASSET.equals(uri.getPathSegments().get(0));
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
        // The asset manager is fetched on first load; the second check inside the lock stops two
        // threads from both fetching it.
        if (this.assetManager == null) {
            synchronized (this.lock) {
                if (this.assetManager == null) {
                    this.assetManager = this.context.getAssets();
                }
            }
        }
        // 22 skips the "file:///android_asset/" prefix
        return new RequestHandler.Result(g.n.a(this.assetManager.open(request.uri.toString().substring(22))), Picasso.LoadedFrom.DISK);
    }

    /**
     * Only the context is stored here; assets are looked up on the first load.
     */
    public AssetRequestHandler(Context context) {
        this.context = context;
    }
}
