/*
 * Transient overlay that shows an icon and a progress bar for a brightness or volume gesture.
 * attachToParent adds it to the centre of parentView, and showPrompt refreshes the icon and
 * progress and starts a fade-out. Both queue message 1000 on hideHandler, which detaches the view
 * after hideDelayMillis. parentView must be set before attaching.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralrilor.app.browser.R;

public class VideoGesturePromptView extends RelativeLayout implements Handler.Callback{

    public ImageView iconView;
    public ProgressBar progressView;

    /**
     * Set by attachToParent and cleared when the hide message removes the view, so a later attach
     * adds it again.
     */
    public boolean attached;
    public ViewPropertyAnimator fadeAnimator;

    public Handler hideHandler;
    public ViewGroup parentView;
    public int operateType; // 0代表亮度，其他代表音量

    public int operateValue;

    /**
     * Used both as the hide delay and as the fade duration; change it before the next showPrompt
     * or attach.
     */
    public int hideDelayMillis = 1000;

    public VideoGesturePromptView(Context context, int operateType, int operateValue) {
        super(context, null, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_gesture_prompt, this);

        iconView = findViewById(R.id.iv_operate_type);
        progressView = findViewById(R.id.progress_current_state);

        // Bound to the Looper of the constructing thread, so construction must happen on a thread
        // with a Looper, normally the UI thread.
        hideHandler = new Handler(this);

        this.operateType = operateType;
        this.operateValue = operateValue;
    }

    public final void showPrompt() {
        // Cancels an earlier fade and restores full opacity, so each new prompt starts visible.
        if(fadeAnimator != null) {
            fadeAnimator.cancel();
            setAlpha(1);
        }

        if(iconView != null) {
            // Example: type 0 shows the brightness icon whatever the value; type 1 with value 0
            // shows volume off, and with value 5 volume on.
            iconView.setImageResource(operateType == 0 ? R.drawable.icon_video_op_brightness : operateValue > 0 ? R.drawable.icon_video_op_volume_on : R.drawable.icon_video_op_volume_off);
        }

        if(progressView != null) {
            progressView.setProgress(operateValue);
        }

        // 消息 1000：延时移除提示
        hideHandler.removeMessages(1000);
        // Dropping the pending message first restarts the timer, so the view is removed
        // hideDelayMillis after the last call, not the first.
        hideHandler.sendEmptyMessageDelayed(1000, hideDelayMillis);

        // The fade lasts as long as the hide delay, so the view reaches zero opacity as it is
        // removed.
        fadeAnimator = animate().alpha(0f).setDuration(hideDelayMillis);
        fadeAnimator.start();
    }

    public synchronized void attachToParent() {
        if(parentView == null) {
            throw new IllegalStateException("you should set a parent first!!!");
        }
        if(!attached) {
            // Only a FrameLayout parent receives the view, and any current parent is removed first
            // because addView rejects a child that already has one.
            if(parentView instanceof FrameLayout) {
                if(getParent() != null) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                ((FrameLayout) parentView).addView((this), layoutParams);
            }
        }

        attached = true;

        // Attaching also restarts the hide timer.
        hideHandler.removeMessages(1000);
        hideHandler.sendEmptyMessageDelayed(1000, hideDelayMillis);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Removes the view from whatever parent it has and clears attached.
        if(msg.what == 1000) {
            if(getParent() != null) {
                ((ViewGroup)getParent()).removeView(this);
            }
            attached = false;
        }
        // Returning false lets the Handler's own handleMessage run too; that method does nothing
        // for a plain Handler.
        return false;
    }
}
