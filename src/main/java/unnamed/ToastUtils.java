/*
 * Thin overloads over Toast.makeText that all end in the int-duration form. Every overload except
 * the boolean one uses the short duration.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages at the bottom of the screen.
 */
public class ToastUtils {

    /** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, CharSequence text, boolean longDuration) {
        show(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int textRes) {
        // The string resource is resolved through the given context before it is shown.
        show(context, context.getString(textRes), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }
}
