package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.ralrilor.app.browser.ui.download.anim.DragContentView;

/**
 * Shows the ball again when the page comes back from the home page or the tab preview, if a
 * download was running when it was hidden.
 */
public class RestoreVisibilityRunnable implements Runnable {
    public final DragContentView view;

    public RestoreVisibilityRunnable(DragContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getVisibility() == View.INVISIBLE && TextUtils.equals(view.lastAction, "value_download_indicate_start")) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
