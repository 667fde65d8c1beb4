package com.ralrilor.app.feed.sdk.view.contentview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.bean.Condata;
import com.ralrilor.app.feed.sdk.bean.RecContentBean;
import com.ralrilor.app.feed.sdk.database.NewsDbHelper;
import com.ralrilor.app.feed.sdk.initialize.FeedSdk;
import com.ralrilor.app.feed.sdk.net.HttpTask;
import com.ralrilor.app.feed.sdk.utils.CreateJsonUtils;
import com.ralrilor.app.feed.sdk.utils.SharedPrefManager;
import com.ralrilor.app.feed.sdk.view.binder.IAdapterBind;

/**
 * Handles taps on feed rows and on the refresh row.
 */
public final class FeedItemClickListener implements IAdapterBind.ViewClickListener {
    final RecycleViewManager manager;

    public FeedItemClickListener(RecycleViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onViteClicked(View view, Object object) {
        RecContentBean.DataBean.ListBean bean = (RecContentBean.DataBean.ListBean) object;
        if (view.getId() == R.id.rl_list_refresh) {
            this.manager.autoRefresh();
            return;
        }
        // Views other than the refresh row must carry a String tag under this key, or the cast or
        // equals call throws.
        if (((String) view.getTag(R.id.nox_list_item_name)).equals("itemView")) {
            RecycleViewManager manager = this.manager;
            long now = System.currentTimeMillis();
            // 1000 ms debounce. lastTime moves only on accepted clicks. Example: clicks at 0 and
            // 800 ms, so the second is ignored, while a click at 1200 ms is accepted. A null bean
            // is ignored.
            if ((now - manager.lastTime > 1000) && (bean != null)) {
                String uid = bean.uid;
                String url = bean.url;
                manager.lastTime = now;
                // An analytics failure is swallowed so the click still opens the item.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("appid", Condata.APPID);
                    bundle.putString("uid", uid);
                    bundle.putString("code", manager.code);
                    bundle.putString("mac", CreateJsonUtils.getMac(manager.context));
                    bundle.putString("ct", SharedPrefManager.getSharedPrefManager(manager.context).getString("newuser"));
                    bundle.putString("gaid", SharedPrefManager.getSharedPrefManager(manager.context).getString("mygaid"));
                    FirebaseAnalytics.getInstance(manager.context.getApplicationContext()).logEvent("feed_news_item", bundle);
                } catch (Exception e) {
                }
                String str = CreateJsonUtils.hitPoint(manager.context,2, manager.code, uid);
                // The hit log has no listener, so its result is ignored.
                new HttpTask(FeedSdk.serverUrl + "/api/feeds/log", str, null).execute();
                if (manager.newsItemClickListener != null) {
                    manager.newsItemClickListener.onClick(url);
                }
                view.setSelected(true);
                bean.isRead = true;
                // The database is updated only for uids that are already stored.
                if ((!TextUtils.isEmpty(bean.uid)) && (NewsDbHelper.getInstance(manager.code).findByUid(bean.uid) != null)) {
                    NewsDbHelper.getInstance(manager.code).upDataNewsReaded(bean);
                }
            }
        }
    }
}
