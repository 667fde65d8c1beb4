package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;

/**
 * Simple listener which makes sure the wrapped {@link CardSwitchTabPage} is hidden once the animation has
 * ended.
 */
public class HideOnAnimationEnd implements Animation.AnimationListener {

    public final CardSwitchTabPage page;

    public HideOnAnimationEnd(CardSwitchTabPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the page's layout space, unlike GONE.
        page.setVisibility(View.INVISIBLE);

        // The host redraws only after the page is hidden, so it sees the final visibility.
        CardSwitchTabPage.getActivity(page).refreshUi();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
