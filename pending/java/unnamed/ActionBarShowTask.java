/*
 * Runnable that cancels any running hide-offset animation on the given overlay layout, then
 * animates its action bar top back to translation zero.
 */
package unnamed;

import android.support.v7.widget.ActionBarOverlayLayout;

public class ActionBarShowTask implements Runnable
{
    public final ActionBarOverlayLayout layout;
    public ActionBarShowTask(ActionBarOverlayLayout layout){
        this.layout = layout;
    }
    @Override
    public void run() {
        layout.haltActionBarHideOffsetAnimations();
        layout.mCurrentActionBarTopAnimator = layout.mActionBarTop.animate().translationY(0).setListener(layout.mTopAnimatorListener);
    }
}
