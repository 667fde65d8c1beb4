/*
 * Wraps a Bitmap source in an inner object without changing it. The check method accepts every
 * source. The decode method casts the source to Bitmap and ignores the width, height and options
 * it is given. The wrapper reports Bitmap as its class and returns the same bitmap, and its a()
 * does nothing.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapResourceDecoder implements mp {

    // Every bitmap is accepted.
    @Override
    public boolean a(Object source, lp options) {
        return true;
    }

    // Wraps the bitmap as it is.
    @Override
    public nq a(Object source, int width, int height, lp options) {
        // The source must be a Bitmap; any other type throws ClassCastException here.
        return new BitmapResource((Bitmap) source);
    }

    private static final class BitmapResource implements nq {
        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        // Resource class
        @Override
        public Class<Bitmap> c() {
            return Bitmap.class;
        }

        @Override
        public Bitmap get() {
            return bitmap;
        }

        // Size of the bitmap
        @Override
        public int b() {
            return Tt.a(bitmap);
        }

        @Override
        public void a() {
            // Do nothing.
        }
    }
}
