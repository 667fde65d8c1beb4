package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;

/**
 * Once the current page's picture is on the full-size background, the switcher's enter
 * animation shrinks it into its card. If the picture fails to load the page shows at once.
 */
public class ScreenshotLoadListener implements RequestListener<Bitmap> {
    public final CardSwitchTabPage page;
    public final boolean incognito;
    public final int topOffset;

    public ScreenshotLoadListener(CardSwitchTabPage page, boolean incognito, int topOffset) {
        this.page = page;
        this.incognito = incognito;
        this.topOffset = topOffset;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        page.setVisibility(View.VISIBLE);
        CardSwitchTabPage.getAnimBackground(page).setVisibility(View.GONE);
        CardSwitchTabPage.setBusy(page, false);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        page.post(() -> CardSwitchTabPage.showEnterAnimation(page, topOffset));
        return false;
    }
}
