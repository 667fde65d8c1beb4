package unnamed;

import android.view.View;

/**
 * A click listener that does nothing, e.g. for a dialog's cancel button that only closes it.
 */
public class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public void onClick(View v) {
    }
}
