/*
 * Static helpers that reach into a BrowserFrame for the omnibox's suggestion parts and switch its
 * input mode. enterInputMode and exitInputMode work on the frame's inputMode flag and the suggest
 * manager's listener. Entering routes each result to the panel's setItems; exiting calls
 * cancelSuggest and then clears the listener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * The omnibox's suggestion side, reached through the BrowserFrame that holds the panel and the
 * suggestion manager.
 */
public class OmniboxController {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private OmniboxController() {
    }

    public static SuggestionPanel getSuggestionPanel(BrowserFrame frame) {
        return frame.suggestionPanel;
    }

    public static SearchSuggestManager getSuggestManager(BrowserFrame frame) {
        return frame.getSuggestManager();
    }

    public static BrowserPage getBrowserPage(BrowserFrame frame) {
        return frame.page;
    }

    public static InputSourceHolder getInputBar(BrowserFrame frame) {
        return frame.navigationBar;
    }

    /**
     * These getters dereference suggestionPanel directly, so they throw NullPointerException when
     * the frame has no panel.
     */
    public static View getShortcutView(BrowserFrame frame) {
        return frame.suggestionPanel.shortcutView;
    }

    public static View getContentView(BrowserFrame frame) {
        return frame.suggestionPanel.contentView;
    }

    public static ArrayList<SuggestionItem> getSuggestionList(BrowserFrame frame) {
        return frame.suggestionPanel.items;
    }

    public static RecyclerView.Adapter getSuggestionAdapter(BrowserFrame frame) {
        return frame.suggestionPanel.adapter;
    }

    /** Suggestions that arrive while editing go to the panel. */
    public static void enterInputMode(BrowserFrame frame) {
        frame.inputMode = true;
        frame.getSuggestManager().listener = frame.suggestionPanel::setItems;
    }

    public static void exitInputMode(BrowserFrame frame) {
        frame.inputMode = false;
        frame.getSuggestManager().cancelSuggest();
        frame.getSuggestManager().listener = null;
    }
}
