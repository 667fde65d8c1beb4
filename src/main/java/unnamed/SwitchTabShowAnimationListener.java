package unnamed;

import android.graphics.Color;
import android.view.animation.Animation;

import com.ralrilor.app.browser.ui.main.switchtab.list.ListSwitchTabPage;

/**
 * When the list page has slid in, the backdrop above it is dimmed and the current tab's row is
 * scrolled into view.
 */
public class SwitchTabShowAnimationListener implements Animation.AnimationListener {
    public final ListSwitchTabPage page;

    public SwitchTabShowAnimationListener(ListSwitchTabPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ListSwitchTabPage.getContentContainer(page).setBackgroundColor(Color.parseColor("#66000000"));
        int current = ListSwitchTabPage.getCurrentTabIndex(page);
        if (current >= 0) {
            ListSwitchTabPage.getRecyclerView(page).scrollToPosition(current);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
