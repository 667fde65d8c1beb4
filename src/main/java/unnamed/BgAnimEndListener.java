package unnamed;

import com.ralrilor.app.browser.ui.appmenu.incognito.IncognitoAnimView;

/**
 * When the background has closed, the incognito panel slides away.
 */
public class BgAnimEndListener implements OnBgAnimListener {
    public final IncognitoAnimView animView;

    public BgAnimEndListener(IncognitoAnimView animView) {
        this.animView = animView;
    }

    @Override
    public void onBgAnimEnd() {
        animView.playHideAnim();
    }
}
