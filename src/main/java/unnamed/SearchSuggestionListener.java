/*
 * Handles suggestion panel actions for the browser frame. Clicking a suggestion or selecting a
 * query logs the query, leaves edit mode and opens the result. Paste copies the navigation bar
 * text to the clipboard and saves a paste flag in the app config. Clearing history asks for
 * confirmation, then wipes stored suggestions, tab history and the visible list.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;

public class SearchSuggestionListener implements SuggestionPanel.Listener {
    public final BrowserFrame presenter;

    public SearchSuggestionListener(BrowserFrame presenter) {
        this.presenter = presenter;
    }

    /**
     * Opens the suggestion's own url and passes its text along with it.
     */
    public void onSuggestionClick(int position, SuggestionItem suggestion) {
        String url = suggestion.url;
        AnalyticsLogger.logQueryWordInput("suggestion", suggestion.text, ScreenshotSettings.isIncognito);
        presenter.getUi().exitEditMode();
        presenter.openSuggestion(url, suggestion.text);
    }

    @Override
    public void pasteFromClipboard() {
        // Any exception in these steps is caught and dropped, so later steps may not run; for
        // example, no toast shows if loading or saving the config throws.
        try {
            // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
            ClipboardManager clipboard = (ClipboardManager) presenter.getContext().getSystemService("clipboard");
            if (clipboard != null) {
                // Writes the navigation bar's current text to the clipboard under the label
                // "mycopy"; it does not read from the clipboard.
                clipboard.setPrimaryClip(ClipData.newPlainText("mycopy", presenter.getNavigationBar().getEditText().getText().toString()));
            }

            // The flag is set and saved even when no clipboard service was found; the config is
            // saved by loading it, changing the field and saving it back.
            ScreenshotSettings.isPaused = true;
            AppConfig config = AppConfigHelper.loadConfig();
            config.isPaste = ScreenshotSettings.isPaused;
            AppConfigHelper.saveConfig(config);
            ToastUtils.show(presenter.getContext(), presenter.getContext().getResources().getString(R.string.copy_success), Toast.LENGTH_SHORT);
        } catch (Exception e) {
        }

    }

    public void onSuggestionSelected(int position, String query) {
        // The search history builds the url from the selected query and the current edit text.
        String url = BrowserFrame.accessSearchHistory(presenter).resolveSearchUrl(query, BrowserFrame.accessNavigationBar(presenter).getEditText().getText().toString());
        AnalyticsLogger.logQueryWordInput("suggestion", query, ScreenshotSettings.isIncognito);
        presenter.getUi().exitEditMode();
        presenter.openSuggestion(url, query);
    }

    public void confirmClearHistory() {
        CustomDialog dialog = new CustomDialog(presenter.getContext());
        String title = presenter.getResources().getString(R.string.delete);
        dialog.titleView.setText(title);
        dialog.setMessage(presenter.getResources().getString(R.string.confirm_delete_history_search_term));
        // Nothing is cleared unless the user confirms; the cancel button is given no listener.
        dialog.setConfirmButton(presenter.getResources().getString(R.string.ok), view -> {
            BrowserFrame.accessSearchHistory(this.presenter).clearSuggestions();
            TabManager.getInstance().clearHistory();
            // The list is emptied before the adapter is notified, so the panel redraws with no
            // suggestions.
            BrowserFrame.accessSuggestionList(this.presenter).clear();
            BrowserFrame.accessSuggestionAdapter(this.presenter).notifyDataSetChanged();
            ToastUtils.show(this.presenter.getContext(), R.string.clear_success);
        });
        dialog.setCancelButton(presenter.getResources().getString(R.string.cancel), null);
        dialog.show();
    }
}
