/*
 * After a fling, the parent LinearSnapHelper picks the card to settle on; this subclass reports
 * that position to snapListener before returning it. The page and the recycler view are only
 * stored here.
 */
package unnamed;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;

import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;
import com.ralrilor.app.browser.ui.main.switchtab.widget.SwitchTabRecyclerView;

/**
 * Snaps the card list to one card after a fling and tells the listener which card it snaps to.
 */
public class SwitchTabSnapHelper extends LinearSnapHelper {
    public final CardSwitchTabPage page;
    public SwitchTabRecyclerView switchTabRecyclerView;
    public SnapListener snapListener;

    public SwitchTabSnapHelper(CardSwitchTabPage page) {
        this.page = page;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // The parent works out the target from the fling velocity and the layout manager.
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // NO_POSITION (-1) means no target was found, and then nothing is reported; snapListener
        // may also be unset.
        if (position != RecyclerView.NO_POSITION && snapListener != null) {
            snapListener.onSnap(position);
        }
        return position;
    }

    public interface SnapListener {
        void onSnap(int position);
    }
}
