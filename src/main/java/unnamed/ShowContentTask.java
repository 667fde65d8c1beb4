package unnamed;

import com.ralrilor.app.browser.ui.MainActivity;

/**
 * Shows MainActivity's content once the start delay has passed.
 */
public class ShowContentTask implements Runnable {
    public final MainActivity activity;

    public ShowContentTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.revealContent(activity);
    }
}
