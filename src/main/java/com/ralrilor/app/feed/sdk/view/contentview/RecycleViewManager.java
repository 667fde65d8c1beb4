/*
 * Drives one feed list page for a channel code: initView builds the list and its placeholders, the
 * request methods post to the feed list endpoint with this object as listener, and onResponse or
 * onError then update the adapter, the placeholders and the refresh header. The shared
 * REQUEST_CODE, dataInfoAction and token fields carry state from a request to its response, so
 * REQUEST_CODE has to be set before a request is sent. Refresh results are merged with rows cached
 * in NewsDbHelper under the same code, which also keeps the server's top rows. The last refresh
 * time goes to SPUtils so later requests can tell when the cache is stale.
 */
package com.ralrilor.app.feed.sdk.view.contentview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.bean.Condata;
import com.ralrilor.app.feed.sdk.bean.RecContentBean;
import com.ralrilor.app.feed.sdk.database.NewsDbHelper;
import com.ralrilor.app.feed.sdk.initialize.FeedSdk;
import com.ralrilor.app.feed.sdk.net.HttpResponseListener;
import com.ralrilor.app.feed.sdk.net.HttpTask;
import com.ralrilor.app.feed.sdk.presenter.FeedContentPresenter;
import com.ralrilor.app.feed.sdk.theme.NightModeInterface;
import com.ralrilor.app.feed.sdk.theme.ThemeManager;
import com.ralrilor.app.feed.sdk.utils.CreateJsonUtils;
import com.ralrilor.app.feed.sdk.utils.EmptyUtils;
import com.ralrilor.app.feed.sdk.utils.JsonUtils;
import com.ralrilor.app.feed.sdk.utils.ParseJsonUtils;
import com.ralrilor.app.feed.sdk.utils.SPUtils;
import com.ralrilor.app.feed.sdk.utils.ToastUtils;
import com.ralrilor.app.feed.sdk.view.adapter.RecycleViewAdapter;
import com.ralrilor.app.feed.sdk.widget.CustomHeader;
import com.ralrilor.app.feed.sdk.widget.NestedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Receives the callbacks of its own HTTP requests and of the theme listener it registers in
 * initView.
 */
public final class RecycleViewManager implements HttpResponseListener, NightModeInterface {
    /**
     * Token from the last successful response; the short-page top-up request in operateRefreshData
     * passes it back, and a null or empty token is sent as an empty string.
     */
    public String token;
    /**
     * Per manager. 0 is the first load or reload, 1 is a pull refresh and 2 is load-more.
     * onResponse branches on whichever of this manager's listeners set it last.
     */
    public int REQUEST_CODE = 0;
    public RecyclerView recyclerView;
    public RecycleViewAdapter recycleViewAdapter;
    public SmartRefreshLayout mRefreshLayout;
    public Context context;

    /**
     * Top rows from the last first load or pull refresh; load-more responses keep it, and
     * onResponse replaces a null with an empty list.
     */
    private List<RecContentBean.DataBean.ListBean> topList;
    /**
     * Action value put in each request body: initView sets 3, setRequestContent() switches to 2
     * once the cache is stale, and the short-page top-up sets 4. Only action 3 refreshes are
     * written to the cache, and the value stays until one of these steps changes it.
     */
    public int dataInfoAction;

    public String code;
    FeedContentPresenter.NewsItemClickListener newsItemClickListener;
    private final int NODATA = 0;
    private final int NONETWORK = 1;
    private final int DEFAULTLOAD = 2;
    private final int NORMAL = 3;
    public NestedImageView ivNodata, ivNoNetwork,ivDefault;
    public LinearLayout llNonetwork;
    public Button btReload;
    long lastTime = 0;//上次点击条目的时间，防止短时间内重复点击
    /**
     * Key under which this page's last uid is stored in the code's shared-preferences map; it is
     * also handed to the adapter.
     */
    public final int windowIndex;
    public boolean isFirstRefresh;
    boolean upFlag;
    /**
     * Set when a load-more response carries no rows; each full request in setRequestContent()
     * clears it along with upFlag.
     */
    boolean isBottom;
    public boolean nightMode;


