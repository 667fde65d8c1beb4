package unnamed;

/**
 * Receives the HTML of the page that BrowserWebView.fetchHtmlSource was asked for.
 */
public interface HtmlSourceCallback {
    void onSourceReceived(String source);
}
