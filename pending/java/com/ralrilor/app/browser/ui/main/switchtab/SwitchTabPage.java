/*
 * Shows a slide-up panel listing the browser's open tabs, with buttons to open a new tab, close
 * all tabs and toggle incognito mode. onFinishInflate wires the views and click handlers.
 * setTabManager then supplies the host, and reloadTabs copies its tab items into the list the
 * adapter was built with and marks the current tab. show and hide run 200 ms slide-and-fade
 * animations, and the animating flag that hide sets blocks button presses until show or
 * setTabManager clears it. Incognito and night-mode state are read from and written to static
 * fields on ScreenshotSettings.
 */
package com.ralrilor.app.browser.ui.main.switchtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.widget.theme.ColorLinerLayout;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.DisplayHelper;
import unnamed.IncognitoTransition;
import unnamed.MainActivityHost;
import unnamed.ColorUtils;
import unnamed.StatsReporter;
import unnamed.SwitchTabAdapter;
import unnamed.SwitchTabItemClickListener;
import unnamed.SwitchTabShowListener;
import unnamed.Tab;
import unnamed.ThemeUtils;
import unnamed.ScreenshotSettings;
import unnamed.AppConfigHelper;

public class SwitchTabPage extends ColorLinerLayout {

    public ImageView newTabButton;
    public TintedImageView incognitoButton;
    public TextView closeAllText;
    public RecyclerView tabList;
    /**
     * Rows for the adapter; it is handed to the adapter once, and reloadTabs clears and refills
     * this same instance rather than replacing it.
     */
    public ArrayList<Tab.Item> tabItems = new ArrayList<>();
    public MainActivityHost tabManager;
    /**
     * Position of the current tab in tabItems, or -1 until a reload finds it; copied to
     * adapter.selectedPosition and used to place new tabs.
     */
    public int selectedIndex = -1;
    public SwitchTabAdapter adapter;
    public View contentContainer;
    public LinearLayout tabContainer;
    public LinearLayout incognitoContainer;
    /**
     * True from hide until show or setTabManager; while true, the close-all, backdrop and new-tab
     * clicks return at once.
     */
    public boolean animating;
    public ColorStateList incognitoTint;
    public ColorStateList normalTint;
    public DismissListener observer;


    public SwitchTabPage(Context context) {
        super(context);
    }

    public SwitchTabPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchTabPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static boolean isAnimating(SwitchTabPage page) {
        return page.animating;
    }

    public static MainActivityHost getTabManager(SwitchTabPage page) {
        return page.tabManager;
    }

    public static void refreshTabs(SwitchTabPage page) {
        page.reloadTabs();
    }

    public static View getContentContainer(SwitchTabPage page) {
        return page.contentContainer;
    }

    public static int getSelectedIndex(SwitchTabPage page) {
        return page.selectedIndex;
    }

    public static RecyclerView getTabList(SwitchTabPage page) {
        return page.tabList;
    }

