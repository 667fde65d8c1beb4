/*
 * Stand-in for the embedded web engine: the home-page settings. Nothing registers with the
 * stand-in, so there is no listener to remove.
 */
package org.chromium.chrome.browser.partnercustomizations;

public class HomepageManager {

    private static final HomepageManager INSTANCE = new HomepageManager();

    public static HomepageManager getInstance() {
        return INSTANCE;
    }

    public void removeListener(HomepageStateListener listener) {
    }

    public interface HomepageStateListener {
        void onHomepageStateUpdated();
    }
}
