/*
 * Wraps Glide to load a remote image into an ImageView and to clear what a view holds.
 */
package com.ralrilor.app.feed.sdk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.ralrilor.app.feed.sdk.widget.transform.GlideRoundTransform;

public final class ImageLoaderUtils {
    /**
     * Loads url as a bitmap, center-crops it, then applies GlideRoundTransform with
     * UIutils.dip2px(10). RESOURCE caching stores the transformed result on disk, and the image
     * cross-fades in.
     */
    public static void loadRoundedPic(String url, ImageView imageView) {
        Context context = imageView.getContext();
        Glide.with(context)
                .asBitmap()
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(imageView.getContext(), UIutils.dip2px(10)))
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void cleanerPic(ImageView imageView){
        if(imageView != null){
            // Clearing cancels any pending load for the view; a null view is ignored.
            Glide.with(imageView.getContext()).clear(imageView);
        }
    }
}
