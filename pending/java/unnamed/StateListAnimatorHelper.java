/*
 * Keeps an ordered list of state-set and ValueAnimator pairs that share one listener, with fields
 * for the current entry and the running animator, both starting null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class StateListAnimatorHelper {
    public final ArrayList<StateEntry> animators = new ArrayList<>();
    public final Animator.AnimatorListener listener = new StateAnimatorListener(this);
    public StateEntry current = null;
    public ValueAnimator runningAnimator = null;

    public StateListAnimatorHelper() {
    }

    public void addStateAnimator(int[] iArr, ValueAnimator valueAnimator) {
        StateEntry stateEntry = new StateEntry(iArr, valueAnimator);
        // The shared listener is attached before the entry is stored, so every animator in the
        // list reports to the one StateAnimatorListener built with this helper.
        valueAnimator.addListener(this.listener);
        this.animators.add(stateEntry);
    }

    static class StateEntry {
        public final ValueAnimator animator;
        public final int[] states;

        public StateEntry(int[] iArr, ValueAnimator valueAnimator) {
            this.states = iArr;
            this.animator = valueAnimator;
        }
    }
}
