package com.ralrilor.app.feed.sdk.initialize;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.bean.Condata;
import com.ralrilor.app.feed.sdk.database.CategoryDBHelper;
import com.ralrilor.app.feed.sdk.database.DbOpenHelper;
import com.ralrilor.app.feed.sdk.presenter.FeedContentPresenter;
import com.ralrilor.app.feed.sdk.presenter.ReloadClickListener;
import com.ralrilor.app.feed.sdk.theme.ThemeManager;
import com.ralrilor.app.feed.sdk.utils.EmptyUtils;
import com.ralrilor.app.feed.sdk.utils.SharedPrefManager;
import com.ralrilor.app.feed.sdk.utils.ShowSdkUtils;
import com.ralrilor.app.feed.sdk.view.contentview.NewsDetailActivity;
import com.ralrilor.app.feed.sdk.view.contentview.NewsDetailVideoActivity;

/**
 * Start of the feed SDK. The host sets serverUrl, calls init once with its application, then
 * loadFeed where the feed is to show: the feed view and its presenter come back through
 * SdkListener.onSdkResponse, and a failed category request through onSdkError.
 */
public final class FeedSdk {
    /**
     * The host's application; the SDK's preferences live in it.
     */
    public static Context application;
    /**
     * Base address of the news server, such as "http://127.0.0.1:8080"; set by the host.
     */
    public static String serverUrl;

    /**
     * Opens the cache database and stores what every request sends: the app id, the advertising
     * id (gaid) and the time of the first start.
     */
    public static void init(Application app, String appId, String gaid) {
        application = app;
        Condata.APPID = appId;
        DbOpenHelper.NAME = "nox_feed.db";
        DbOpenHelper.instance = new DbOpenHelper(app);
        CategoryDBHelper.getInstance().init();
        SharedPrefManager prefs = SharedPrefManager.getSharedPrefManager(app);
        prefs.saveString("mygaid", gaid);
        if (EmptyUtils.isStrEmpty(prefs.getString("newuser"))) {
            prefs.saveString("newuser", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Builds the feed view and its presenter in the theme asked for, hands both to the listener
     * and requests the categories. A tapped news item opens NewsDetailActivity and a tapped video
     * NewsDetailVideoActivity, unless the host sets the presenter's click listeners.
     */
    public static void loadFeed(final Context context, ShowSdkUtils.SdkListener listener, boolean nightMode,
                                boolean isFirstVideo, int windowIndex) {
        FeedContentPresenter presenter = new FeedContentPresenter(context, listener, nightMode, isFirstVideo, windowIndex);
        View view = LayoutInflater.from(context).inflate(R.layout.feed_content, null);
        presenter.inflate = view;
        presenter.tabLayout = view.findViewById(R.id.tab_layout);
        presenter.line = view.findViewById(R.id.tab_line);
        presenter.contentVp = view.findViewById(R.id.content_vp);
        presenter.nestedRelativeLayout = view.findViewById(R.id.feed_placeholder);
        presenter.ivNodata = view.findViewById(R.id.iv_nodata);
        presenter.llNonetwork = view.findViewById(R.id.ll_nonetwork);
        presenter.ivNoNetwork = view.findViewById(R.id.iv_nonetwork);
        presenter.btReload = view.findViewById(R.id.bt_reload);
        presenter.newsItemClickListener = new FeedContentPresenter.NewsItemClickListener() {
            @Override
            public void onClick(String url) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("APPID", Condata.APPID);
                intent.putExtra("DETAILPID", Condata.DETAILPID);
                intent.putExtra("RECOMMENDPID", Condata.RECOMMENDPID);
                intent.putExtra("SHOWADVERT", Condata.showAdvert);
                intent.putExtra("SHOWNIGHT", ThemeManager.mThemeMode != 1);
                intent.putExtra("ISHAVEPIC", Condata.ISHAVEPIC);
                context.startActivity(intent);
            }
        };
        presenter.videoItemClickListener = new FeedContentPresenter.VideoItemClickListener() {
            @Override
            public void onClick(String url) {
                context.startActivity(new Intent(context, NewsDetailVideoActivity.class).putExtra("videoUrl", url));
            }
        };
        ReloadClickListener reloadClickListener = new ReloadClickListener(presenter);
        presenter.btReload.setOnClickListener(reloadClickListener);
        ThemeManager.registerThemeChangeListener(presenter);
        ThemeManager.setThemeMode(nightMode ? 2 : 1);
        if (listener != null) {
            listener.onSdkResponse(view, presenter);
        }
        reloadClickListener.onClick(presenter.btReload);
    }
}
