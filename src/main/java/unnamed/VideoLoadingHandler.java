package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delayed messages of a VideoLoadingView: 11 dismisses it, 12 brings back the status shown before
 * an "already in the download queue" notice.
 */
public class VideoLoadingHandler extends Handler {
    public final VideoLoadingView view;

    public VideoLoadingHandler(VideoLoadingView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                if (view.dismissCallback != null) {
                    view.dismissCallback.dismiss();
                }
                break;
            case 12:
                if (view.lastStatus != null) {
                    view.updateStatus(view.lastStatus, null);
                }
                break;
        }
    }
}
