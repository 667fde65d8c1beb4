/*
 * Plain holder with only public mutable fields for a game section's views, first-tile data and
 * click callback; it has no methods, so callers set and read each field directly.
 */
package com.ralrilor.app.browser.recommend.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.chromium.chrome.browser.ntp.NewTabPageView;
import org.chromium.chrome.browser.suggestions.Tile;
import org.chromium.chrome.browser.suggestions.TileGridLayout;

public final class GameCenterView {
    /**
     * Title view of the game section; like every object field here it stays null until a caller
     * assigns it.
     */
    public TextView tv_title;
    public ImageView iv_first_item;
    //第一个游戏item点击回调
    public NewTabPageView.OnGameFirstItemClick mClickListener;
    //第一个Item数据
    public Tile mFirstTile;
    //标识实例化是否已经完成
    public boolean hasInitialize;
    //第一个ItemLinearLayout
    public LinearLayout ll_first_item;
    //游戏集装
    public TileGridLayout mTileGridLayout;
}
