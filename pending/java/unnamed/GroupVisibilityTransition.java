/*
 * Keeps a view group's layout suppressed while a transition runs and lifts the suppression when
 * the transition pauses or ends. Pause turns suppression off and resume turns it back on. At the
 * end, suppression is released unless hidden is set, and the listener removes itself so it reacts
 * to one transition only.
 */
package unnamed;

import android.view.ViewGroup;

public class GroupVisibilityTransition extends TransitionListenerAdapter {

    public final ViewGroup container;

    /**
     * When true, onTransitionEnd leaves the container's layout suppressed.
     */
    public boolean hidden = false;

    public GroupVisibilityTransition(DefaultConfigItem onlineConfigUtil, ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
        ColorStateListInflater.suppressLayout(this.container, false);
    }

    @Override
    public void onTransitionResume(Transition transition) {
        ColorStateListInflater.suppressLayout(this.container, true);
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if (!this.hidden) {
            ColorStateListInflater.suppressLayout(this.container, false);
        }
        transition.removeListener(this);
    }

}
