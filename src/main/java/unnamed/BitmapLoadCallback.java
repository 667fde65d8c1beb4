package unnamed;

import android.graphics.Bitmap;

/**
 * Only onFailed must be implemented; onBitmapReady does nothing unless overridden.
 */
public abstract class BitmapLoadCallback {

    /**
     * Fired when the operation succeeds, and the {@link Bitmap} is ready for use.
     * @param bitmap The {@link Bitmap} that was loaded.
     */
    public void onBitmapReady(Bitmap bitmap) {}

    /**
     * Fired when the load fails.
     * @param error The error that occurred during the load operation.
     */
    public abstract void onFailed(String error);
}
