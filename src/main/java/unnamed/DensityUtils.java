/*
 * Converts dp to whole pixels by multiplying by a display density, adding 0.5 and truncating. The
 * density comes either from a context's resources or from the system's. Every other dp helper
 * forwards to one of these two. drawableToBitmap hands back a bitmap drawable's own bitmap, or
 * draws any other drawable into a new one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Converts dp to pixels, with a context's display or with the system's, and drawables to bitmaps.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // For example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, truncated to 27. The
        // added 0.5 rounds positive values to the nearest pixel.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        // Uses the system display metrics, so it needs no context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** A corner radius given in dp, in pixels. */
    public static int getRadiusPx(int radiusDp) {
        return dp2px(radiusDp);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a plain colour, reports -1. Clamping to 1
        // keeps createBitmap from throwing on a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would draw nothing, so it is stretched to fill the whole
        // bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