    /**
     * Child views exist only after inflation, so lookups, tints and listeners are set here; the
     * first tint and incognito strip follow the global incognito flag as it stands now.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tabList = (RecyclerView) findViewById(R.id.rv_tab_detail);
        contentContainer = findViewById(R.id.view_content_container);
        incognitoButton = (TintedImageView) findViewById(R.id.iv_switch_incognito);
        closeAllText = (TextView) findViewById(R.id.tv_switch_tab_closeall);
        newTabButton = (ImageView) findViewById(R.id.iv_switchtab_newtab);
        tabContainer = (LinearLayout) findViewById(R.id.ll_switch_tab_container);
        incognitoContainer = (LinearLayout) findViewById(R.id.ll_switch_tab_incognito_mode);
        incognitoTint = ColorUtils.getColorStateList(getResources(), R.color.incognito_icon_color);
        normalTint = ColorUtils.getColorStateList(getResources(), R.color.textcolor_main_dark);
        incognitoButton.setTint(ScreenshotSettings.isIncognito ? incognitoTint : normalTint);
        updateDrawables();
        incognitoContainer.setVisibility(ScreenshotSettings.isIncognito ? VISIBLE : GONE);
        tabList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // tabItems stays empty until setTabManager triggers reloadTabs.
        adapter = new SwitchTabAdapter(getContext(), tabItems);
        tabList.setAdapter(adapter);
        // Flips the global incognito flag, retints the button, tells the host, saves the flag to
        // the stored AppConfig and reports it; the incognito strip changes only when the
        // transition calls onFinished.
        incognitoButton.setOnClickListener(v -> {
            ScreenshotSettings.isIncognito = !ScreenshotSettings.isIncognito;
            incognitoButton.setTint(ScreenshotSettings.isIncognito ? incognitoTint : normalTint);
            if (tabManager != null) {
                tabManager.setIncognito(ScreenshotSettings.isIncognito);
            }

            // persist the new incognito state
            AppConfig appConfig = AppConfigHelper.loadConfig();
            appConfig.isIncognito = ScreenshotSettings.isIncognito;
            AppConfigHelper.saveConfig(appConfig);
            StatsReporter.onIncognitoSwitched(ScreenshotSettings.isIncognito);
            IncognitoTransition mm = new IncognitoTransition(tabManager);
            mm.setIncognito(ScreenshotSettings.isIncognito);
            mm.onFinished = () -> incognitoContainer.setVisibility(ScreenshotSettings.isIncognito ? VISIBLE : GONE);
            mm.start();
        });
        // Closes every tab in the host, reloads the list and slides the panel away; hide has
        // already set animating, so it stays true afterwards.
        closeAllText.setOnClickListener(v -> {
            if (animating) {
                return;
            }
            StatsReporter.onCloseAllTabs();
            if (tabManager != null) {
                tabManager.closeAllTabs();
                tabManager.onTabsChanged();
            }
            reloadTabs();
            hide();
            animating = true;
        });
        contentContainer.setOnClickListener(v -> {
            if (animating) {
                return;
            }
            hide();
        });
        newTabButton.setOnClickListener(v -> {
            if (animating) {
                return;
            }
            StatsReporter.onNewTab(ScreenshotSettings.isIncognito);
            if (tabManager != null) {
                // Puts the new tab just after the current one, e.g. selectedIndex 2 opens at
                // position 3; with no known current tab, openNewTab is called without a position.
                // The button then stays disabled until show re-enables it.
                if (selectedIndex != -1) {
                    tabManager.openNewTabAt(selectedIndex + 1);
                } else {
                    tabManager.openNewTab();
                }
                tabManager.onTabsChanged();
                newTabButton.setEnabled(false);
                hide();
            }
            reloadTabs();
        });
        adapter.onItemClickListener = new SwitchTabItemClickListener(this);
    }

    /**
     * changedView may be this view or an ancestor; any change away from VISIBLE, including the
     * GONE set by hide, notifies the observer.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE && observer != null) {
            observer.dismiss();
        }
    }

    public void setObserver(DismissListener observer) {
        this.observer = observer;
    }

    /**
     * Reapplies the style only when themeResId is not -1, then refreshes the day/night drawables
     * and rebinds every row; adapter is null until onFinishInflate has run.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        if (themeResId != -1) {
            ThemeUtils.applyStyle(this, theme, themeResId);
        }
        updateDrawables();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the night or day background and add icon from ScreenshotSettings.isNightMode and
     * reapplies the current theme to the close-all text and incognito strip; it needs the views
     * found in onFinishInflate.
     */
    public final void updateDrawables() {
        tabContainer.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_corner_switch_tab_night_bg :
                R.drawable.shape_corner_switch_tab_day_bg);
        newTabButton.setImageResource(ScreenshotSettings.isNightMode ? R.drawable.icon_switch_tab_add_night :
                R.drawable.icon_switch_tab_add);
        ThemeUtils.applyTheme(closeAllText, getContext().getTheme());
        ThemeUtils.applyTheme(incognitoContainer, getContext().getTheme());
    }

    /**
     * Clears animating so the buttons work again for the new host, then loads its tabs.
     */
    public void setTabManager(MainActivityHost tabManager) {
        this.animating = false;
        this.tabManager = tabManager;
        reloadTabs();
    }


    /**
     * Re-enables the new-tab button and syncs the incognito tint and strip with the global flag,
     * then slides the panel up by its height while fading from 0.6 to 1; the fade carries
     * SwitchTabShowListener.
     */
    public void show() {
        animating = false;
        if (newTabButton != null) {
            newTabButton.setEnabled(true);
        }
        if (incognitoButton != null) {
            incognitoButton.setTint(ScreenshotSettings.isIncognito ? incognitoTint : normalTint);
        }
        if (incognitoContainer != null) {
            incognitoContainer.setVisibility(ScreenshotSettings.isIncognito ? VISIBLE : GONE);
        }
        AnimationSet set = new AnimationSet(getContext(), null);
        int height = getHeight();
        // For example, a 1920 px screen, 50 dp as 150 px at density 3, and a 72 px status bar give
        // a start offset of 1698 px.
        if (height == 0) {
            // not laid out yet: estimate from screen height minus bar and status bar
            height = DisplayHelper.getScreenHeight()
                    - DensityUtils.dp2px(50.0f)
                    - Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        }
        // fromYDelta is the full height, so the panel starts just below its rest position and
        // decelerates up into it; fillAfter keeps the end position.
        TranslateAnimation translateAnimation =
                new TranslateAnimation(0f, 0f, height, 0f);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        set.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new SwitchTabShowListener(this));
        set.addAnimation(alphaAnimation);
        set.setInterpolator(new DecelerateInterpolator(1.0f));
        this.startAnimation(set);
        setVisibility(VISIBLE);
    }

    /**
     * Sets animating, clears the container background, slides the panel down by its height while
     * fading to 0.6, then marks it GONE, which fires onVisibilityChanged.
     */
    public void hide() {
        animating = true;
        contentContainer.setBackgroundColor(Color.TRANSPARENT);
        AnimationSet set = new AnimationSet(getContext(), null);
        TranslateAnimation translateAnimation =
                new TranslateAnimation(0f, 0f, 0f, getHeight());
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        set.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.6f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(true);
        set.addAnimation(alphaAnimation);
        set.setInterpolator(new DecelerateInterpolator(1.0f));
        startAnimation(set);
        setVisibility(GONE);
    }

    /**
     * Does nothing without a host. Otherwise it rebuilds tabItems in the host's tab order and
     * stores the current tab's id in ScreenshotSettings.currentTabId, e.g. tabs A, B, C with B
     * current give selectedIndex 1. If the current tab is not in the list, selectedIndex keeps its
     * earlier value.
     */
    public final void reloadTabs() {
        if (tabManager == null) return;
        tabItems.clear();
        List<Tab> list = tabManager.getTabModel().tabGroup.tabs;
        Tab temp = tabManager.getTabModel().getCurrentTab();
        for (int i = 0; i < list.size(); i++) {
            Tab t = list.get(i);
            tabItems.add(t.item);
            if (t == temp) {
                selectedIndex = tabItems.size() - 1;
                ScreenshotSettings.currentTabId = temp.id;
            }
        }
        adapter.selectedPosition = selectedIndex;
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps an adapter position back to its Tab by comparing item references with ==, returning
     * null if no tab owns that item; the position must be in range and tabManager must be set, or
     * get and getTabModel throw.
     */
    public static Tab findTab(SwitchTabPage page, int position) {
        Tab.Item tabItem = page.tabItems.get(position);
        List<Tab> list = page.tabManager.getTabModel().tabGroup.tabs;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).item == tabItem) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Called when the panel stops being visible; registered through setObserver.
     */
    public interface DismissListener {

        void dismiss();
    }
}