    public RecycleViewManager(final Context context, String code, FeedContentPresenter.NewsItemClickListener itemClickListener, boolean nightMode, int windowIndex) {
        this.context = context;
        this.code = code;
        this.nightMode = nightMode;
        this.newsItemClickListener = itemClickListener;
        this.windowIndex = windowIndex;
    }
    /**
     * Builds the page (the list in its refresh layout, over the placeholders), wires its listeners
     * and loads it. Cached rows of this code show at once and a refresh follows; without a cache
     * the loading image shows until the first page arrives. Both requests use action 3, so what
     * they bring is cached.
     */
    public final View initView(Context context, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.feed_page, container, false);
        recyclerView = view.findViewById(R.id.recycleview_show);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        ivDefault = view.findViewById(R.id.iv_default);
        ivNodata = view.findViewById(R.id.iv_nodata);
        ivNoNetwork = view.findViewById(R.id.iv_nonetwork);
        llNonetwork = view.findViewById(R.id.ll_nonetwork);
        btReload = view.findViewById(R.id.bt_reload);
        mRefreshLayout.setRefreshHeader(new CustomHeader(context));
        mRefreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
        recycleViewAdapter = new RecycleViewAdapter(context, code, windowIndex);
        recycleViewAdapter.viewClickListener = new FeedItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(recycleViewAdapter);
        recyclerView.addOnScrollListener(new FeedLoadMoreListener(this));
        btReload.setOnClickListener(new FeedReloadClickListener(this));
        ThemeManager.registerThemeChangeListener(this);

