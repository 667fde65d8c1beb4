package com.ralrilor.app.browser.recommend.controller;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrilor.app.browser.config.Constant;
import com.ralrilor.app.browser.recommend.YouTubeMostVisitedSites;
import com.ralrilor.app.browser.recommend.YouTubeMostVisitedSitesBridge;
import com.ralrilor.app.browser.recommend.bean.NtpRecord;
import com.ralrilor.app.browser.recommend.bean.VideoSuggestion;
import com.ralrilor.app.browser.recommend.ui.view.RecommendHomeView;
import com.ralrilor.app.browser.recommend.ui.view.VideoCenterView;
import com.ralrilor.app.browser.recommend.ui.view.VideoCenterView$$Lambda$1;

import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.base.metrics.RecordUserAction;
import org.chromium.chrome.browser.ntp.ContextMenuManager;
import org.chromium.chrome.browser.suggestions.SiteSuggestion;
import org.chromium.chrome.browser.suggestions.Tile;
import org.chromium.chrome.browser.suggestions.TileGroup;
import org.chromium.chrome.browser.widget.displaystyle.MarginResizer;
import org.chromium.chrome.browser.widget.displaystyle.UiConfig;

/**
 * Connects the video center view with the YouTube suggestion source and handles
 * clicks and context menus on video tiles.
 */
public final class VideoCenterController implements YouTubeMostVisitedSites.Observer, VideoCenterView.VideoObserver {
    public RecommendHomeView mView;
    public YouTubeMostVisitedSitesBridge mBridge;
    TileGroup.Delegate mTileGroupDelegate;
    public MarginResizer mMarginResizer;
    public UiConfig mUiConfig;

    private ContextMenuManager mManager;

    /**
     * Basic constructor. Constructs and initializes the object.
     */
    public VideoCenterController(RecommendHomeView tabView, YouTubeMostVisitedSitesBridge youTubeMostVisitedSitesBridge, TileGroup.Delegate tileGroupDelegate, ContextMenuManager contextMenuManager, UiConfig uiConfig) {
        mView = tabView;
        mBridge = youTubeMostVisitedSitesBridge;
        mTileGroupDelegate = tileGroupDelegate;
        mManager = contextMenuManager;
        mUiConfig = uiConfig;
    }

