/*
 * A full-frame layout over video that turns touch gestures into video controls. Vertical drags on
 * the left or right half of the screen go to a VideoGestureController as left or right scrolls.
 * Double taps go to the controller, and single taps show the lock button. onDown records the
 * current stream volume and window brightness on the controller as starting values for the drag.
 * scrollMode is reset on every down and set by the first clearly vertical scroll, and while it is
 * set, or while the lock is on, onInterceptTouchEvent keeps events from the children. The lock
 * state is also copied into the static ScreenshotSettings.isVideoGestureLocked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;

public class VideoGestureLayout
extends FrameLayout
implements GestureDetector.OnGestureListener,
GestureDetector.OnDoubleTapListener {
    /**
     * One density-independent pixel, converted to pixels once when the class loads.
     */
    public static final int SCROLL_THRESHOLD = DensityUtils.dpToPx(1.0f);
    public LockButton lockView;
    public VideoGestureListener listener;
    public boolean locked = false;
    public final GestureDetector mGestureDetector;
    /**
     * 0 until a drag direction is chosen, 1 for a right-half drag, 2 for a left-half drag.
     */
    public int scrollMode = 0;

    public VideoGestureLayout(Context context) {
        super(context);
        this.setWillNotDraw(false);
        this.mGestureDetector = new GestureDetector(this.getContext(), this);
        this.mGestureDetector.setOnDoubleTapListener(this);
        this.setBackgroundColor(context.getResources().getColor(R.color.black));
    }

    public final void updateLockMargin(boolean landscape) {
        // Does nothing before initLockView has run or while the button has no layout params.
        if (this.lockView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.lockView.getLayoutParams();
            if (layoutParams != null) {
                Resources resources = this.getResources();
                int dimenId = landscape ? R.dimen.base16dp : R.dimen.base8dp;
                // The left margin is 16dp in landscape and 8dp otherwise.
                layoutParams.leftMargin = (int)resources.getDimension(dimenId);
                this.lockView.setLayoutParams(layoutParams);
            }
        }
    }

    public void addFullScreenOverlay() {
        AppConfig config = AppConfigHelper.loadConfig();
        // The overlay is added only when the config is missing or viewFullScreenVideo is off. It
        // fills the parent, and only a FrameLayout parent gets one.
        if (config == null || !config.viewFullScreenVideo) {
            if (this.getParent() != null && this.getParent() instanceof FrameLayout) {
                FullScreenVideoView fullScreenVideoView = new FullScreenVideoView(this.getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                ((FrameLayout) this.getParent()).addView(fullScreenVideoView, layoutParams);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int childCount = this.getChildCount();
        // When locked, only down (0) and up (1) events that fall strictly inside a LockButton
        // reach it directly. This is needed because onInterceptTouchEvent takes every event while
        // locked. For a button at x 10 with width 40, a touch at x 30 reaches it, while a touch at
        // exactly x 10 or x 50 does not.
        for (int i = 0; i < childCount; ++i) {
            View view;
            if (!((view = this.getChildAt(i)) instanceof LockButton)) continue;
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            float childX = view.getX();
            float childY = view.getY();
            int width = view.getWidth();
            int height = view.getHeight();
            if (!(!this.locked || x <= childX || x >= childX + (float)width || y <= childY || y >= childY + (float)height || motionEvent.getAction() != 0 && motionEvent.getAction() != 1)) {
                ((LockButton)view).dispatchTouchEvent(motionEvent);
            }
        }
        // Every event, locked or not, also goes to the gesture detector before normal dispatch.
        this.mGestureDetector.onTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    public void initLockView() {
        this.lockView = new LockButton(this.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 16 is CENTER_VERTICAL, so the button sits vertically centred at the left edge.
        layoutParams.gravity = 16;
        layoutParams.leftMargin = (int)this.getResources().getDimension(R.dimen.base16dp);
        this.addView(this.lockView, layoutParams);
        this.lockView.setOnClickListener(view -> {
            this.lockView.toggleLock();
            // A lock state of 0 means locked. It is mirrored into this.locked and
            // ScreenshotSettings.isVideoGestureLocked.
            boolean lockedNow = this.lockView.getLockState() == 0;
            this.locked = lockedNow;
            ScreenshotSettings.isVideoGestureLocked = lockedNow;
            if (ScreenshotSettings.isVideoGestureLocked) return;
            // Dispatch a synthetic tap (down, then up) at the origin.
            MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 0.0f, 0.0f, 0);
            MotionEvent motionEvent2 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, 0.0f, 0.0f, 0);
            // The synthetic events go through the superclass dispatch and onTouchEvent, which
            // skips this class's overrides and the gesture detector. They are recycled afterwards
            // because obtain takes them from a shared pool.
            super.dispatchTouchEvent(motionEvent);
            super.onTouchEvent(motionEvent);
            super.dispatchTouchEvent(motionEvent2);
            super.onTouchEvent(motionEvent2);
            motionEvent.recycle();
            motionEvent2.recycle();
        });
        this.lockView.show();
        // The context must be an Activity or the cast throws. Requested orientations 0 and 8 are
        // landscape and reverse landscape.
        boolean landscape = ((Activity)this.getContext()).getRequestedOrientation() == 0 || ((Activity)this.getContext()).getRequestedOrientation() == 8;
        this.updateLockMargin(landscape);
        // Starts with the global flag unlocked, matching the initial value of this.locked.
        ScreenshotSettings.isVideoGestureLocked = false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Configuration orientation 2 is landscape.
        boolean landscape = configuration.orientation == 2;
        this.updateLockMargin(landscape);
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // With no listener set, a double tap does nothing.
        if (this.listener != null) {
            ((VideoGestureController) this.listener).handleDoubleTap();
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        motionEvent.getY();
        this.scrollMode = 0;
        if (this.listener != null) {
            ((VideoGestureController) this.listener).startVolume = ((VideoGestureController) this.listener).audioManager.getStreamVolume(3);
            Window window = ((Activity)((VideoGestureController) this.listener).context).getWindow();
            float brightness = -1.0f;
            try {
                // A negative window brightness, such as the default of -1, is clamped to 0. If
                // reading it throws in night mode, the saved brightLightProgress is used instead.
                brightness = window.getAttributes().screenBrightness;
            }
            catch (Exception exception) {
                exception.printStackTrace();
                AppConfig appConfig;
                if (ScreenshotSettings.isNightMode && (appConfig = AppConfigHelper.loadConfig()) != null) {
                    brightness = appConfig.brightLightProgress;
                }
            }
            float level = brightness > 0.0f ? brightness : 0.0f;
            ((VideoGestureController) this.listener).startBrightness = (int)(level * 255.0f);
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While locked or during a chosen drag, children don't get the rest of the gesture.
        if (this.locked || this.scrollMode != 0) {
            return true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        StringHelper.concat("onLongPress: MotionEvent\t", motionEvent);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // While locked, scrolls are ignored entirely.
        if (this.locked) {
            return false;
        }
        switch (this.scrollMode) {
            default: {
                break;
            }
            case 2: {
                // A drag is forwarded only while its total movement since the down event is more
                // vertical than horizontal. A mostly sideways drag is skipped but keeps its mode.
                if (this.listener == null || Math.abs(motionEvent.getY() - motionEvent2.getY()) <= Math.abs(motionEvent.getX() - motionEvent2.getX())) break;
                ((VideoGestureController) this.listener).onLeftScroll(motionEvent.getY(), motionEvent2.getY(), distanceX, distanceY);
                break;
            }
            case 1: {
                if (this.listener == null || Math.abs(motionEvent.getY() - motionEvent2.getY()) <= Math.abs(motionEvent.getX() - motionEvent2.getX())) break;
                ((VideoGestureController) this.listener).onRightScroll(motionEvent.getY(), motionEvent2.getY(), distanceX, distanceY);
                break;
            }
            case 0: {
                // A mode is chosen only when this step's vertical distance beats its horizontal
                // one by more than the threshold. The event that chooses the mode is not itself
                // forwarded.
                if (!(Math.abs(distanceY) - Math.abs(distanceX) > SCROLL_THRESHOLD)) break;
                // Left half of the screen selects mode 2, right half mode 1.
                if (motionEvent.getX() < (float)(DeviceUtils.getScreenWidth() >> 1)) {
                    this.scrollMode = 2;
                    break;
                }
                this.scrollMode = 1;
            }
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        StringHelper.concat("onShowPress: MotionEvent\t", motionEvent);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // A single tap shows every LockButton child.
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view;
            if (!((view = this.getChildAt(i)) instanceof LockButton)) continue;
            ((LockButton)view).show();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true claims every touch stream that reaches this layout, so the rest of the
        // gesture keeps coming here.
        return true;
    }

    public void setVideoGestureListener(VideoGestureListener videoGestureListener) {
        this.listener = videoGestureListener;
    }
}
