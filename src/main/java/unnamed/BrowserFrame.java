/*
 * Hosts the title bar: it inflates the omnibox and progress bar, adds a suggestion panel below
 * them, and links the omnibox to the tab host and the page. Typed text reaches handleInput through
 * InputForwarder, is turned into a URL by SearchSuggestManager and is loaded through the
 * TabController's activity. Tab updates come in through onTabDataChanged, which sets the progress
 * and passes the tab on to the omnibox. The static access methods give helper classes the
 * suggestion manager, the omnibox, and the panel's list and adapter.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;

import java.util.ArrayList;

/**
 * The title bar above the page: the omnibox (NavigationBarPhone) and the load progress. It turns
 * what the user typed into a URL and loads it in the current tab.
 */
public class BrowserFrame extends FrameLayout {
    public final TabHostCallbacks host;
    public final BrowserPage page;
    public final FrameLayout contentView;
    public final NavigationBarPhone navigationBar;
    public final ProgressBar progressBar;
    public final SuggestionPanel suggestionPanel;
    /**
     * Created on first use by getSuggestManager.
     */
    public SearchSuggestManager suggestManager;
    /**
     * Whether the bar counts as shown; getEmbeddedHeight reports a height of zero when this is
     * false.
     */
    public boolean showing = true;
    public boolean inputMode;

    public BrowserFrame(Activity activity, TabHostCallbacks host, BrowserPage page, FrameLayout contentView) {
        super(activity);
        this.host = host;
        this.page = page;
        this.contentView = contentView;
        LayoutInflater.from(activity).inflate(R.layout.title_bar, this);
        navigationBar = (NavigationBarPhone) findViewById(R.id.taburlbar);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        suggestionPanel = new SuggestionPanel(activity);
        suggestionPanel.listener = new SearchSuggestionListener(this);
        ((ViewGroup) findViewById(R.id.ll_title_bar)).addView(suggestionPanel,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        navigationBar.tabHost = host;
        navigationBar.browserPage = page;
        navigationBar.setInputListener(new InputForwarder(this));
        // The page gets this bar only after all of its views have been found.
        page.attachTitleBarView(this);
    }

    public static SearchSuggestManager accessSearchHistory(BrowserFrame frame) {
        return frame.getSuggestManager();
    }

    public static InputSourceHolder accessNavigationBar(BrowserFrame frame) {
        return frame.navigationBar;
    }

    public static ArrayList<SuggestionItem> accessSuggestionList(BrowserFrame frame) {
        return frame.suggestionPanel.items;
    }

    public static RecyclerView.Adapter accessSuggestionAdapter(BrowserFrame frame) {
        return frame.suggestionPanel.adapter;
    }

    public NavigationBarPhone getNavigationBar() {
        return navigationBar;
    }

    public BrowserPage getUi() {
        return page;
    }

    public SearchSuggestManager getSuggestManager() {
        if (suggestManager == null) suggestManager = new SearchSuggestManager(getContext());
        return suggestManager;
    }

    /** Loads what was typed: a URL as it is, anything else as a search. Blank input loads nothing. */
    public void handleInput(String query) {
        // Null, empty and all-space input return before any lookup; for example, "  news " is
        // passed on as "news".
        if (query == null || TextUtils.isEmpty(query.trim())) return;
        String text = query.trim();
        openSuggestion(getSuggestManager().toUrl(text), text);
    }

    public void openSuggestion(String url, String query) {
        // An empty URL from toUrl loads nothing and leaves the omnibox focused.
        if (TextUtils.isEmpty(url)) return;
        // Focus leaves the omnibox before the load, which ends editing.
        navigationBar.clearInputFocus();
        ((TabController) host).activity.loadUrl(url, false);
    }

    /** 100 means not loading; the bar is hidden then. */
    public void setProgress(int progress) {
        if (progressBar == null) return;
        progressBar.setProgress(progress);
        // INVISIBLE keeps the bar's space in the layout, so the views around it do not shift when
        // loading ends.
        progressBar.setVisibility(progress >= 100 ? View.INVISIBLE : View.VISIBLE);
    }

    public void onTabDataChanged(BrowserTab tab) {
        // A tab that is not loading counts as 100, which hides the bar; a tab at 40 while loading
        // shows the bar at 40.
        setProgress(tab.inPageLoad ? tab.loadProgress : 100);
        navigationBar.onTabChanged(tab);
    }

    public void show() {
        showing = true;
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isEditingUrl() {
        return navigationBar.isEditingUrl();
    }

    public void setInputText(String text) {
        navigationBar.getEditText().setText(text);
    }

    /** The switch-tab button hides the bar while the tab switcher shows. */
    public void setShown(boolean shown) {
        if (shown) show();
        else hide();
    }

    public void startEditing() {
        navigationBar.startEditing();
    }

    /** Leaves editing when the omnibox is being edited. */
    public boolean onBackPressed() {
        if (navigationBar.isEditingUrl()) {
            // Returning true tells the caller that this bar used the back press.
            navigationBar.clearInputFocus();
            return true;
        }
        return false;
    }

    public void resetState() {
        show();
        // Shows the bar with the progress hidden, as for a page that is not loading.
        setProgress(100);
    }

    public int getEmbeddedHeight() {
        return showing ? getHeight() : 0;
    }

    public void onScrollChanged() {
    }

    public void onWebScrollChanged() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        // Only a manager that was already created can have suggestions to cancel; calling
        // getSuggestManager here would build one just to cancel it.
        if (suggestManager != null) suggestManager.cancelSuggest();
    }
}
