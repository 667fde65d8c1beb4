/*
 * Adapts a decoder that yields Bitmap resources into one that yields BitmapDrawable resources for
 * the same source type. handles defers entirely to the wrapped decoder. decode runs the wrapped
 * decoder with the same arguments, then wraps its result with the stored Resources through
 * BitmapDrawableResource.obtain.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {

    public final ResourceDecoder<DataType, Bitmap> bitmapDecoder;

    public final Resources resources;

    public BitmapDrawableDecoder(Resources resources, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        DeviceUtils.checkNotNull(resources, "Argument must not be null");
        this.resources = resources;
        DeviceUtils.checkNotNull(bitmapDecoder, "Argument must not be null");
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public boolean handles(DataType source, Options options)
            throws IOException {
        return this.bitmapDecoder.handles(source, options);
    }

    @Override
    public Resource<BitmapDrawable> decode(DataType source, int width, int height, Options options)
            throws IOException {
        Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(source, width, height, options);
        // The bitmap resource goes to obtain unchanged; width, height and options only affect the
        // wrapped decoder.
        return BitmapDrawableResource.obtain(this.resources, bitmapResource);
    }
}
