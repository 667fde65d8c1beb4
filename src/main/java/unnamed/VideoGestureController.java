package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Turns the vertical swipes over a full-screen video into brightness (left half) and volume
 * (right half), measured from the values captured at touch down, and shows the level in a
 * VideoGesturePromptView over the window.
 */
public class VideoGestureController implements VideoGestureListener {

    public final Context context;
    public final AudioManager audioManager;
    /** Stream volume at touch down. */
    public int startVolume;
    /** Window brightness at touch down, 0..255. */
    public int startBrightness;
    public VideoGesturePromptView promptView;

    public VideoGestureController(Activity activity) {
        this.context = activity;
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    /** A double tap is left to the page's own player. */
    public void handleDoubleTap() {
    }

    /**
     * A swipe over the whole window height moves brightness across its whole range: up brighter,
     * down darker.
     */
    public void onLeftScroll(float startY, float currentY, float distanceX, float distanceY) {
        Window window = ((Activity) context).getWindow();
        int height = window.getDecorView().getHeight();
        if (height <= 0) {
            return;
        }
        int brightness = startBrightness + (int) ((startY - currentY) * 255 / height);
        brightness = Math.max(0, Math.min(255, brightness));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = brightness / 255.0f;
        window.setAttributes(attributes);
        showPrompt(0, brightness * 100 / 255);
    }

    /** The same for the music stream's volume. */
    public void onRightScroll(float startY, float currentY, float distanceX, float distanceY) {
        int height = ((Activity) context).getWindow().getDecorView().getHeight();
        if (height <= 0) {
            return;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = startVolume + (int) ((startY - currentY) * max / height);
        volume = Math.max(0, Math.min(max, volume));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        showPrompt(1, max == 0 ? 0 : volume * 100 / max);
    }

    public void showPrompt(int operateType, int operateValue) {
        if (promptView == null || promptView.operateType != operateType) {
            if (promptView != null && promptView.getParent() != null) {
                promptView.hideHandler.removeMessages(1000);
                ((FrameLayout) promptView.getParent()).removeView(promptView);
            }
            promptView = new VideoGesturePromptView(context, operateType, operateValue);
            promptView.parentView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        }
        promptView.operateValue = operateValue;
        promptView.attachToParent();
        promptView.showPrompt();
    }
}
