package unnamed;

import java.util.ArrayList;

/**
 * The list of open tabs and which one is current (the tab controller's tabManager).
 */
public class ResumeHelper {
    public final ArrayList<BrowserTab> tabs = new ArrayList<>();
    public BrowserTab currentTab;
    /** Tabs beyond this count are not opened. */
    public int maxTabs = 99;

    public int getTabCount() {
        return tabs.size();
    }

    public BrowserTab getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public BrowserTab getCurrentTab() {
        return currentTab;
    }

    public int getCurrentIndex() {
        return tabs.indexOf(currentTab);
    }

    /** A new tab is opened instead of reusing the current one only when there is no current tab. */
    public boolean shouldOpenNewTab() {
        return currentTab == null;
    }

    public boolean canAddTab() {
        return tabs.size() < maxTabs;
    }

    public void closeTab(BrowserTab tab) {
        if (tab == null) return;
        int index = tabs.indexOf(tab);
        if (index < 0) return;
        tabs.remove(index);
        if (tab == currentTab) {
            currentTab = tabs.isEmpty() ? null : tabs.get(Math.min(index, tabs.size() - 1));
        }
        tab.release();
    }

    /** Resumes the current tab's web view. */
    public void onResume() {
        if (currentTab != null && currentTab.webView != null) {
            currentTab.webView.onResume();
            currentTab.webView.resumeTimers();
        }
    }
}
