/*
 * Decoder that accepts every Drawable source and wraps it as a Drawable resource.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Override
    public boolean handles(Drawable source, Options options) {
        return true;
    }


    @Override
    public Resource<Drawable> decode(Drawable source, int width, int height,
                                 Options options) {
        // Width, height and options play no part in the result.
        return DrawableResource.wrap(source);
    }
}
