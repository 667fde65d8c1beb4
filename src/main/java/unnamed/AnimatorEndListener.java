/*
 * When the animation set ends, removes its listeners, sends message 11 to the owner's handler and
 * clears the owner's animationStarted flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public class AnimatorEndListener extends AnimatorListenerAdapter {

    public final VideoLoadingView owner;
    public final AnimatorSet animatorSet;

    public AnimatorEndListener(VideoLoadingView owner, AnimatorSet animatorSet) {
        super();
        this.owner = owner;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Removing every listener, this one included, stops the end callback from firing again if
        // the set is reused.
        animatorSet.removeAllListeners();
        owner.handler.sendEmptyMessage(11);
        owner.animationStarted = false;
    }
}
