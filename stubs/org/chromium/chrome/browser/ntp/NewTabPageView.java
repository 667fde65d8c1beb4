/*
 * Stand-in for the embedded web engine's new-tab page: its view, here only the listener type for
 * a click on the first game item.
 */
package org.chromium.chrome.browser.ntp;

public class NewTabPageView {

    public interface OnGameFirstItemClick {
    }
}
