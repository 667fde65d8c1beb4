package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.download.anim.DragContentView;

/**
 * Shows the ball again after full-screen video, while downloads run.
 */
public class ShowBallRunnable implements Runnable {
    public final DragContentView view;

    public ShowBallRunnable(DragContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.ballView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }
}
