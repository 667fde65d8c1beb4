package com.talvirio.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import unnamed.At;
import unnamed.Fo;
import unnamed.Tt;
import unnamed.ot;

/**
 * Fluent loader: with(), then load() and optionally apply2(), then into(). The context is held
 * weakly so it can still be collected.
 */
public class GlideLoader {

    public WeakReference<Context> contextRef = null;
    public String imageUrl = null;
    public ot requestOptions = null;
    public static GlideLoader instance;

    public GlideLoader(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * The static instance is replaced before the thread check, so a call off the main thread still
     * overwrites it before throwing.
     */
    public static GlideLoader with(Context context) {
        instance = new GlideLoader(context);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("You can only call this method on main thread!");
        }
        return instance;
    }


    /**
     * Same guards as into(ImageView), but delivers the image to a target.
     */
    @Deprecated
    public GlideLoader intoTarget(At target) {
        try {
            if (!Tt.c()) {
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
                Fo.c(contextRef.get()).a(imageUrl).a(target);
            } else {
                Fo.c(contextRef.get()).a(imageUrl).apply(requestOptions).a(target);
            }
        } catch (Exception e) {
        }
        return this;
    }


    /**
     * Does nothing when Tt.c() is false, the context has been collected, or the activity is
     * destroyed. Exceptions are swallowed, and this is returned in every case.
     */
    public GlideLoader into(ImageView imageView) {
        try {
            if (!Tt.c()) {
                return this;
            }

            if (contextRef == null || contextRef.get() == null) {
                return this;
            }

            if (contextRef.get() instanceof Activity
                    && ((Activity) contextRef.get()).isDestroyed()) {
                return this;
            }
            // Options are applied only when apply2 has set them.
            if (requestOptions == null) {
                Fo.c(contextRef.get()).a(imageUrl).a(imageView);
            } else {
                Fo.c(contextRef.get()).a(imageUrl).apply(requestOptions).a(imageView);
            }
        } catch (Exception e) {
        }
        return this;
    }

    public GlideLoader load(String url) {
        this.imageUrl = url;
        return this;
    }

    public GlideLoader apply2(ot requestOptions) {
        this.requestOptions = requestOptions;
        return this;
    }

}
