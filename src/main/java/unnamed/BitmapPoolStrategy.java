/*
 * Contract for keeping reusable bitmaps: store them, look them up by width, height and config, and
 * evict one.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPoolStrategy {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String createKey(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);

    String getKey(Bitmap bitmap);

}
