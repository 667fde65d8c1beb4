/*
 * Tests the feed SDK through its public entry points against the stub news server. Before each
 * test, the server starts, the SDK is pointed at it and initialised, the feed is loaded into a
 * bare activity, and setup waits until the "top" category has a list. The listener keeps the
 * presenter, whose view pager holds one page per category, and the tests find those pages through
 * the managers stored as view tags. The tests cover the first page, refresh, paging, item detail,
 * the video category, night colours and failure with the server down. Where it matters, they check
 * the JSON requests that the server recorded.
 */
package com.ralrilor.app.feed.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.feed.sdk.bean.RecContentBean;
import com.ralrilor.app.feed.sdk.initialize.FeedSdk;
import com.ralrilor.app.feed.sdk.presenter.FeedContentPresenter;
import com.ralrilor.app.feed.sdk.theme.ThemeManager;
import com.ralrilor.app.feed.sdk.utils.ShowSdkUtils;
import com.ralrilor.app.feed.sdk.view.contentview.NewsDetailActivity;
import com.ralrilor.app.feed.sdk.view.contentview.NewsDetailVideoActivity;
import com.ralrilor.app.feed.sdk.view.contentview.RecycleViewManager;
import com.ralrilor.app.feed.sdk.view.contentview.VideoRecyclerViewManager;
import com.ralrilor.app.feed.stub.NewsServer;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The feed SDK's jobs, with the SDK started as a host starts it and the local news server behind it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedSdkTest {
    private NewsServer server;
    private AppCompatActivity activity;
    /**
     * Set by the SDK listener when the feed view arrives; null until then.
     */
    private FeedContentPresenter presenter;

    @Before
    public void startFeed() throws Exception {
        server = NewsServer.start();
        FeedSdk.serverUrl = server.url();
        FeedSdk.init(RuntimeEnvironment.getApplication(), "test-app", "test-gaid");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedSdk.loadFeed(activity, new ShowSdkUtils.SdkListener() {
            @Override
            public void onSdkResponse(View view, FeedContentPresenter feedPresenter) {
                activity.setContentView(view);
                presenter = feedPresenter;
            }

            @Override
            public void onSdkError(Exception e) {
            }
        }, false, false, 0);
        // Setup ends only when the top page exists and its adapter holds a list, so every test
        // starts with the first page loaded.
        waitFor(() -> news("top") != null && news("top").recycleViewAdapter.list != null);
    }

    @After
    public void stopServer() {
        server.stop();
        // Restores theme mode 1, because the night-mode test sets 2 and the theme outlives the
        // test.
        ThemeManager.setThemeMode(1);
    }

    @Test
    public void showsTheCategoriesAndTheFirstPage() {
        // The stub serves three categories, and the second is titled Science.
        assertEquals(3, presenter.tabLayout.getTabCount());
        assertEquals("Science", tabText(1));
        List<RecContentBean.DataBean.ListBean> list = news("top").recycleViewAdapter.list;
        // 21 items: one pinned item followed by top-1 to top-20.
        assertEquals(21, list.size());
        assertEquals("top-pinned", list.get(0).uid);
        assertEquals("top-1", list.get(1).uid);
        assertEquals("top-20", list.get(20).uid);
        // The bound row at position 1 shows the title of list item 1, so the adapter and the view
        // agree.
        assertEquals(list.get(1).title, title(news("top").recyclerView, 1).getText().toString());
    }

    @Test
    public void refreshReplacesTheListWithUnseenNews() throws Exception {
        RecycleViewManager top = news("top");
        // Pull-to-refresh replaces the list; the wait ends when position 1 holds top-21, the first
        // item not served before.
        top.mRefreshLayout.autoRefresh();
        waitFor(() -> "top-21".equals(top.recycleViewAdapter.list.get(1).uid));
        // The size stays 21, the pinned item plus 20, so the list was replaced rather than
        // appended to.
        assertEquals(21, top.recycleViewAdapter.list.size());
        String refresh = lastRequest("/api/v3/feeds/list");
        // The refresh request carries action 3 and names top-20, the last item already shown.
        assertTrue(refresh, refresh.contains("\"action\":3") && refresh.contains("\"top-20\""));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        RecycleViewManager top = news("top");
        // Scrolling to the last item triggers load-more: 21 items plus 20 more gives 41.
        top.recyclerView.smoothScrollToPosition(top.recycleViewAdapter.getItemCount() - 1);
        waitFor(() -> top.recycleViewAdapter.list.size() == 41);
        assertEquals("top-21", top.recycleViewAdapter.list.get(21).uid);
        String more = lastRequest("/api/v3/feeds/list");
        // Load-more sends action 4 with token 20, and the new page starts at top-21 at index 21.
        assertTrue(more, more.contains("\"action\":4") && more.contains("\"token\":\"20\""));
    }

    @Test
    public void openingAnItemShowsItsDetailPage() throws Exception {
        RecycleViewManager top = news("top");
        // Position 1 holds top-1, the first item after the pinned one.
        top.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail page receives the item's page URL on the stub server, the host's app id and
        // night mode off.
        assertEquals(server.url() + "/news/top-1.html", intent.getStringExtra("URL"));
        assertEquals("test-app", intent.getStringExtra("APPID"));
        assertFalse(intent.getBooleanExtra("SHOWNIGHT", true));
        // Opening an item also reports it to the server, recorded as uid top-1 with action 2.
        waitFor(() -> server.requests.toString().contains("\"uid\":\"top-1\",\"action\":2"));

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        LinearLayout related = detail.findViewById(R.id.ll_list);
        waitFor(() -> related.getChildCount() > 0);
        // The detail page lists 12 related items, and the first carries top-1's title.
        assertEquals(12, related.getChildCount());
        assertEquals(top.recycleViewAdapter.list.get(1).title,
                ((TextView) related.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Keys other than back leave the page open; back finishes it.
        assertFalse(detail.isFinishing());
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void videosPageByOffsetAndOpenTheirPlayer() throws Exception {
        // Pager page 2 is the video category; switching without animation makes it build and load.
        presenter.contentVp.setCurrentItem(2, false);
        waitFor(() -> video() != null && video().recycleViewAdapter.list != null);
        // The first video page holds 20 items; scrolling to the end loads 5 more, making 25.
        assertEquals(20, video().recycleViewAdapter.list.size());
        video().recyclerView.smoothScrollToPosition(20);
        waitFor(() -> video().recycleViewAdapter.list.size() == 25);

        // Clears the starts recorded so far, so the next intent read is the one the click starts.
        shadowOf(activity).clearNextStartedActivities();
        // Scrolling back and idling binds row 0 before it is clicked.
        video().recyclerView.scrollToPosition(0);
        idle();
        video().recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The player receives the video's file URL on the stub server.
        assertEquals(server.url() + "/videos/video-1.mp4", intent.getStringExtra("videoUrl"));
    }

    @Test
    public void nightModeRecoloursTheList() {
        // Theme mode 2 is night; idling lets the views recolour.
        ThemeManager.setThemeMode(2);
        idle();
        int night = activity.getResources().getColorStateList(R.color.item_title_color_night).getDefaultColor();
        assertEquals(night, title(news("top").recyclerView, 2).getCurrentTextColor());
        // The selected tab at index 0 must use the night tab colour for state_selected; the 0
        // argument is only the fallback when no state matches.
        int tabNight = activity.getResources().getColorStateList(R.color.tab_text_color_night)
                .getColorForState(new int[]{android.R.attr.state_selected}, 0);
        assertEquals(tabNight, ((TextView) presenter.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab))
                .getCurrentTextColor());
    }

    @Test
    public void withTheServerDownThePageShowsItsCachedList() throws Exception {
        // With the server stopped, moving to page 2 drops the top page from the pager, as the null
        // check shows. Returning to page 0 rebuilds the top page without the network.
        server.stop();
        presenter.contentVp.setCurrentItem(2, false);
        idle();
        assertEquals(null, news("top"));
        presenter.contentVp.setCurrentItem(0, false);
        // Waits until the rebuilt page exists and has stopped refreshing.
        waitFor(() -> news("top") != null && news("top").mRefreshLayout.getState() != RefreshState.Refreshing);

        RecycleViewManager top = news("top");
        // The cached list is the 20 items without the pinned one, starting at top-1; no no-network
        // panel shows, only the failure toast.
        assertEquals(20, top.recycleViewAdapter.list.size());
        assertEquals("top-1", top.recycleViewAdapter.list.get(0).uid);
        assertEquals(View.GONE, top.llNonetwork.getVisibility());
        assertEquals(activity.getString(R.string.feed_netwoek_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCategoryRequestShowsReloadWhichRetries() throws Exception {
        server.stop();
        // A one-element array lets the anonymous listener hand the reported error back to the
        // test.
        final Exception[] reported = new Exception[1];
        FeedSdk.loadFeed(activity, new ShowSdkUtils.SdkListener() {
            @Override
            public void onSdkResponse(View view, FeedContentPresenter feedPresenter) {
                activity.setContentView(view);
                presenter = feedPresenter;
            }

            @Override
            public void onSdkError(Exception e) {
                reported[0] = e;
            }
        }, false, false, 0);
        waitFor(() -> reported[0] != null);
        // The failed category request shows the no-network panel with an enabled reload button.
        assertEquals(View.VISIBLE, presenter.llNonetwork.getVisibility());
        assertTrue(presenter.btReload.isEnabled());

        // A newly started server, with serverUrl updated to it, answers the retry; reload hides
        // the container and the three categories appear.
        server = NewsServer.start();
        FeedSdk.serverUrl = server.url();
        presenter.btReload.performClick();
        waitFor(() -> presenter.nestedRelativeLayout.getVisibility() == View.GONE);
        assertEquals(3, presenter.tabLayout.getTabCount());
    }

    /**
     * Pager children carry their manager as the view tag, and only built pages are children, so a
     * page that is not built gives null.
     */
    private RecycleViewManager news(String code) {
        for (int i = 0; i < presenter.contentVp.getChildCount(); i++) {
            Object tag = presenter.contentVp.getChildAt(i).getTag();
            if (tag instanceof RecycleViewManager && ((RecycleViewManager) tag).code.equals(code)) {
                return (RecycleViewManager) tag;
            }
        }
        return null;
    }

    /**
     * Returns the first video manager among the pager's children, or null.
     */
    private VideoRecyclerViewManager video() {
        for (int i = 0; i < presenter.contentVp.getChildCount(); i++) {
            if (presenter.contentVp.getChildAt(i).getTag() instanceof VideoRecyclerViewManager) {
                return (VideoRecyclerViewManager) presenter.contentVp.getChildAt(i).getTag();
            }
        }
        return null;
    }

    private String tabText(int index) {
        return ((TextView) presenter.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.tv_tab)).getText().toString();
    }

    private static TextView title(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title);
    }

    /**
     * Recorded requests start with their path and a space, and the last match is the most recent;
     * the loop reads a snapshot array.
     */
    private String lastRequest(String path) {
        String last = null;
        for (String request : server.requests.toArray(new String[0])) {
            if (request.startsWith(path + " ")) {
                last = request;
            }
        }
        return last;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls for up to 10 seconds of real time, idling 100 ms of looper time and sleeping 10 ms per
     * round, and fails with "timed out" if the condition never holds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            Thread.sleep(10);
        }
    }
}
