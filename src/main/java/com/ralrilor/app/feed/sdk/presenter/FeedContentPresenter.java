/*
 * Builds the category tabs and pages of the feed from a category-list response and posts hit logs
 * for the first and each selected category. An HTTP request is made with this presenter as its
 * response listener, so onResponse or onError runs with the outcome, and onError shows the
 * no-network view. onThemeChanged restyles the tabs, placeholders and reload button for the
 * current mode. The public view and listener fields are read without null checks, so they must be
 * assigned before any response, error or theme change arrives.
 */
package com.ralrilor.app.feed.sdk.presenter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.bean.BaseResponse;
import com.ralrilor.app.feed.sdk.database.CategoryDBHelper;
import com.ralrilor.app.feed.sdk.database.NewsDbHelper;
import com.ralrilor.app.feed.sdk.initialize.FeedSdk;
import com.ralrilor.app.feed.sdk.net.HttpResponseListener;
import com.ralrilor.app.feed.sdk.net.HttpTask;
import com.ralrilor.app.feed.sdk.theme.NightModeInterface;
import com.ralrilor.app.feed.sdk.theme.ThemeManager;
import com.ralrilor.app.feed.sdk.utils.CreateJsonUtils;
import com.ralrilor.app.feed.sdk.utils.EmptyUtils;
import com.ralrilor.app.feed.sdk.utils.ParseJsonUtils;
import com.ralrilor.app.feed.sdk.utils.ShowSdkUtils;
import com.ralrilor.app.feed.sdk.view.adapter.ViewPagerAdapter;
import com.ralrilor.app.feed.sdk.widget.NestedImageView;
import com.ralrilor.app.feed.sdk.widget.NestedRelativeLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class FeedContentPresenter implements HttpResponseListener, NightModeInterface {

    public View inflate = null;
    private int windowIndex;
    private final boolean nightMode;
    /**
     * When true, categories are sorted by descending type before the pager is built, so higher
     * type values come first.
     */
    private final boolean isFirstVideo;
    public Context context;
    public ShowSdkUtils.SdkListener sdkListener;
    public NewsItemClickListener newsItemClickListener;
    private final int VIDEO_TYPE = 2;
    public VideoItemClickListener videoItemClickListener;
    public TabLayout tabLayout;
    public Button btReload;
    public ViewPager contentVp;
    public View line;
    public LinearLayout llNonetwork;
    public NestedImageView ivNodata;
    public NestedImageView ivNoNetwork;
    public ViewPagerAdapter viewPagerAdapter;
    public NestedRelativeLayout nestedRelativeLayout;
    /**
     * Replaced on each usable response; tab i, page i and list.get(i) refer to the same category
     * in setTabColor and the page listener.
     */
    List<BaseResponse.DataBean.ListBean> list;

    public FeedContentPresenter(Context context, ShowSdkUtils.SdkListener sdkListener, boolean nightMode, boolean isFirstVideo, int windowIndex) {
        this.context = context;
        this.sdkListener = sdkListener;
        this.nightMode = nightMode;
        this.isFirstVideo = isFirstVideo;
        this.windowIndex = windowIndex;
    }

    @Override
    public void onResponse(String responseJson) {
        // Re-enabled before any parsing, so the reload button works again even when the response
        // is empty or has no categories.
        btReload.setEnabled(true);
        // An empty body, a failed parse or an empty category list leaves every other view
        // unchanged.
        if (!EmptyUtils.isStrEmpty(responseJson)) {
            BaseResponse baseResponse = ParseJsonUtils.getTabBean(responseJson);
            if (baseResponse != null && baseResponse.data != null && baseResponse.data.list != null && baseResponse.data.list.size() > 0) {
                // Hides the error container that onError makes visible.
                nestedRelativeLayout.setVisibility(View.GONE);
                list = baseResponse.data.list;

                // The category store is updated from the new list before each category's news
                // helper is initialised.
                CategoryDBHelper.getInstance().insertOrUpDataCategories(list);
                CategoryDBHelper.getInstance().deleteOtherExceptList(list);

                for (BaseResponse.DataBean.ListBean item : list) {
                    NewsDbHelper.getInstance(item.typeCode).init();
                }

                if (isFirstVideo) {
                    // Compares o2.type - o1.type, which gives descending order; types [1, 2, 1]
                    // become [2, 1, 1], and Collections.sort is stable, so equal types keep their
                    // server order.
                    Collections.sort(list, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return ((BaseResponse.DataBean.ListBean) o2).type - ((BaseResponse.DataBean.ListBean) o1).type;
                        }
                    });
                }

                // Posts a hit record with code 1 for the category on the first page, since
                // selecting page 0 at setup fires no page-change event.
                if (list.get(0) != null) {
                    BaseResponse.DataBean.ListBean bean = list.get(0);
                    String postData = CreateJsonUtils.hitPoint(context, 1, bean.typeCode, "");
                    new HttpTask(FeedSdk.serverUrl + "/api/feeds/log", postData, null).execute();
                }
                // With one category the tab strip is hidden, and setTabColor then does nothing
                // because it requires a visible tab layout.
                if (list.size() <= 1) {
                    tabLayout.setVisibility(View.GONE);
                }
                viewPagerAdapter = new ViewPagerAdapter(context, list,
                        videoItemClickListener, newsItemClickListener, nightMode, windowIndex);
                contentVp.setAdapter(viewPagerAdapter);
                // Tabs are created from the adapter here, so setTabColor(0) must come after this
                // call to find them.
                tabLayout.setupWithViewPager(contentVp);
                setTabColor(0);
                // Keeps the custom tab views in step with the selection by toggling the title's
                // selected state and the bottom indicator.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab.getCustomView() != null) {
                            View customView = tab.getCustomView();
                            customView.findViewById(R.id.tv_tab).setSelected(true);
                            customView.findViewById(R.id.bottom_indicator).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        if (tab.getCustomView() != null) {
                            View customView = tab.getCustomView();
                            customView.findViewById(R.id.tv_tab).setSelected(false);
                            customView.findViewById(R.id.bottom_indicator).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                contentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The category is looked up by page position; any exception, such as an
                        // index outside the list, is printed and no log is sent.
                        try {
                            BaseResponse.DataBean.ListBean bean = list.get(position);
                            String postData = CreateJsonUtils.hitPoint(context, 4, bean.typeCode, "");
                            new HttpTask(FeedSdk.serverUrl + "/api/feeds/log", postData, null).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                line.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onError(Exception e) {
        // The SDK listener is optional and is told of the failure before the error views are
        // shown.
        if (sdkListener != null) {
            sdkListener.onSdkError(e);
        }
        btReload.setEnabled(true);
        // Shows the no-network layout inside the error container and hides the no-data image.
        ivNodata.setVisibility(View.GONE);
        llNonetwork.setVisibility(View.VISIBLE);
        nestedRelativeLayout.setVisibility(View.VISIBLE);
        e.printStackTrace();
    }

    /**
     * Acts only when the current page is a RelativeLayout holding the recycleview_show list, and
     * otherwise does nothing.
     */
    public void scrollToTop() {
        if (viewPagerAdapter != null && viewPagerAdapter.currentView != null) {
            View currentView = viewPagerAdapter.currentView;
            if (currentView instanceof RelativeLayout) {
                RecyclerView recycleView = ((RelativeLayout) currentView).findViewById(R.id.recycleview_show);
                if (recycleView != null) {
                    recycleView.scrollToPosition(0);
                }
            }

        }
    }


    /**
     * Styles every tab, marking only the tab at index as selected; with three categories and index
     * 1, tab 1 gets the indicator and tabs 0 and 2 lose it.
     */
    private void setTabColor(int index) {
        if (viewPagerAdapter != null && tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                // Tabs made by setupWithViewPager have no custom view at first, so tab_item is set
                // once and reused on later calls.
                if (tabAt.getCustomView() == null) {
                    tabAt.setCustomView(R.layout.tab_item);
                }
                View customView = tabAt.getCustomView();
                TextView textView = customView.findViewById(R.id.tv_tab);
                textView.setTextColor(context.getResources().getColorStateList(ThemeManager.getCurrentThemeRes(context, R.color.tab_text_color)));
                // Titles come from list by position, so the adapter count must not exceed the list
                // size.
                textView.setText(list.get(i).typeName);
                final View bottomIndicator = customView.findViewById(R.id.bottom_indicator);
                if (i == index) {
                    textView.setSelected(true);
                    bottomIndicator.setVisibility(View.VISIBLE);
                } else {
                    textView.setSelected(false);
                    bottomIndicator.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onThemeChanged() {
        // Restyling with the current selection keeps the highlighted tab unchanged.
        setTabColor(tabLayout.getSelectedTabPosition());
        // Mode 1 uses the day drawables and colours; every other value uses the night set.
        if (ThemeManager.mThemeMode == 1) {
            ivNodata.setImageResource(R.drawable.newsdefault);
            ivNoNetwork.setImageResource(R.drawable.icon_nonetwork);
            btReload.setBackground(context.getResources().getDrawable(R.drawable.reload));
            btReload.setTextColor(context.getResources().getColor(R.color.unselect_text_color));
        } else {
            ivNodata.setImageResource(R.drawable.newsdefault_night);
            ivNoNetwork.setImageResource(R.drawable.icon_nonetwork_night);
            btReload.setBackground(context.getResources().getDrawable(R.drawable.reload_night));
            btReload.setTextColor(context.getResources().getColor(R.color.reload_night_color));
        }
        line.setBackgroundColor(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.line)));
    }

    public interface VideoItemClickListener {
        void onClick(String topicTypeCode);
    }

    public interface NewsItemClickListener {
        void onClick(String topicTypeCode);
    }
}
