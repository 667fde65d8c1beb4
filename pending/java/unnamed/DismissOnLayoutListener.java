/*
 * When the animation ends, clears the host's running animation and asks the host's container view
 * to lay out again.
 */
package unnamed;

import android.view.View;

public class DismissOnLayoutListener extends ViewAnimationListener {
    public final AnimatedLayoutHost owner;

    public DismissOnLayoutListener(final AnimatedLayoutHost owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(View view) {
        this.owner.runningAnimation = null;
        this.owner.containerView.requestLayout();
    }
}
