/*
 * Tracks one item change animation for ListItemAnimator. It reports the start, and at the end it
 * resets the item view, reports completion and lets the animator finish if no changes remain.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ItemAnimatorEndListener extends AnimatorListenerAdapter {

    public final View itemView;
    public final ListItemAnimator itemAnimator;
    public final ListItemAnimator.ChangeInfo viewHolder;
    public final ViewPropertyAnimator propertyAnimator;

    public ItemAnimatorEndListener(ListItemAnimator itemAnimator, ListItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator propertyAnimator, View itemView) {
        this.itemAnimator = itemAnimator;
        this.viewHolder = changeInfo;
        this.propertyAnimator = propertyAnimator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cleared first so the shared ViewPropertyAnimator does not call back here for the view's
        // later animations.
        propertyAnimator.setListener(null);
        itemView.setAlpha(1f);
        itemView.setTranslationX(0f);
        itemView.setTranslationY(0f);
        itemAnimator.onChangeFinished(viewHolder.holder, false);
        // Removed from runningChanges before finishIfIdle so the idle check no longer counts this
        // holder.
        itemAnimator.runningChanges.remove(viewHolder.holder);
        itemAnimator.finishIfIdle();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        itemAnimator.onChangeStarting(viewHolder.holder, false);
    }
}
