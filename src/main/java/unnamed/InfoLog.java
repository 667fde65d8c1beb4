package unnamed;

import android.util.Log;

/**
 * Writes a line to the system log under a tag; the message is a format when arguments are given.
 */
public class InfoLog {
    public static void log(String tag, String message, Object... args) {
        Log.i(tag, args.length > 0 ? String.format(message, args) : message);
    }
}
