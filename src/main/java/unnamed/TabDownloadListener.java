package unnamed;

public class TabDownloadListener extends DownloadStartListener {
  public final BrowserTab tab;
  public TabDownloadListener(BrowserTab tab) {
    this.tab = tab;
  }
  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, String referer, long contentLength) {
    ((TabController) this.tab.controller).onDownloadStart(this.tab, url, userAgent, contentDisposition, mimeType, referer, contentLength);
    // When the tab's WebView has no history entries, the tab is closed after the download has been
    // passed to the controller (unless the permission callback has closed it already).
    if (BrowserTab.getWebView(this.tab) != null && BrowserTab.getWebView(this.tab).copyBackForwardList().getSize() == 0) {
      ((TabController) this.tab.controller).closeTab(this.tab);
    }
  }
}
