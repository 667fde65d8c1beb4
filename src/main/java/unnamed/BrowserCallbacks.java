/*
 * Lists what the tab controller needs from the browser page: notices about the tab lifecycle, the
 * content, home page and loading views, custom fullscreen views, toolbar and progress updates, the
 * search text, page loads, menus, configuration changes and the download guide. It holds no state
 * or code of its own, so the order of calls and what each call does are decided by the
 * implementing page and its callers.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.android.webkit.WebChromeClient;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.ui.main.loadingpage.LoadingGameCenterPageView;

import java.util.List;

/**
 * The browser page as the tab controller sees it; BrowserPage implements it and TabListener is
 * the concrete page.
 */
public interface BrowserCallbacks {
    ViewGroup getContentPage();
    void detachTabViewsOnClose(BrowserTab tab);
    void removeViewFromContent(View container);
    void onTabStopped(BrowserTab tab);
    void onTabSelected(BrowserTab tab);
    void onTabDetached(BrowserTab tab);
    void onTabLoaded(BrowserTab tab);
    void refreshTabUi(BrowserTab tab);
    LoadingGameCenterPageView getGameCenterView();
    void showHomePage();
    void showHomePageVisible();
    void onDestroy();
    void onPause();
    void onResume();
    boolean hasCustomView();
    void hideCustomView();
    boolean canGoBack();
    boolean isCustomViewHidden();
    void reloadPage();
    void refreshWebContent();
    void releaseWebContent();
    void hideHomePageLayout();
    boolean handleBackPress();
    void resetHomePageState();
    ViewGroup getHomePageLayout();
    void showMaxTabsWarning();
    String getSearchText();
    void addSubWindow(BrowserTab tab, WebView sub);
    void onFullscreenToggled(boolean enterFullScreen);
    void updateBookmarkState(BrowserTab tab);
    View getLoadingView();
    void clearWebContent();
    void updateProgress(BrowserTab tab);
    void clearSearchInput();
    boolean isHomePageVisible();
    void addViewToContent(View container);
    boolean isWebContentReady();
    void refreshToolbarState(boolean canBack, boolean canForward);
    void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);
    void onWebContentResume();
    void attachWebView(BrowserTab tab, WebView contentView);
    Bitmap getDefaultPoster();
    void showErrorConsole(BrowserTab tab, boolean displayError);
    void loadUrl(String url, String currentUrl);
    ViewGroup getMainContent();
    void loadWithCallback(String callback, FileInfo fInfo);
    void setSearchText(String text);
    void onConfigurationChanged(Configuration newConfig);
    void onMenuCreated(Menu menu);
    void onVisibilityChanged(boolean visible);
    boolean isBackDisabled();
    void onMenuVisibility(Menu menu, boolean visible);
    boolean isAvailable();
    void onTabCreated(BrowserTab tab);
    void onTabsChanged(List<BrowserTab> list);

    void refresh(boolean theme, boolean views);

    ViewGroup getContentView();

    void search(String text);

    void showDownloadGuide(String url, FileInfo info);

    void hideDownloadGuide();
}
