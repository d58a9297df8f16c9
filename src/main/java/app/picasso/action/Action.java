/*
 * Base for a Picasso image load bound to a target. It keeps the request with its memory and
 * network policies, error drawable, key and tag. It holds the target only weakly through
 * ActionRef, so a pending load doesn't keep the target reachable. Cancelling just sets a flag.
 */
package app.picasso.action;

import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class Action<T> {
    public boolean cancelled;
    public final int memoryPolicy;
    public final int networkPolicy;
    public final boolean noFade;
    public final Picasso picasso;
    public final int resourceId;
    public final Request request;
    public final Object tag;
    public final String key;
    public final Drawable errorDrawable;
    public final WeakReference<T> targetRef;
    public boolean willReplace;

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Null when no target was given or once the target has been garbage-collected.
     */
    public T getTarget() {
        return this.targetRef == null ? null : this.targetRef.get();
    }

    /**
     * A weak reference that also points back to its owning action, so a collected reference can
     * still be traced to its action.
     */
    public static class ActionRef<M> extends WeakReference<M> {
        public final Action action;

        public ActionRef(Action action, M m, ReferenceQueue<? super M> referenceQueue) {
            super(m, referenceQueue);
            this.action = action;
        }
    }

    public Action(Picasso picasso, T target, Request request, int memoryPolicy, int networkPolicy, int resourceId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.picasso = picasso;
        this.request = request;
        this.targetRef = target == null ? null : new ActionRef<>(this, target, null);
        this.memoryPolicy = memoryPolicy;
        this.networkPolicy = networkPolicy;
        this.noFade = noFade;
        this.resourceId = resourceId;
        this.errorDrawable = errorDrawable;
        this.key = key;
        // Without a tag, the action itself serves as its tag, so tag is never null.
        if (tag == null) {
            tag = this;
        }
        this.tag = tag;
    }
}
