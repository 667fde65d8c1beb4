/*
 * Sends the console's input text to its WebView as a javascript: URL so the page evaluates it,
 * then clears the input; the input is cleared even when no WebView is attached.
 */
package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.main.ErrorConsoleView;

public class ErrorConsoleSendListener implements View.OnClickListener {
   public final ErrorConsoleView console;

   public ErrorConsoleSendListener(ErrorConsoleView console){
       this.console = console;
   }
    @Override
    public void onClick(View view) {
        if (ErrorConsoleView.getWebView(console) != null) {
            ErrorConsoleView.getWebView(console).loadUrl(StringHelper.newBuilder("javascript:").append((Object) ErrorConsoleView.getEvalEditText(console).getText()).toString());
        }
        ErrorConsoleView.getEvalEditText(console).setText("");
    }
}
