/*
 * Stand-in for the embedded web engine's new-tab page: one tile, showing a suggested site.
 */
package org.chromium.chrome.browser.suggestions;

public class Tile {

    public SiteSuggestion mSiteData;
}
