/*
 * Runs one video feed page. It builds the list inside a pull-to-refresh layout that sits over
 * placeholder images, sends list requests to the feed server and, as the HTTP listener, turns each
 * reply into adapter updates or a placeholder state. setRequestContent starts a request and sets
 * upFlag, so only one request runs at a time; onResponse and onError clear the flag and close the
 * refresh animation. REQUEST_CODE, saved when a request starts, tells both reply handlers whether
 * to replace the list or append to it. The page also follows theme changes by swapping its
 * placeholder images and reload-button styling between a day set and a night set.
 */
package com.ralrilor.app.feed.sdk.view.contentview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.bean.RecVideoContentBean;
import com.ralrilor.app.feed.sdk.initialize.FeedSdk;
import com.ralrilor.app.feed.sdk.net.HttpResponseListener;
import com.ralrilor.app.feed.sdk.net.HttpTask;
import com.ralrilor.app.feed.sdk.presenter.FeedContentPresenter;
import com.ralrilor.app.feed.sdk.theme.NightModeInterface;
import com.ralrilor.app.feed.sdk.theme.ThemeManager;
import com.ralrilor.app.feed.sdk.utils.CreateJsonUtils;
import com.ralrilor.app.feed.sdk.utils.EmptyUtils;
import com.ralrilor.app.feed.sdk.utils.ParseJsonUtils;
import com.ralrilor.app.feed.sdk.utils.SPUtils;
import com.ralrilor.app.feed.sdk.utils.ToastUtils;
import com.ralrilor.app.feed.sdk.view.adapter.VideoRecyclerViewAdapter;
import com.ralrilor.app.feed.sdk.widget.CustomHeader;
import com.ralrilor.app.feed.sdk.widget.NestedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;
import java.util.Map;

public final class VideoRecyclerViewManager implements HttpResponseListener, NightModeInterface {
    public RecyclerView recyclerView;
    public SmartRefreshLayout swipeRefreshLayout;
    public LinearLayout llNonetwork;
    public NestedImageView ivDefault, ivNoNetwork, ivNodata;
    public Button btReload;
    public VideoRecyclerViewAdapter recycleViewAdapter;
    public Context context;
    /**
     * View states for setShowState. Each state shows at most one placeholder, and NORMAL hides all
     * of them so the list shows through.
     */
    private final int NODATA = 0, NONETWORK = 1, DEFAULTLOAD = 2, NORMAL = 3;
    /**
     * Kind of the pending request, read by both reply handlers: 0 and 1 replace the adapter's
     * list, and 2 appends to it. Only 0 lets an empty or failed reply switch the page to a
     * placeholder.
     */
    private int REQUEST_CODE = 0;
    String code;
    /**
     * upFlag is true while a request is pending and blocks new ones. isBottom is set when an
     * append request comes back empty, and it is cleared when the next request starts.
     */
    boolean upFlag, isBottom;
    FeedContentPresenter.VideoItemClickListener videoItemClickListener;
    public boolean nightMode;
    /**
     * Key into the stored last-uid map, so pages that share the same code keep separate markers.
     */
    private final int windowIndex;

    public VideoRecyclerViewManager(Context context, String code, FeedContentPresenter.VideoItemClickListener videoItemClickListener, boolean nightMode, int windowIndex) {
        this.context = context;
        this.code = code;
        this.videoItemClickListener = videoItemClickListener;
        this.nightMode = nightMode;
        this.windowIndex = windowIndex;
    }

