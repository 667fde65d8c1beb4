/*
 * When run, it calls UrlInputView.updateInputState to set the given view's input state to 2, for
 * example when the runnable is posted.
 */
package unnamed;

import com.ralrilor.app.browser.ui.main.UrlInputView;

public class UrlInputRunnable implements Runnable {

    public final UrlInputView urlInputView;

    public UrlInputRunnable(UrlInputView urlInputView) {
        this.urlInputView = urlInputView;
    }

    @Override
    public void run() {
        UrlInputView.updateInputState(urlInputView, 2);
    }
}
