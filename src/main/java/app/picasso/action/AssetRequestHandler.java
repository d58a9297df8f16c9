/*
 * Picasso request handler that serves images bundled as app assets. canHandleRequest accepts file
 * URIs whose first path segment is android_asset, and load opens the rest of the path through an
 * AssetManager that it fetches lazily on first use.
 */
package app.picasso.action;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import okio.Okio;

public class AssetRequestHandler extends RequestHandler {
    private static final String ANDROID_ASSET = "android_asset";

    public AssetManager assetManager;
    public final Context context;
    public final Object lock = new Object();

    @Override
    public boolean canHandleRequest(Request request) {
        Uri uri = request.uri;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && ANDROID_ASSET.equals(uri.getPathSegments().get(0));
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
        // The outer check skips locking once the manager is set. The inner check stops a thread
        // that waited on the lock from fetching it a second time.
        if (this.assetManager == null) {
            synchronized (this.lock) {
                if (this.assetManager == null) {
                    this.assetManager = this.context.getAssets();
                }
            }
        }
        // 22 skips the "file:///android_asset/" prefix
        return new RequestHandler.Result(Okio.source(this.assetManager.open(request.uri.toString().substring(22))), Picasso.LoadedFrom.DISK);
    }

    public AssetRequestHandler(Context context) {
        this.context = context;
    }
}
