package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrilor.app.browser.widget.BlinkView;

/**
 * Runs a BlinkView's blink sequence: 1 blinks in place, 2 blinks shifted to the side, 3 blinks
 * back in place.
 */
public class BlinkViewHandler extends Handler {
    public final BlinkView view;

    public BlinkViewHandler(BlinkView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!BlinkView.isBlinking(view)) {
            return;
        }
        BlinkView.runBlink(view, msg.what == 1, msg.what == 2, msg.what == 3);
    }
}
