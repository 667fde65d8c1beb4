/*
 * When the animation ends, marks the card tab page as not busy and hides its animation background;
 * the start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;

public class CardSwitchAnimationListener implements Animation.AnimationListener {
    public final CardSwitchTabPage page;

    public CardSwitchAnimationListener(CardSwitchTabPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both steps run only on animation end, so the page counts as busy for the whole
        // animation.
        CardSwitchTabPage.setBusy(page, false);
        CardSwitchTabPage.getAnimBackground(page).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
