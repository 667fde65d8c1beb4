/*
 * Mask animation listener that holds the IncognitoAnimView given at construction and adds no
 * callback logic in this class.
 */
package unnamed;

import com.ralrilor.app.browser.ui.appmenu.incognito.IncognitoAnimView;
import com.ralrilor.app.browser.ui.appmenu.incognito.MaskImageView;

public class IncognitoMaskListener implements MaskImageView.MaskAnimListener {
    public final IncognitoAnimView animView;

    public IncognitoMaskListener(IncognitoAnimView animView) {
        this.animView = animView;
    }
}
