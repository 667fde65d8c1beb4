/*
 * Holds an action string and an extras Bundle in final fields; the Bundle reference is stored as
 * passed.
 */
package unnamed;

import android.os.Bundle;

public class BundledAction {
    public final String action;
    public final Bundle extras;

    public BundledAction(String action, Bundle extras) {
        this.action = action;
        this.extras = extras;
    }

}
