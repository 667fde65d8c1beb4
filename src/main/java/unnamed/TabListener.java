package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralrilor.app.browser.ui.main.NavigationBarPhone;

import org.greenrobot.eventbus.EventBus;

/**
 * The concrete browser page of a TabBrowserActivity.
 */
public class TabListener extends BrowserPage {

    /** Registers for the page's events (downloads, connectivity, notices). */
    public TabListener(Activity activity, TabController controller) {
        super(activity, controller);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    public BrowserTab getActiveTab() {
        return currentTab;
    }

    public NavigationBarPhone getNavigationBarPhone() {
        return navigationBar instanceof NavigationBarPhone ? (NavigationBarPhone) navigationBar : null;
    }

    /** The omnibox, which shows the offline state. */
    public NavigationBarPhone getBrowserView() {
        return getNavigationBarPhone();
    }

    /** Re-applies the theme to the page's views. */
    @Override
    public void refresh(boolean theme, boolean views) {
        if (theme && navigationBar != null) navigationBar.setTheme(activity.getTheme());
        if (views && currentTab != null) refreshTabUi(currentTab);
    }

    @Override
    public ViewGroup getContentView() {
        return mainContent;
    }

    /** Pull to refresh reloads the current page. */
    @Override
    public void onRefresh() {
        reloadPage();
    }
}
