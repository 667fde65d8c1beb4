/*
 * Stand-in for the embedded web engine's new-tab page: a group of tiles, here only the interface
 * through which the tiles' owner opens and removes them.
 */
package org.chromium.chrome.browser.suggestions;

import org.chromium.base.Callback;

public class TileGroup {

    public interface Delegate {
        void openMostVisitedItem(int windowDisposition, Tile tile);

        void removeMostVisitedItem(Tile tile, Callback<String> removalUndoneCallback);
    }
}
