/*
 * Stand-in for the embedded web engine: adapts margins to the display style. A type only.
 */
package org.chromium.chrome.browser.widget.displaystyle;

public class MarginResizer {
}
