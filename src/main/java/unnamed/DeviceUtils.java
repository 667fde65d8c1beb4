package unnamed;

import android.graphics.Bitmap;
import android.os.Environment;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.util.Arrays;

public class DeviceUtils {

    /**
     * The root of the shared external storage.
     */
    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Whether the shared external storage is not mounted for writing.
     */
    public static boolean isStorageRestricted() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String pathOf(java.io.File file) {
        return file == null ? "" : file.getAbsolutePath();
    }

    /**
     * The bitmap cropped to a circle as wide as its shorter side, as the loaders show icons.
     */
    public static Bitmap toDisplayBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return TransformationUtils.circleCrop(new BitmapPoolAdapter(), bitmap, size, size);
    }

    /**
     * Whether cached data starts with a 14-byte expiry header: "T:", the expiry time in seconds as
     * ten decimal digits, then "\r\n".
     */
    public static boolean hasExpiryHeader(byte[] data) {
        return data != null && data.length >= 14 && data[0] == 'T' && data[1] == ':'
                && data[12] == '\r' && data[13] == '\n';
    }

    /**
     * The bytes of data from start (inclusive) to end (exclusive).
     */
    public static byte[] copyRange(byte[] data, int start, int end) {
        return Arrays.copyOfRange(data, start, end);
    }

    /** Width of the display in pixels, in the current orientation. */
    public static int getScreenWidth() {
        return com.blankj.utilcode.util.Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the display in pixels, in the current orientation. */
    public static int getScreenHeight() {
        return com.blankj.utilcode.util.Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static int getStatusBarHeight() {
        return systemDimension("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return systemDimension("navigation_bar_height");
    }

    private static int systemDimension(String name) {
        android.content.res.Resources resources = com.blankj.utilcode.util.Utils.getApp().getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    /** Whether the activity's window shows a navigation bar below its content. */
    public static boolean hasNavigationBar(android.app.Activity activity) {
        android.view.View content = activity.getWindow().getDecorView();
        return getNavigationBarHeight() > 0 && !android.view.ViewConfiguration.get(activity).hasPermanentMenuKey()
                && content.getRootWindowInsets() != null && content.getRootWindowInsets().getStableInsetBottom() > 0;
    }

    public static boolean isNavigationBarHidden(android.app.Activity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility()
                & android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }

    public static void setNavigationBarHidden(android.app.Activity activity, boolean hidden) {
        android.view.View decorView = activity.getWindow().getDecorView();
        int flags = android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(hidden ? decorView.getSystemUiVisibility() | flags
                : decorView.getSystemUiVisibility() & ~flags);
    }
}
