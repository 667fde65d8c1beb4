/*
 * Fluent wrapper around Glide that records a URL and optional request options, then loads the
 * image into a view or target on demand. with() creates a new loader that holds its context
 * weakly, so the loader does not keep an activity alive. load and apply2 store state and return
 * the same loader, and into or intoTarget run the request. The load is skipped without error when
 * called off the main thread, when the context has been collected, or when the context is a
 * destroyed activity, which Glide itself rejects.
 */
package com.talvirio.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public class GlideLoader {

    public WeakReference<Context> contextRef = null;
    public String imageUrl = null;
    public RequestOptions requestOptions = null;
    /**
     * Holds the loader from the most recent with() call; each call replaces it.
     */
    public static GlideLoader instance;

    public GlideLoader(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Throws a RuntimeException when called off the main thread. Each call creates a fresh loader,
     * so a URL or options set on an earlier loader are not carried over.
     */
    public static GlideLoader with(Context context) {
        instance = new GlideLoader(context);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("You can only call this method on main thread!");
        }
        return instance;
    }


    /**
     * Mirrors into(ImageView) for a custom Glide Target, with the same guards and load path.
     */
    @Deprecated
    public GlideLoader intoTarget(Target target) {
        try {
            if (!Util.isOnMainThread()) {
                return this;
            }

            if (contextRef == null || contextRef.get() == null) {
                return this;
            }

            if (contextRef.get() instanceof Activity
                    && ((Activity) contextRef.get()).isDestroyed()) {
                return this;
            }
            // Options are applied only when apply2 was given a non-null value; otherwise Glide's
            // defaults are used.
            if (requestOptions == null) {
                Glide.with(contextRef.get()).load(imageUrl).into(target);
            } else {
                Glide.with(contextRef.get()).load(imageUrl).apply(requestOptions).into(target);
            }
        } catch (Exception e) {
        }
        return this;
    }


    /**
     * Does nothing when Util.isOnMainThread() is false, the context has been collected, or the activity is
     * destroyed. Exceptions are swallowed, and this is returned in every case.
     */
    public GlideLoader into(ImageView imageView) {
        try {
            if (!Util.isOnMainThread()) {
                return this;
            }

            if (contextRef == null || contextRef.get() == null) {
                return this;
            }

            if (contextRef.get() instanceof Activity
                    && ((Activity) contextRef.get()).isDestroyed()) {
                return this;
            }
            if (requestOptions == null) {
                Glide.with(contextRef.get()).load(imageUrl).into(imageView);
            } else {
                Glide.with(contextRef.get()).load(imageUrl).apply(requestOptions).into(imageView);
            }
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * Only stores the URL; nothing loads until into or intoTarget is called.
     */
    public GlideLoader load(String url) {
        this.imageUrl = url;
        return this;
    }

    /**
     * Replaces any options set earlier; passing null returns to the default load.
     */
    public GlideLoader apply2(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
        return this;
    }

}
