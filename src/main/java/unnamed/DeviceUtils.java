package unnamed;

import android.os.Environment;

public class DeviceUtils {

    /**
     * The root of the shared external storage.
     */
    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
