package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * Writes values to the debug log, the first one being what they are about.
 */
public class DebugLog {
    public static void log(Object[] values) {
        Log.d("DebugLog", Arrays.toString(values));
    }
}
