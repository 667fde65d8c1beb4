package unnamed;

import android.util.Log;

/**
 * Debug logging: a tag and a message, with optional format arguments.
 */
public class Logger4 {

    public static void log(String tag, String message, Object... args) {
        Log.d(tag, args.length == 0 ? message : String.format(message, args));
    }
}
