/*
 * Handler for the guide activity. Message 111 looks up the splash animation view at index 0,
 * starts its animation and stores it on the activity. Message 112 moves the black point view
 * horizontally by setting its left margin to arg1. Other messages get only the superclass
 * handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.ui.guide.activity.GuideActivity;
import com.ralrilor.app.browser.ui.guide.view.SplashAnimView;

public class GuideHandler extends Handler {
    public GuideHandler(GuideActivity activity) {
        this.activity = activity;
    }

    public final GuideActivity activity;

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
        if (what != 111) {
            if (what == 112) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.blackPointView.getLayoutParams();
                // Layout margins are in pixels, so arg1 must be a pixel offset.
                layoutParams.leftMargin = message.arg1;
                this.activity.blackPointView.setLayoutParams(layoutParams);
            }
        } else {
            SplashAnimView view = GuideActivity.findSplashAnimView(this.activity, 0);
            // If no view is found, nothing starts and the stored splashAnimView is left as it was.
            if (view != null) {
                view.startAnimation();
                this.activity.splashAnimView = view;
            }
        }

    }
}
