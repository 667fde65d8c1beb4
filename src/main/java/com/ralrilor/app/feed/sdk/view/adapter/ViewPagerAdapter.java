/*
 * Supplies the pager's pages, one per list entry: entries of type 1 become news list pages and
 * entries of type 2 become video list pages. Each page gets the entry's typeCode, the matching
 * click listener, the night mode flag and the window index. instantiateItem builds each page
 * through its manager, tags the view with that manager and adds it to the container. destroyItem
 * removes the view, reads the tag back to unregister the manager and its adapter from
 * ThemeManager, and clears Glide's memory cache. setPrimaryItem keeps the current page in
 * currentView.
 */
package com.ralrilor.app.feed.sdk.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralrilor.app.feed.sdk.bean.BaseResponse;
import com.ralrilor.app.feed.sdk.presenter.FeedContentPresenter;
import com.ralrilor.app.feed.sdk.theme.ThemeManager;
import com.ralrilor.app.feed.sdk.view.contentview.RecycleViewManager;
import com.ralrilor.app.feed.sdk.view.contentview.VideoRecyclerViewManager;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
    private List<BaseResponse.DataBean.ListBean> list;
    private Context context;
    private FeedContentPresenter.NewsItemClickListener newsItemClickListener;
    private FeedContentPresenter.VideoItemClickListener videoItemClickListener;
    private boolean nightMode;
    /**
     * Passed unchanged to every page manager this adapter creates.
     */
    private int windowIndex;
    /**
     * Public so other code can reach the page the pager last reported as primary.
     */
    public View currentView;

    public ViewPagerAdapter(Context context, List<BaseResponse.DataBean.ListBean> list, FeedContentPresenter.VideoItemClickListener videoItemClickListener, FeedContentPresenter.NewsItemClickListener newsItemClickListener, boolean nightMode, int windowIndex) {
        this.context = context;
        this.list = list;
        this.videoItemClickListener = videoItemClickListener;
        this.newsItemClickListener = newsItemClickListener;
        this.nightMode = nightMode;
        this.windowIndex = windowIndex;
    }


    @Override
    public int getCount() {return list == null ? 0 : list.size();}

    @Override
    public boolean isViewFromObject(View view, Object object) {return view == object;}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Stays null when the entry is null or its type is neither 1 nor 2; then nothing is added
        // and null becomes the page key.
        View view = null;
        if (list != null && list.get(position) != null) {
            if (list.get(position).type == 1) {
                RecycleViewManager recycleViewManager = new RecycleViewManager(context, list.get(position).typeCode, newsItemClickListener, nightMode, windowIndex);
                view = recycleViewManager.initView(context, container, null);
                // The tag stores the manager so destroyItem can find it again and unregister its
                // theme listeners.
                view.setTag(recycleViewManager);
                container.addView(view);
                // Only news pages get this call, and it runs after the view is in the container.
                recycleViewManager.setDefaultMode();
            } else if (list.get(position).type == 2) {
                VideoRecyclerViewManager videoRecyclerViewManager = new VideoRecyclerViewManager(context, list.get(position).typeCode, videoItemClickListener, nightMode, windowIndex);
                view = videoRecyclerViewManager.initView(context, container, null);
                view.setTag(videoRecyclerViewManager);
                container.addView(view);
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
        // The removed page's manager and list adapter stop listening for theme changes.
        Object manager = object == null ? null : ((View) object).getTag();
        if (manager instanceof RecycleViewManager) {
            ThemeManager.unregisterThemeChangeListener((RecycleViewManager) manager);
            ThemeManager.unregisterThemeChangeListener(((RecycleViewManager) manager).recycleViewAdapter);
        } else if (manager instanceof VideoRecyclerViewManager) {
            ThemeManager.unregisterThemeChangeListener((VideoRecyclerViewManager) manager);
            ThemeManager.unregisterThemeChangeListener(((VideoRecyclerViewManager) manager).recycleViewAdapter);
        }
        // Runs on every page removal, whatever the page type.
        Glide.get(context).clearMemory();
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        // The key is the page view, or null for an entry that produced no page.
        currentView = (View) object;
    }
}
