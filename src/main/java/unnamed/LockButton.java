package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ralrilor.app.browser.R;

/**
 * The lock button of a full-screen video: state 0 is locked, 1 unlocked. show makes it visible
 * and hides it again after a while.
 */
public class LockButton extends ImageView {

    public static final int HIDE_DELAY_MILLIS = 3000;

    public int lockState = 1;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable = () -> setVisibility(GONE);

    public LockButton(Context context) {
        super(context);
        setImageResource(R.drawable.icon_video_unlock);
    }

    public void toggleLock() {
        lockState = lockState == 0 ? 1 : 0;
        setImageResource(lockState == 0 ? R.drawable.icon_video_lock : R.drawable.icon_video_unlock);
        show();
    }

    public int getLockState() {
        return lockState;
    }

    public void show() {
        setVisibility(VISIBLE);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY_MILLIS);
    }
}
