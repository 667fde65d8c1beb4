/*
 * Pool of bitmaps: request one by size and config, return one with put, and trim or clear held
 * memory.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool2 {
    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void trimMemory(int level);

    void clearMemory();
}
