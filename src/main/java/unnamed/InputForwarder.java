/*
 * Passes text typed into an input source to the browser frame after logging it with the incognito
 * flag; only the query is forwarded.
 */
package unnamed;

public class InputForwarder implements InputSourceHolder.InputListener {
    public final BrowserFrame host;

    public InputForwarder(BrowserFrame browserFrame) {
        this.host = browserFrame;
    }

    @Override
    public void onInput(String query, String domain, String inputType) {
        AnalyticsLogger.logQueryWordInput("input", query, ScreenshotSettings.isIncognito);
        host.handleInput(query);
    }
}
