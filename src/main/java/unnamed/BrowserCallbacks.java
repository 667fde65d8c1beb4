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
    void detachTabViewsOnClose(BrowserTab ana);
    void removeViewFromContent(View container);
    void onTabStopped(BrowserTab ana);
    void onTabSelected(BrowserTab ana);
    void onTabDetached(BrowserTab ana);
    void onTabLoaded(BrowserTab ana);
    void refreshTabUi(BrowserTab ana);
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
    void addSubWindow(BrowserTab ana, WebView sub);
    void onFullscreenToggled(boolean enterFullScreen);
    void updateBookmarkState(BrowserTab ana);
    View getLoadingView();
    void clearWebContent();
    void updateProgress(BrowserTab ana);
    void clearSearchInput();
    boolean isHomePageVisible();
    void addViewToContent(View container);
    boolean isWebContentReady();
    void refreshToolbarState(boolean canBack, boolean canForward);
    void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);
    void onWebContentResume();
    void attachWebView(BrowserTab ana, WebView contentView);
    Bitmap getDefaultPoster();
    void showErrorConsole(BrowserTab ana, boolean displayError);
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
    void onTabCreated(BrowserTab ana);
    void onTabsChanged(List<BrowserTab> list);

    void refresh(boolean theme, boolean views);

    ViewGroup getContentView();

    void search(String text);

    void showDownloadGuide(String url, FileInfo info);

    void hideDownloadGuide();
}
