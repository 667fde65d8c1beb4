/*
 * Stand-in for the embedded web engine: the display style of the new-tab page. A type only.
 */
package org.chromium.chrome.browser.widget.displaystyle;

public class UiConfig {
}
