package unnamed;

/**
 * Animates the owner's show/hide animator from its current value down to zero,
 * cancelling a running animation first.
 */
public class ProgressAnimationRunnable implements Runnable {

    public final FadeController owner;

    public ProgressAnimationRunnable(FadeController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // State 1 cancels the running animation first. State 2 starts directly. Any other state,
        // including 3, leaves the animator alone.
        switch (owner.animationState) {
            case 1:
                owner.showHideAnimator.cancel();
                // fall through

            case 2:
                owner.animationState = 3;
                // Starts from the current value so there is no jump. The cast needs a Float
                // animated value.
                owner.showHideAnimator.setFloatValues((float) owner.showHideAnimator.getAnimatedValue(), 0.0F);
                owner.showHideAnimator.setDuration(500);
                owner.showHideAnimator.start();
                break;

            default:
                break;
        }
    }
}
