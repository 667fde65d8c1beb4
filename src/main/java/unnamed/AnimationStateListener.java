package unnamed;

import android.view.animation.Animation;

/**
 * The keypad's unlock animation: while it runs no second unlock starts; when it ends the keypad
 * is removed.
 */
public class AnimationStateListener implements Animation.AnimationListener {
    public final LockKeypadView keypadView;

    public AnimationStateListener(LockKeypadView keypadView) {
        this.keypadView = keypadView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        LockKeypadView.setAnimationLock(keypadView, true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LockKeypadView.setAnimationLock(keypadView, false);
        LockKeypadView.dismiss(keypadView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
