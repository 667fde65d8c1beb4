/*
 * Turns a tile tap into a load in the current tab through the layout's controller.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.SiteSuggestion;
import com.ralrilor.app.browser.ui.main.suggestions.titlerecyclerview.SuggestionLayout;

/**
 * A tap on a home-page tile opens its site in the current tab.
 */
public class SuggestionItemListener {
    public final SuggestionLayout layout;

    public SuggestionItemListener(SuggestionLayout layout) {
        this.layout = layout;
    }

    public void onItemClick(SiteSuggestion suggestion) {
        // Without a controller or a url nothing happens; otherwise urlLoadListener is told before
        // the load starts.
        if (layout.uiController == null || suggestion.url == null) return;
        if (layout.urlLoadListener != null) layout.urlLoadListener.onUrlLoad();
        ((TabController) layout.uiController).activity.loadUrl(suggestion.url, false);
    }
}