    /**
     * Builds the page (the list in its refresh layout, over the placeholders) in the current
     * theme, wires its listeners and requests the first page.
     */
    public View initView(Context context, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.feed_page, container, false);
        recyclerView = view.findViewById(R.id.recycleview_show);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        ivDefault = view.findViewById(R.id.iv_default);
        ivNodata = view.findViewById(R.id.iv_nodata);
        ivNoNetwork = view.findViewById(R.id.iv_nonetwork);
        llNonetwork = view.findViewById(R.id.ll_nonetwork);
        btReload = view.findViewById(R.id.bt_reload);
        swipeRefreshLayout.setRefreshHeader(new CustomHeader(context));
        swipeRefreshLayout.setOnRefreshListener(new VideoRefreshListener(this));
        recycleViewAdapter = new VideoRecyclerViewAdapter(context);
        recycleViewAdapter.onItemClickListener = new VideoListItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(recycleViewAdapter);
        recyclerView.addOnScrollListener(new VideoLoadMoreListener(this));
        btReload.setOnClickListener(new VideoReloadClickListener(this));
        ThemeManager.registerThemeChangeListener(this);
        onThemeChanged();
        setShowState(DEFAULTLOAD);
        // First request: empty uid, offset 0 and kind 0, so an empty reply shows the no-data image
        // and a failure shows the no-network layout.
        setRequestContent("", 0, 0);
        return view;
    }

    // Starts a video list request unless one is already running
    public void setRequestContent(String uid, int offset, int requestCode) {
        // Calls made while a request is pending are dropped, not queued, and the new uid, offset
        // and kind are lost.
        if (!upFlag) {
            String param = CreateJsonUtils.feedContentJson(context, code, uid, "", offset);
            new HttpTask(FeedSdk.serverUrl + "/api/videos/list", param, this).execute();
            REQUEST_CODE = requestCode;
            upFlag = true;
            isBottom = false;
        }
    }

    @Override
    public void onResponse(String result) {
        // Both reply paths re-enable the reload button, so it can be disabled while a request
        // runs.
        btReload.setEnabled(true);
        int count = 0;
        // Placeholders are hidden before parsing, and the else branch below may show the no-data
        // image again for kind 0.
        setShowState(NORMAL);
        // An empty body only ends the animation with count 0 and frees the request slot. The list
        // stays as it was.
        if (EmptyUtils.isStrEmpty(result)) {
            finishRefreshAni(count, true);
            upFlag = false;
            return;
        }
        RecVideoContentBean bean = ParseJsonUtils.getRecVideoContentBean(result);
        // A reply counts as content only when its code is "0" and its list is non-empty; anything
        // else takes the else branch.
        if (bean != null && "0".equals(bean.code) && bean.data != null && bean.data.list != null && bean.data.list.size() != 0) {
            List<RecVideoContentBean.DataBean.ListBean> list = bean.data.list;
            // The uid saved by storeLastRefreshUid for this window is looked up in the new list,
            // and its index is the number of new items shown by the header. For uids [x, y, z]
            // with z saved, count is 2.
            String lastUid = (String) SPUtils.getInstance().getMap(code + "_last_uid").get(String.valueOf(windowIndex));
            count = getRefreshCount(list, lastUid);
            if (recycleViewAdapter != null) {
                switch (REQUEST_CODE) {
                    case 0:
                        recycleViewAdapter.pullRefreshData(list);
                        break;
                    case 1:
                        recycleViewAdapter.pullRefreshData(list);
                        break;
                    case 2:
                        // Appends the page to the adapter's existing list and redraws the whole
                        // list. This step runs only when the adapter already holds a list.
                        if (recycleViewAdapter.list != null) {
                            recycleViewAdapter.list.addAll(list);
                            recycleViewAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        } else {
            // An empty reply to the first load shows the no-data image. An empty reply to an
            // append request marks the bottom and sets the adapter's load code to 2. For kind 1,
            // only the animation ends.
            if (REQUEST_CODE == 0) {
                setShowState(NODATA);
            } else if (REQUEST_CODE == 2) {
                if (recycleViewAdapter != null) {
                    isBottom = true;
                    recycleViewAdapter.setLoadCode(2);
                }
            }
        }
        finishRefreshAni(count, true);
        upFlag = false;
    }

    /**
     * Returns the index of the first item whose uid equals lastUid. It returns 0 when lastUid is
     * null, is absent, or matches the first item, so those cases look the same to the header.
     */
    private static int getRefreshCount(List<RecVideoContentBean.DataBean.ListBean> list, String lastUid) {
        for (int i = 0; i < list.size(); i++) {
            String uid = list.get(i).uid;
            if (uid != null && uid.equals(lastUid)) { //比较最后一次刷新位置
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        int count = 0;
        finishRefreshAni(count, false);
        btReload.setEnabled(true);
        // Only a failed first load switches to the no-network layout. Other kinds keep the current
        // list, set the adapter's load code to 4, and every failure shows a toast.
        if (REQUEST_CODE == 0) {
            setShowState(NONETWORK);
        }
        if (recycleViewAdapter != null) {
            recycleViewAdapter.setLoadCode(4);
        }
        upFlag = false;
        String failreason = context.getResources().getString(R.string.feed_netwoek_failed);
        ToastUtils.showToast(context.getApplicationContext(), failreason);
    }

    /**
     * Does nothing unless the layout is in the Refreshing state. It gives count to a CustomHeader
     * and passes bool to finishRefresh as the success flag.
     */
    private void finishRefreshAni(int count, boolean bool) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.getState() == RefreshState.Refreshing) {
            RefreshHeader refreshHeader = swipeRefreshLayout.getRefreshHeader();
            if (refreshHeader instanceof CustomHeader) {
                ((CustomHeader) refreshHeader).setRefreshCount(count);
            }
            swipeRefreshLayout.finishRefresh(bool);
            // Half a second after the refresh finishes, pull-to-refresh is switched off on the
            // layout.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setEnableRefresh(false);
                }
            }, 500);
        }
    }

    /**
     * Reads the whole map for this code, replaces only this window's entry and writes the map
     * back, so entries for other windows survive. onResponse compares the next list against this
     * value.
     */
    public void storeLastRefreshUid(String uid) {//第一条数据的id
        Map<String, String> lastUidMap = SPUtils.getInstance().getMap(code + "_last_uid");
        lastUidMap.put(String.valueOf(windowIndex), uid);
        SPUtils.getInstance().put(code + "_last_uid", lastUidMap);
    }

    public void setShowState(int state) {
        switch (state) {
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

    @Override
    public void onThemeChanged() {
        // Mode 1 selects the day drawables and any other value selects the night ones. This runs
        // once from initView and again on each change reported through the registration.
        if (ThemeManager.mThemeMode == 1) {
            ivDefault.setImageResource(R.drawable.default_video);
            ivNodata.setImageResource(R.drawable.newsdefault);
            ivNoNetwork.setImageResource(R.drawable.icon_nonetwork);
            btReload.setBackground(context.getResources().getDrawable(R.drawable.reload));
            btReload.setTextColor(context.getResources().getColor(R.color.unselect_text_color));

        } else {
            ivDefault.setImageResource(R.drawable.default_video_night);
            ivNodata.setImageResource(R.drawable.newsdefault_night);
            ivNoNetwork.setImageResource(R.drawable.icon_nonetwork_night);
            btReload.setBackground(context.getResources().getDrawable(R.drawable.reload_night));
            btReload.setTextColor(context.getResources().getColor(R.color.reload_night_color));
        }
    }

    long lastTime = 0;
}