    /**
     * Updates the loading and error views, merges the result into the view's list, then may
     * restore the position saved from the last new tab page.
     */
    @Override
    public void onYouTubeAvailable(List<SiteSuggestion> suggestions, int status) {
        VideoCenterView videoCenterView = mView.mVideoCenterView;
        if (videoCenterView != null) {
            Log.i("VideoCenterView", "setYouTubeSuggestion = " + suggestions.size() + "errorCode = " + status);
            // Any non-empty result hides the loading indicator, and also hides the error view if
            // it was already inflated.
            if (suggestions.size() > 0) {
                videoCenterView.rl_loading.setVisibility(View.GONE);
                if (videoCenterView.tv_error != null) {
                    videoCenterView.mViewStubError.setVisibility(View.GONE);
                }
            } else if (status != 0) {
                videoCenterView.rl_loading.setVisibility(View.GONE);
                if (videoCenterView.tv_error == null) {
                    // The error view is inflated lazily on the first failure.
                    videoCenterView.mViewStubError.inflate();
                    videoCenterView.tv_error = (TextView) videoCenterView.mCurView.findViewById(2131362729);
                    videoCenterView.tv_error.setOnClickListener(new VideoCenterView$$Lambda$1(videoCenterView));
                } else {
                    videoCenterView.mViewStubError.setVisibility(View.VISIBLE);
                }
            }
            // Codes -1, 0 and 1 are handled as failure, unusable data and usable data, matching
            // the log messages.
            switch (videoCenterView.checkIsAvailableData(suggestions, status)) {
                case -1:
                    // The failure toast appears only while the refresh control is disabled.
                    if (!videoCenterView.ll_refresh.isEnabled()) {
                        Toast.makeText(videoCenterView.mParent.getContext(), 2131886925, Toast.LENGTH_SHORT).show();
                    }
                    Log.i("VideoCenterView", "youtube data request failure ...");
                    videoCenterView.stopSwitchAnim();
                    break;
                case 0:
                    Log.i("VideoCenterView", "youtube data request unavailable data ...");
                    break;
                case 1:
                    videoCenterView.stopSwitchAnim();
                    // A short result is padded with the leading items of the previous list.
                    switch (suggestions.size()) {
                        // The padding inserts into suggestions itself, so the caller's list must
                        // accept add(). With one new item and a previous list [A, B, C], the
                        // result is [A, B, new].
                        case 1:
                            if (videoCenterView.mSiteSuggestions.size() >= 2) {
                                suggestions.add(0, videoCenterView.mSiteSuggestions.get(0));
                                suggestions.add(1, videoCenterView.mSiteSuggestions.get(1));
                                break;
                            }
                            if (videoCenterView.mSiteSuggestions.size() == 1) {
                                suggestions.add(0, videoCenterView.mSiteSuggestions.get(0));
                            }
                            break;
                        // With two new items and a previous list starting with A, the result is
                        // [A, new1, new2].
                        case 2:
                            if (videoCenterView.mSiteSuggestions.size() > 0) {
                                Log.i("VideoCenterView",
                                        "request youtube data size == 2 and use last first data add first pos ");
                                suggestions.add(0, videoCenterView.mSiteSuggestions.get(0));
                            }
                            break;
                        default:
                            break;
                    }
                    // The view's list is replaced completely. Earlier entries survive only through
                    // the padding above.
                    videoCenterView.mSiteSuggestions.clear();
                    videoCenterView.mSiteSuggestions.addAll(suggestions);
                    videoCenterView.mVideoAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
        if (suggestions.size() > 0) {
            mView.setScrollEnable(true);
            // Restore the video position the user left on the last new tab page.
            if (videoCenterView != null && Constant.lastPageIsNtp && Constant.lastNtpRecord != null && Constant.lastNtpRecord.type == 0) {
                // The pager moves to page 1 before the saved video index is scrolled into view.
                mView.mViewPager.setCurrentItem(1);
                NtpRecord lastNtpRecord = Constant.lastNtpRecord;
                mView.mVideoCenterView.rv_video.scrollToPosition(lastNtpRecord.videoNum);
                // Clearing both fields makes the restore happen only once per saved record.
                Constant.lastNtpRecord = null;
                Constant.lastPageIsNtp = false;
            }
        }
    }

    @Override
    public void onRefresh() {
        mBridge.refreshYouTubeData();
    }

    @Override
    public void onClick(Tile tile) {
        RecordUserAction.record("Suggestions.Tile.Tapped");
        // The tile opens with disposition 1 before analytics run. Only VideoSuggestion tiles send
        // an event.
        mTileGroupDelegate.openMostVisitedItem(1, tile);
        if (tile.mSiteData instanceof VideoSuggestion) {
            VideoSuggestion suggestion = ((VideoSuggestion) tile.mSiteData);
            int pageIndex = suggestion.page;
            int listIndex = suggestion.videoIndex;
            String videoTitle = suggestion.title;
            String author = suggestion.author;
            String url = suggestion.url;

            // Any analytics exception is swallowed. The tile has already been opened, so it is
            // unaffected.
            try {
                Bundle bundle = new Bundle();
                bundle.putString("pageIndex", String.valueOf(pageIndex));
                bundle.putString("listIndex", String.valueOf(listIndex));
                bundle.putString("videoTitle", videoTitle);
                bundle.putString("author", author);
                bundle.putString("url", url);
                bundle.putString("country", Constant.country);

                FirebaseAnalytics.getInstance(ContextUtils.sApplicationContext).logEvent("click_video_item", bundle);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreateMenu(ContextMenu contextMenu, View view, Tile tile) {
        mManager.createContextMenu(contextMenu, view, new VideoContextMenuDelegate(tile));
    }

    /**
     * Binds one tile, so every menu action applies to the tile that was long-pressed.
     */
    final class VideoContextMenuDelegate implements ContextMenuManager.Delegate {
        private Tile delegateTile;

        public VideoContextMenuDelegate(Tile t) {
            delegateTile = t;
        }

        @Override
        public void openItem(int windowDisposition) {
            mTileGroupDelegate.openMostVisitedItem(windowDisposition, delegateTile);
        }

        @Override
        public void removeItem() {
            // The removal callback ignores its result.
            mTileGroupDelegate.removeMostVisitedItem(delegateTile, (t) -> {
            });
        }

        @Override
        public String getUrl() {
            return delegateTile.mSiteData.url;
        }

        @Override
        public boolean isItemSupported(int menuItemId) {
            // Item 4 is offered only for tiles with section type 1. Every other item is always
            // supported.
            if (menuItemId == 4) {
                return delegateTile.mSiteData.sectionType == 1;
            }

            return true;
        }

        @Override
        public void onContextMenuCreated() {

        }
    }

}
