/*
 * Runs the download manager screen: three pager tabs for offline pages, video and other files,
 * each labelled with a red-dot marker fed from DownloadDatabase, opening on the video tab. Static
 * accessors such as setCurrentTab, animateAd and the getters let helper classes read and change
 * its state. When the download-page ad is enabled, a native ad is shown at once or after the ad
 * SDK caches one, and animateAd can slide the ad view and the pager in together. Back presses and
 * the back button first let the current list page leave selection mode before the screen closes.
 */
package com.ralrilor.app.browser.ui.download.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.NotifyTextView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdCacheWaitListener;
import unnamed.AdManager;
import unnamed.AdShowListener;
import unnamed.AnalyticsLogger;
import unnamed.BaseDownloadFragment;
import unnamed.DownloadCache;
import unnamed.DownloadLayoutListener;
import unnamed.DownloadPagerAdapter;
import unnamed.DownloadPagerListener;
import unnamed.NotifyMessage;
import unnamed.OfflinePageSaver;
import unnamed.ScreenshotSettings;
import unnamed.StringHelper;
import unnamed.ThemedActivity;
import unnamed.DownloadDatabase;

public class DownloadActivity extends ThemedActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    /**
     * Empty until onCreate fills the three labels in tab order, so index 0, 1 and 2 match the tab
     * positions.
     */
    public String[] tabTitles = new String[0];
    public DownloadPagerAdapter pagerAdapter;
    public NoxNativeView adView;
    public NotifyTextView offlineTabText;
    public NotifyTextView videoTabText;
    public NotifyTextView otherTabText;
    public int tabTextColor;
    /**
     * Stays -1 until onCreate sets it to 1, the video tab.
     */
    public int currentTab = -1;
    public boolean adShowFlag = false;
    /**
     * Set once a list page has asked for the storage permission, so it is asked once per screen.
     */
    public boolean permissionRequested;

    /**
     * Created with this activity, added to the pager in onCreate and removed again in onDestroy.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new DownloadPagerListener(this);

    public static NoxNativeView getAdView(DownloadActivity activity) {
        return activity.adView;
    }

    public static NotifyTextView getOfflineTabText(DownloadActivity activity) {
        return activity.offlineTabText;
    }

    public static int getTabTextColor(DownloadActivity activity) {
        return activity.tabTextColor;
    }

    public static NotifyTextView getVideoTabText(DownloadActivity activity) {
        return activity.videoTabText;
    }

    public static NotifyTextView getOtherTabText(DownloadActivity activity) {
        return activity.otherTabText;
    }

    @Override
    public void onBackPressed() {
        finishIfAllowed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        tabTitles = new String[]{
                getResources().getString(R.string.download_manager_offline_page),
                getResources().getString(R.string.download_manager_video),
                getResources().getString(R.string.download_manager_other)
        };
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_download);
        backButton = (ImageView) findViewById(R.id.iv_download_back);
        pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Each tab gets the same custom layout so that its label is a NotifyTextView that can draw
        // a red dot. The dot shows when the database reports new items for the code passed to
        // hasNewItems.
        TabLayout.Tab offlineTab = tabLayout.getTabAt(0);
        offlineTab.setCustomView(R.layout.tab_red_point_indicate);
        offlineTabText = (NotifyTextView) offlineTab.getCustomView().findViewById(R.id.tv_desc);
        offlineTabText.setText(tabTitles[0]);
        offlineTabText.setDrawNotify(DownloadDatabase.Holder.INSTANCE.hasNewItems(100));

        TabLayout.Tab videoTab = tabLayout.getTabAt(1);
        videoTab.setCustomView(R.layout.tab_red_point_indicate);
        videoTabText = ((NotifyTextView) videoTab.getCustomView().findViewById(R.id.tv_desc));
        videoTabText.setText(tabTitles[1]);
        videoTabText.setDrawNotify(DownloadDatabase.Holder.INSTANCE.hasNewItems(200));

        TabLayout.Tab otherTab = tabLayout.getTabAt(2);
        otherTab.setCustomView(R.layout.tab_red_point_indicate);
        otherTabText = ((NotifyTextView) otherTab.getCustomView().findViewById(R.id.tv_desc));
        otherTabText.setText(tabTitles[2]);
        otherTabText.setDrawNotify(DownloadDatabase.Holder.INSTANCE.hasNewItems(300));
        // Night mode wins over the other theme flag. Night mode gives the dark main text colour;
        // otherwise the enabled flag picks the dark-theme colour, and if neither is set the light
        // colour is used.
        tabTextColor = getResources().getColor(ScreenshotSettings.isNightMode ? R.color.textcolor_main_dark : ScreenshotSettings.isEnabled ? R.color.default_dark_theme_text_color : R.color.textcolor_main_light);
        // Selects the video tab, then calls the listener directly with the same index so that its
        // page-selection handling runs for the starting page.
        currentTab = 1;
        videoTab.select();
        pageChangeListener.onPageSelected(currentTab);
        // Registered here and unregistered in onDestroy, so receiveNotifyMsg only gets events in
        // between.
        EventBus.getDefault().register(this);
        adView = (NoxNativeView) findViewById(R.id.nox_ad_view_download);
        if (ScreenshotSettings.showDownloadPageAd && AdManager.getInstance().isAdEnabled()) {
            AnalyticsLogger.logEventOnly("ad_download_b");
            // The height is read before layout has run. A zero height means the view is not
            // measured yet, so a global-layout listener is added and given that height.
            int adViewHeight = adView.getHeight();
            if (adViewHeight == 0) {
                ViewTreeObserver treeObserver = adView.getViewTreeObserver();
                treeObserver.addOnGlobalLayoutListener(new DownloadLayoutListener(this,adViewHeight));
            }
            // If an ad is already available for the placement, it is shown now. Otherwise the SDK
            // is asked to notify the listener once one is cached; onDestroy cancels that wait by
            // placement id.
            if (Noxmobi.getInstance().hasAvailableAdSource("YOUR_AD_PLACEMENT_ID")) {//显示广告
                AnalyticsLogger.logEventOnly("ad_show_b_download");
                adView.show("YOUR_AD_PLACEMENT_ID", new AdShowListener(this));
            } else {
                Noxmobi.getInstance().waitAdCacheForSuccess("YOUR_AD_PLACEMENT_ID", new AdCacheWaitListener(this,"YOUR_AD_PLACEMENT_ID"));
            }
        }
        backButton.setOnClickListener(view -> finishIfAllowed());
        // Empties the shared download cache, when one exists, each time this screen is created.
        if (DownloadCache.cache != null) {
            DownloadCache.cache.clear();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        viewPager.removeOnPageChangeListener(pageChangeListener);
        Noxmobi.getInstance().removeWaitAdCacheListener("YOUR_AD_PLACEMENT_ID");
        if (adView != null)
            adView.destroyAd();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWebTimers();
        // Resumes the offline saver WebView's timers at once and again one second later through a
        // Handler on the main thread. Both calls do nothing while the saver has no WebView.
        new Handler().postDelayed(this::resumeWebTimers, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyMsg(NotifyMessage message) {
        StringHelper.newBuilder("receive notify msg = ").append(ScreenshotSettings.showDownloadPageAd).toString();
        if (ScreenshotSettings.showDownloadPageAd) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public final void finishIfAllowed() {
        // The pager adapter tags its fragments as "android:switcher:<pager id>:<position>"
        BaseDownloadFragment fragment = (BaseDownloadFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + (long) viewPager.getCurrentItem());
        // Back is consumed when the current page ends a selection mode. If there is no such
        // fragment, or exitSelectionMode returns false, the activity finishes.
        if (fragment != null && fragment.exitSelectionMode()) {
            return;
        }

        finish();
    }

    public final void resumeWebTimers() {
        // Reads the WebView held by the shared OfflinePageSaver, which may be null.
        WebView offlineWebView = OfflinePageSaver.Holder.instance.webView;
        if (offlineWebView != null) {
            offlineWebView.resumeTimers();
        }
    }

    /**
     * Static entry point for helper classes; passing false does nothing.
     */
    public static void animateAd(DownloadActivity activity, boolean animate) {
        activity.startAdAnimation(animate);
    }

    public final void startAdAnimation(boolean animated) {
        if (!animated) {
            return;
        }
        StringHelper.newBuilder("show anim and adView height = ").append(adView.getHeight()).toString();
        AnimationSet animationSet = new AnimationSet(this, null);
        // Moves the views from one ad height above their layout position down to it. For example,
        // with a 150 px ad they start 150 px higher and settle after 300 ms, slowing at the end.
        // Fill-after keeps them at the end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, -adView.getHeight(), 0.0F);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        // The same animation set runs on both views, so the ad and the pager below it slide in
        // step.
        adView.startAnimation(animationSet);
        viewPager.startAnimation(animationSet);
    }

    /**
     * The title bar, which shows a list page's delete button while items are selected.
     */
    public ViewGroup getToolbarContainer() {
        return (ViewGroup) findViewById(R.id.rl_toolbar_layout);
    }

    /**
     * True only when the view's direct parent is the title bar, not for deeper descendants.
     */
    public boolean toolBarContains(View view) {
        return view.getParent() == getToolbarContainer();
    }

    /**
     * Places a button added to the title bar at its right end.
     */
    public void setMarginButton(View view) {
        // These are RelativeLayout parameters, so the rule and margin take effect only when the
        // view's parent is a RelativeLayout, and any earlier layout parameters on the view are
        // replaced. The right margin is 16dp converted to pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.base16dp);
        view.setLayoutParams(params);
    }

    public static int setCurrentTab(DownloadActivity activity, int currentTab) {
        // Returns the value just stored.
        return activity.currentTab = currentTab;
    }

    public static void startDownloadActivity(Context context) {
        Intent intent = new Intent(context, DownloadActivity.class);
        // Starting an activity from a non-activity context, such as a service or the application,
        // needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
