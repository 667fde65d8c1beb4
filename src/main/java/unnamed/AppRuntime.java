package unnamed;

import android.app.Application;

/**
 * What the application knows about its own process: the process name and the application object.
 */
public class AppRuntime {
    public static String processName;

    public static Application appInstance;
}
