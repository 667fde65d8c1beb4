/*
 * Completes a fragment transition's shared element setup. It gathers the shared elements, adds
 * them and the root view to the caller's target list, notifies both fragments, and, when a
 * transition exists, calls replaceTargets with the exiting views and targets and then passes the
 * epicenter view and rect to fillBounds.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public final class FragmentTransitionRunnable implements Runnable {
    public final View rootView;
    public final ClassKeyedMap namedViews;
    public final FragmentTransitionHelper.TransitionRecord epicenterCallback;
    public final ArrayList sharedElementTargets;
    public final BaseFragment fromFragment;
    public final BaseFragment toFragment;
    public final boolean isPop;
    public final ArrayList exitingViews;
    public final Object overlayTransition;
    public final Rect epicenterRect;
    public final TransitionBackend transitionImpl;
    public final Object transition;

    /**
     * Parameters arrive in a different order from the fields: obj becomes transition, obj2 becomes
     * overlayTransition, z becomes isPop and arrayList2 becomes exitingViews.
     */
    public FragmentTransitionRunnable(TransitionBackend transitionBackend, ClassKeyedMap map, Object obj, FragmentTransitionHelper.TransitionRecord record, ArrayList arrayList, View view, BaseFragment fragment, BaseFragment fragment2, boolean z, ArrayList arrayList2, Object obj2, Rect rect) {
        this.transitionImpl = transitionBackend;
        this.namedViews = map;
        this.transition = obj;
        this.epicenterCallback = record;
        this.sharedElementTargets = arrayList;
        this.rootView = view;
        this.fromFragment = fragment;
        this.toFragment = fragment2;
        this.isPop = z;
        this.exitingViews = arrayList2;
        this.overlayTransition = obj2;
        this.epicenterRect = rect;
    }

    @Override
    public void run() {
        ClassKeyedMap<String, View> sharedElements = FragmentTransitionHelper.collectSharedElements(this.transitionImpl, this.namedViews, this.transition, this.epicenterCallback);
        if (sharedElements != null) {
            // sharedElementTargets is the caller's list and grows in place; the root view is
            // appended after the shared views only when a map was collected, so a null map adds
            // nothing.
            this.sharedElementTargets.addAll(sharedElements.values());
            this.sharedElementTargets.add(this.rootView);
        }
        // Both fragments are notified even when sharedElements is null, with false as the last
        // argument.
        FragmentTransitionHelper.notifySharedElements(this.fromFragment, this.toFragment, this.isPop, sharedElements, false);
        Object obj = this.transition;
        // Without a transition, target replacement and the epicenter lookup are skipped; a null
        // epicenter view likewise leaves fillBounds uncalled.
        if (obj != null) {
            this.transitionImpl.replaceTargets(obj, this.exitingViews, this.sharedElementTargets);
            View epicenterView = FragmentTransitionHelper.findEpicenterView(sharedElements, this.epicenterCallback, this.overlayTransition, this.isPop);
            if (epicenterView != null) {
                this.transitionImpl.fillBounds(epicenterView, this.epicenterRect);
            }
        }
    }
}
