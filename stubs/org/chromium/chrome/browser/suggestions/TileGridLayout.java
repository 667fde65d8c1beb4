/*
 * Stand-in for the embedded web engine's new-tab page: the layout that holds the tiles, a plain
 * FrameLayout.
 */
package org.chromium.chrome.browser.suggestions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TileGridLayout extends FrameLayout {

    public TileGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
