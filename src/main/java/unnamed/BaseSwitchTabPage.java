package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.data.table.AppConfig;

import java.util.ArrayList;

/**
 * Common part of the tab switchers (card and list mode): the records of the open tabs, the
 * selected one, and the tab actions (switch, close, new tab, incognito on/off). A subclass shows
 * and hides itself in onShow and exit; the observer is told each time the page stops being
 * visible.
 */
public class BaseSwitchTabPage extends FrameLayout implements ThemeAware {
    public TabBrowserActivity activity;
    public Observer observer;
    public final ArrayList<TaskRecord> items = new ArrayList<>();
    public int selectedIndex = -1;
    /**
     * Set while an animation or capture runs; clicks are ignored meanwhile.
     */
    public boolean isBusy;
    public int themeAttr = -1;

    public BaseSwitchTabPage(Context context) {
        super(context);
    }

    public BaseSwitchTabPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            themeAttr = ThemeUtils.parseThemeAttr(attrs);
        }
    }

    public BaseSwitchTabPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            themeAttr = ThemeUtils.parseThemeAttr(attrs);
        }
    }

    public void attach(TabBrowserActivity activity) {
        this.activity = activity;
        syncState();
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
    }

    public void show() {
        setVisibility(VISIBLE);
        onShow();
    }

    public void hide() {
        exit();
    }

    public void onShow() {
    }

    public void exit() {
        setVisibility(GONE);
    }

    public void release() {
        activity = null;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility != VISIBLE && observer != null) {
            observer.onExit();
        }
    }

    /**
     * Rebuilds items from the open tabs, one record per tab, and finds the current tab's index
     * (-1 when there is none).
     */
    public void syncState() {
        items.clear();
        selectedIndex = -1;
        if (activity == null) {
            return;
        }
        TabController controller = activity.getTabController();
        BrowserTab current = controller.getCurrentTab();
        for (int i = 0; i < controller.tabManager.getTabCount(); i++) {
            BrowserTab tab = controller.tabManager.getTab(i);
            TaskRecord record = new TaskRecord(tab.getUrl(), 0, null);
            record.id = tab.id;
            record.title = tab.getTitle();
            record.screenshotPath = tab.screenshotPath;
            items.add(record);
            if (tab == current) {
                selectedIndex = i;
            }
        }
    }

    public final BrowserTab findTab(TaskRecord record) {
        TabController controller = activity.getTabController();
        for (int i = 0; i < controller.tabManager.getTabCount(); i++) {
            BrowserTab tab = controller.tabManager.getTab(i);
            if (tab.id == record.id) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Makes the tab at position current and closes the page.
     */
    public void switchToTab(int position) {
        if (activity == null || position < 0 || position >= items.size()) {
            return;
        }
        activity.switchToTab(findTab(items.get(position)));
        activity.onTabsChanged();
        hide();
    }

    public void openTab(int position) {
        switchToTab(position);
    }

    /**
     * Closes the tab at position and refreshes the records.
     */
    public void removeTab(int position) {
        if (activity == null || position < 0 || position >= items.size()) {
            return;
        }
        removeItem(items.get(position));
        syncState();
    }

    /**
     * Closes the record's tab. Returns true when that was the current tab, so the page now shows
     * another one and its picture has to be taken again.
     */
    public boolean removeItem(TaskRecord record) {
        BrowserTab tab = findTab(record);
        if (tab == null) {
            return false;
        }
        boolean current = tab == activity.getTabController().getCurrentTab();
        AnalyticsLogger.logDeleteTab(tab.getUrl());
        activity.removeTab(tab);
        activity.onTabsChanged();
        return current;
    }

    /**
     * Opens a new tab after the selected one (or at the end) and makes it current.
     */
    public void addNewTab() {
        AnalyticsLogger.logNewTab(ScreenshotSettings.isIncognito);
        if (selectedIndex != -1) {
            activity.openTabAt(selectedIndex + 1);
        } else {
            activity.openNewTab();
        }
        activity.onTabsChanged();
        syncState();
    }

    /**
     * Saves the incognito state the caller has already set, re-themes the page, plays the
     * incognito animation and runs onFinished when done.
     */
    public void setIncognito(boolean incognito, Runnable onFinished) {
        AppConfig appConfig = AppConfigHelper.loadConfig();
        if (appConfig != null) {
            appConfig.isIncognito = incognito;
            AppConfigHelper.saveConfig(appConfig);
        }
        AnalyticsLogger.logChangeIncognito(incognito);
        setTheme(getContext().getTheme());
        if (activity != null) {
            NightModeSwitcher switcher = new NightModeSwitcher(activity);
            switcher.prepare(incognito);
            switcher.start();
        }
        if (onFinished != null) {
            onFinished.run();
        }
    }

    public interface Observer {
        void onExit();
    }
}
