package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A 1x1 view laid over an activity's window, told whether the activity is resumed.
 */
public class OverlayView extends View {

    public boolean resumed;

    public OverlayView(Context context) {
        super(context);
    }
}