        // Marks the first request, so setRequestContent() keeps action 3 for it even if the saved
        // refresh time is old.
        isFirstRefresh = true;
        dataInfoAction = 3;
        // Cached action 0 rows are reversed before display, matching the reversal
        // operateRefreshData applies before storing them.
        List<RecContentBean.DataBean.ListBean> cache = NewsDbHelper.getInstance(code).findByAction(0);
        if (cache.size() > 0) {
            Collections.reverse(cache);
            recycleViewAdapter.pullRefreshData(cache);
            setShowState(NORMAL);
            mRefreshLayout.autoRefresh();
        } else {
            setShowState(DEFAULTLOAD);
            // Code 0 makes a failed first load show the no-data image in onResponse, or the
            // no-network panel in onError.
            REQUEST_CODE = 0;
            setRequestContent();
        }
        return view;
    }

    /**
     * Records the uid in a map stored under code + "_last_uid", keyed by windowIndex, so pages
     * sharing a code keep separate entries; an empty uid leaves the map untouched.
     */
    private void storeLastRefreshUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Map map = SPUtils.getInstance().getMap(code + "_last_uid");
        map.put(String.valueOf(windowIndex), uid);
        SPUtils.getInstance().put(code + "_last_uid", map);
    }

    /**
     * 上拉加载内容
     */
    public final void setRequestContent(String last_uid, String token, int contentSize) {
        // No uid list goes in this body, unlike the full request. onResponse handles the reply by
        // REQUEST_CODE, so the caller must set that first.
        if (EmptyUtils.isStrEmpty(token)) {
            token = "";
        }
        String str = CreateJsonUtils.feedContentJson(context, code, last_uid, dataInfoAction, null, token, contentSize);
        new HttpTask(FeedSdk.serverUrl + "/api/v3/feeds/list", str, this).execute();
    }


    /**
     * 获取内容
     */
    public final void setRequestContent() {
        // Staleness check: after the first request, if more than CACHE_VALID_TIME has passed since
        // operateRefreshData last saved refresh_time for this code, the action drops to 2, and
        // operateRefreshData then skips writing rows to the cache.
        long refreshDate = SPUtils.getInstance().getLong("refresh_time" + code);
        if (!isFirstRefresh && (System.currentTimeMillis() - refreshDate > Condata.CACHE_VALID_TIME)){
            dataInfoAction = 2;
        }

        isFirstRefresh = false;
        upFlag = false;
        isBottom = false;
        // Every cached uid of this code goes in the body as a JSON array.
        JSONArray array = JsonUtils.list2JSonArray(NewsDbHelper.getInstance(code).findUidListAll());
        String jsonStr = CreateJsonUtils.feedContentJson(context, code, "", dataInfoAction, array,"", 0);
        new HttpTask(FeedSdk.serverUrl + "/api/v3/feeds/list", jsonStr, this).execute();
        // The adapter's record uid is saved after the request is sent; storeLastRefreshUid ignores
        // it when it is empty.
        String uid = recycleViewAdapter.getRecordUid();
        storeLastRefreshUid(uid);
    }


    public final void autoRefresh() {
        // Pull refresh is switched off 500 ms after each refresh finishes, so it has to be
        // re-enabled before scrolling to the top and starting one.
        mRefreshLayout.setEnableRefresh(true);
        recyclerView.smoothScrollToPosition(0);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public final void onResponse(String response) {
        // Whatever the body holds, the placeholders are cleared and reload is re-enabled first; an
        // empty body then only resets upFlag and ends the header animation with a count of 0.
        btReload.setEnabled(true);
        setShowState(NORMAL);
        int refreshCount = 0;
        if (EmptyUtils.isStrEmpty(response)) {//返回结果为空
            upFlag = false;
            finishRefreshAni(refreshCount, true);
            return;
        }

        RecContentBean bean = ParseJsonUtils.getContentListBean(response);

        // A page counts as data when the code is "0" and either the list or the top list has rows;
        // an empty page falls to the else branch.
        if (bean != null && "0".equals(bean.code) && bean.data != null && ((bean.data.list != null && bean.data.list.size() != 0) || (bean.data.topList != null && bean.data.topList.size() != 0))) {
            token = bean.data.token;

            List<RecContentBean.DataBean.ListBean> listTem = bean.data.list;
            // Only first loads and refreshes replace the top rows; load-more pages leave them as
            // they were.
            if (REQUEST_CODE == 0 || REQUEST_CODE == 1) {
                topList = bean.data.topList;
            }

            if (listTem == null) {
                listTem = new ArrayList<>();
            }
            if (topList == null) {
                topList = new ArrayList<>();
            }
            if (recycleViewAdapter != null) {
                switch (REQUEST_CODE) {
                    case 0: {
                        // operateRefreshData may itself set REQUEST_CODE to 2 and send a follow-up
                        // request, whose reply comes back through onResponse again.
                        refreshCount = operateRefreshData(listTem, topList);
                    }
                    break;
                    case 1: {
                        refreshCount = operateRefreshData(listTem, topList);
                    }
                    break;
                    case 2: {
                        recycleViewAdapter.uploadData(listTem);
                        upFlag = false;
                    }
                    break;
                }
            }
        } else {
            // For an empty result, a first load shows the no-data image, load-more marks the
            // bottom and sets load code 2 on the adapter, and a pull refresh only ends its
            // animation.
            if (REQUEST_CODE == 0) {//如果是第一次加载(非刷新)
                setShowState(NODATA);
            } else if (REQUEST_CODE == 2 && recycleViewAdapter != null) {
                isBottom = true;
                recycleViewAdapter.setLoadCode(2);
            }
        }

        // refreshCount is the non-top row count from operateRefreshData, or 0 for load-more and
        // empty results.
        finishRefreshAni(refreshCount, true);
    }


    /**
     * 刷新结束动画
     */
    private void finishRefreshAni(int refreshCount, boolean refreshSuccess) {
        if (mRefreshLayout == null) return;
        // Only a refresh in progress is finished, so load-more replies leave the header alone. new
        // Handler() binds to the calling thread's looper, so this must run on a thread with a
        // looper, such as the main thread.
        if(mRefreshLayout.getState() == RefreshState.Refreshing) {
            RefreshHeader refreshHeader = mRefreshLayout.getRefreshHeader();
            if (refreshHeader instanceof CustomHeader) {
                ((CustomHeader) refreshHeader).setRefreshCount(refreshCount);
            }
            mRefreshLayout.finishRefresh(refreshSuccess);
            // Pull refresh is disabled half a second after the finish; autoRefresh turns it back
            // on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setEnableRefresh(false);
                }
            }, 500);
        }

    }

    /**
     * 下拉刷新解析
     */
    private int operateRefreshData(List<RecContentBean.DataBean.ListBean> listTem, List<RecContentBean.DataBean.ListBean> topList) {
        // Rows last updated more than CACHE_VALID_TIME ago are deleted before the cache is read
        // below.
        deleteExpiredData();

        //置顶数据放在网络数据前面展示
        List<RecContentBean.DataBean.ListBean> listNetwork = new ArrayList<>(listTem);
        listNetwork.addAll(0, topList);
        // The adapter receives this network page before any cached rows are added.
        recycleViewAdapter.pullRefreshData(listNetwork);

        //如果网络展示列表少于10条，取本地补上缺的
        if (listNetwork.size() < 10) {
            // Cached action 0 rows (reversed) are followed by action 1 rows. For example, 4
            // network rows plus 8 cached make 12 > 10, so the cache is appended; 4 plus 5 make 9,
            // so the cache goes to pullRefreshData and a load-more request with action 4 and the
            // current token is sent.
            List<RecContentBean.DataBean.ListBean> dbCache = NewsDbHelper.getInstance(code).findByAction(0);
            List<RecContentBean.DataBean.ListBean> cache = NewsDbHelper.getInstance(code).findByAction(1);
            Collections.reverse(dbCache);
            dbCache.addAll(cache);
            if (listNetwork.size() + dbCache.size() > 10) {//网络+缓存，大于10条
                recycleViewAdapter.uploadData(dbCache);
            } else {//网络+缓存，不超过10条，发起加载数据请求
                dataInfoAction = 4;//发起加载接口  无缓存刷新
                recycleViewAdapter.pullRefreshData(dbCache);//把之前缓存的放进adapter
                REQUEST_CODE = 2;
                setRequestContent(null, token, 0);
            }
        }

        int listSize = listTem.size();
        if (listTem.size() > 0) {
            // Action 4 set by the top-up above, or 2 from a stale cache, skips storing this page.
            if (dataInfoAction == 3) {
                //缓存超出上限时先删除最旧的数据
                int total = NewsDbHelper.getInstance(code).findUidListAll().size() + listSize;
                // Trims the cache before inserting: for example, 95 stored plus 10 new against a
                // limit of 100 deletes the 5 oldest.
                if (total > Condata.CACHE_MOST_COUNT) {
                    NewsDbHelper.getInstance(code).deleteOlderByCount(total - Condata.CACHE_MOST_COUNT);
                }
                //网络数据存入数据库
                List<RecContentBean.DataBean.ListBean> system_list = new ArrayList<>(listTem);
                // Stored in reverse, the order that readers of action 0 reverse again before
                // display.
                Collections.reverse(system_list);
                NewsDbHelper.getInstance(code).insertOrUpDataNews(system_list, false);
            }
        }

        if (topList.size() > 0) {
            // topSize is set to the number of leading top rows in the list shown above.
            recycleViewAdapter.topSize = topList.size();
            // Stored top rows are cleared against the new top list before the new ones are
            // inserted with the topping flag.
            NewsDbHelper.getInstance(code).deleteOlderByTopping(topList);

            //保留本地置顶数据的已读状态
            List<RecContentBean.DataBean.ListBean> topList_cache = NewsDbHelper.getInstance(code).findByTopping();
            // Read state of cached top rows is copied by uid onto the new top beans, which are the
            // same objects already placed in listNetwork.
            for (int i = 0; i < topList.size(); i++) {
                for (RecContentBean.DataBean.ListBean bean : topList_cache) {
                    if (topList.get(i).uid != null && topList.get(i).uid.equals(bean.uid)) {
                        topList.get(i).isRead = bean.isRead;
                    }
                }
            }
            //插入数据库，标记为置顶
            boolean topping = true;
            NewsDbHelper.getInstance(code).insertOrUpDataNews(topList, topping);
        } else {
            NewsDbHelper.getInstance(code).deleteOlderByTopping();
        }


        //本次刷新完成时间
        SPUtils.getInstance().sp.edit().putLong("refresh_time" + code, System.currentTimeMillis()).apply();
        // The saved refresh time is what setRequestContent() compares with CACHE_VALID_TIME. The
        // count returned covers only the network's non-top rows, not cached rows added above, and
        // becomes the header's refresh count.
        return listSize;
    }

    @Override
    public final void onError(Exception e) {
        // Each failed request lands here: only a first load (code 0) shows the no-network panel,
        // while every failure sets load code 4 on the adapter, shows a toast and ends a running
        // refresh as unsuccessful.
        e.printStackTrace();
        btReload.setEnabled(true);
        upFlag = false;
        if (REQUEST_CODE == 0) {//如果是第一次加载(非刷新)
            setShowState(NONETWORK);
        }
        if (recycleViewAdapter != null) {
            recycleViewAdapter.setLoadCode(4);
        }

        String str = context.getResources().getString(R.string.feed_netwoek_failed);
        ToastUtils.showToast(context.getApplicationContext(), str);
        finishRefreshAni(0, false);
    }

    /**
     * showState=0 无数据   1=无网络  2=默认加载  3=正常
     */
    public final void setShowState(int showState) {
        // Each state makes at most one of the default image, the no-network panel and the no-data
        // image visible; NORMAL hides all three, and any other value changes nothing.
        switch (showState) {
            case NODATA:
                ivDefault.setVisibility(View.GONE);
                llNonetwork.setVisibility(View.GONE);
                ivNodata.setVisibility(View.VISIBLE);
                break;
            case NONETWORK:
                ivDefault.setVisibility(View.GONE);
                llNonetwork.setVisibility(View.VISIBLE);
                ivNodata.setVisibility(View.GONE);
                break;
            case DEFAULTLOAD:
                ivDefault.setVisibility(View.VISIBLE);
                llNonetwork.setVisibility(View.GONE);
                ivNodata.setVisibility(View.GONE);
                break;
            case NORMAL:
                ivDefault.setVisibility(View.GONE);
                llNonetwork.setVisibility(View.GONE);
                ivNodata.setVisibility(View.GONE);
                break;
        }

    }

    public final void setDefaultMode() {
        // Mode 1 picks the plain drawables and colours; every other mode picks the night ones.
        if (ThemeManager.mThemeMode == 1) {
            ivDefault.setImageResource(R.drawable.default_load);
            ivNodata.setImageResource(R.drawable.newsdefault);
            ivNoNetwork.setImageResource(R.drawable.icon_nonetwork);
            btReload.setBackground(context.getResources().getDrawable(R.drawable.reload));
            btReload.setTextColor(context.getResources().getColor(R.color.unselect_text_color));
        } else {
            ivDefault.setImageResource(R.drawable.default_load_night);
            ivNodata.setImageResource(R.drawable.newsdefault_night);
            ivNoNetwork.setImageResource(R.drawable.icon_nonetwork_night);
            btReload.setBackground(context.getResources().getDrawable(R.drawable.reload_night));
            btReload.setTextColor(context.getResources().getColor(R.color.reload_night_color));
        }
    }


    /**
     * Runs through the registration made in initView and reapplies the placeholder images and
     * reload button style.
     */
    @Override
    public final void onThemeChanged() {
        setDefaultMode();
    }

    public final void deleteExpiredData() {
        // The cutoff is now minus CACHE_VALID_TIME, the same window setRequestContent() uses to
        // decide the cache is stale.
        NewsDbHelper.getInstance(code).deleteOlderByUpDataTime(System.currentTimeMillis() - Condata.CACHE_VALID_TIME);
    }
}
