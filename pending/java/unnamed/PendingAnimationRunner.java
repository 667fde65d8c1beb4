/*
 * Starts the item animations queued on a RecyclerView's animator in a fixed order. Removals fade
 * out at once, moves and changes begin after the removal duration when removals exist, and
 * additions wait until those earlier phases finish. Each non-empty pending list is moved into a
 * new batch list registered on the animator and then cleared, so items queued later form a
 * separate batch. The run ends by clearing the RecyclerView's posted-runner flag.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class PendingAnimationRunner implements Runnable {
    public final RecyclerView recyclerView;

    public PendingAnimationRunner(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }
    @Override
    public void run() {
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.mItemAnimator;
        if (itemAnimator != null) {
            // The animator must be a ListItemAnimator; any other ItemAnimator makes this cast
            // throw.
            ListItemAnimator animator = (ListItemAnimator) itemAnimator;
            boolean removalsPending = !animator.pendingRemovals.isEmpty();
            boolean movesPending = !animator.pendingMoves.isEmpty();
            boolean changesPending = !animator.pendingChanges.isEmpty();
            boolean additionsPending = !animator.pendingAdditions.isEmpty();
            if (removalsPending || movesPending || additionsPending || changesPending) {
                for (RecyclerView.ViewHolder holder : animator.pendingRemovals) {
                    View view = holder.itemView;
                    ViewPropertyAnimator animate = view.animate();
                    // Each holder joins removeAnimations before its fade starts, and
                    // RemoveAnimationListener receives the animator, holder, ViewPropertyAnimator
                    // and view.
                    animator.removeAnimations.add(holder);
                    animate.setDuration(animator.removeDuration).alpha(0.0f).setListener(new RemoveAnimationListener(animator, holder, animate, view)).start();
                }
                animator.pendingRemovals.clear();
                if (movesPending) {
                    ArrayList<ListItemAnimator.MoveInfo> moves = new ArrayList<>();
                    moves.addAll(animator.pendingMoves);
                    animator.movesList.add(moves);
                    animator.pendingMoves.clear();
                    Runnable mover = new MovesRunnable(animator, moves);
                    if (removalsPending) {
                        // Delayed by removeDuration so moves follow the fades; the first move's
                        // view only hosts the posted runnable, and get(0) cannot fail because
                        // movesPending means the batch is non-empty.
                        KeyEventUtils.postOnAnimationDelayed(((RecyclerView.ViewHolder) moves.get(0).holder).itemView, mover, animator.removeDuration);
                    } else {
                        mover.run();
                    }
                }
                if (changesPending) {
                    ArrayList<ListItemAnimator.ChangeInfo> changes = new ArrayList<>();
                    changes.addAll(animator.pendingChanges);
                    animator.changesList.add(changes);
                    animator.pendingChanges.clear();
                    Runnable changer = new ChangesRunnable(animator, changes);
                    if (removalsPending) {
                        KeyEventUtils.postOnAnimationDelayed(((RecyclerView.ViewHolder) changes.get(0).oldHolder).itemView, changer, animator.removeDuration);
                    } else {
                        changer.run();
                    }
                }
                if (additionsPending) {
                    ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>();
                    additions.addAll(animator.pendingAdditions);
                    animator.additionsList.add(additions);
                    animator.pendingAdditions.clear();
                    Runnable adder = new AdditionsRunnable(animator, additions);
                    if (!removalsPending && !movesPending && !changesPending) {
                        adder.run();
                    } else {
                        // Additions wait for removals plus the longer of moves and changes,
                        // counting only phases that are pending: removeDuration 120 with
                        // moveDuration 250 and no changes gives a delay of 370 ms.
                        long removeDuration = removalsPending ? animator.removeDuration : 0;
                        long moveDuration = movesPending ? animator.moveDuration : 0;
                        long changeDuration = changesPending ? animator.changeDuration : 0;
                        KeyEventUtils.postOnAnimationDelayed(additions.get(0).itemView, adder, removeDuration + Math.max(moveDuration, changeDuration));
                    }
                }
            }
        }
        // Reached whether or not an animator exists or anything was pending.
        this.recyclerView.mPostedAnimatorRunner = false;
    }
}
