/*
 * Static factories that each start from fresh RequestOptions and apply a single setting: a bitmap
 * transformation, a disk cache strategy or a placeholder resource id.
 */
package unnamed;

import android.graphics.Bitmap;

public class RequestOptions extends RequestOptionsBase<RequestOptions> {


    public static RequestOptions withTransformation(ResourceTransformation<Bitmap> transformation) {
        return new RequestOptions().transform(transformation, true);
    }

    public static RequestOptions withCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return new RequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    public static RequestOptions withPlaceholder(int resId) {
        return new RequestOptions().placeholder(resId);
    }
}
