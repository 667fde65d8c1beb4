/*
 * Runs the feed SDK the way a host app would and prints what it shows instead of asserting. It
 * starts the stub news server, points the SDK at it, initialises the SDK with the application and
 * two ids, and loads the feed into a bare activity. It polls until the news list has rows, then
 * prints the category tab labels and each row's title and source before stopping the server.
 */
package com.ralrilor.app.feed.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.feed.sdk.initialize.FeedSdk;
import com.ralrilor.app.feed.sdk.presenter.FeedContentPresenter;
import com.ralrilor.app.feed.sdk.utils.ShowSdkUtils;
import com.ralrilor.app.feed.stub.NewsServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A host of the feed SDK: starts the local news server, starts the SDK as an application does,
 * shows the feed in an activity and prints its categories and the news rows on screen.
 * Run: mvn -B test -Dtest=FeedExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedExample {
    @Test
    public void showsTheFeed() throws Exception {
        NewsServer server = NewsServer.start();
        // The SDK sends its requests to this static URL, so it is set before init and loadFeed.
        FeedSdk.serverUrl = server.url();
        FeedSdk.init(RuntimeEnvironment.getApplication(), "example-app", "example-gaid");

        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The listener receives the feed's root view and makes it the activity's content, so the
        // view lookups below can find it.
        FeedSdk.loadFeed(activity, new ShowSdkUtils.SdkListener() {
            @Override
            public void onSdkResponse(View view, FeedContentPresenter presenter) {
                activity.setContentView(view);
            }

            @Override
            public void onSdkError(Exception e) {
                // A failure is only printed; the list below then stays null or empty.
                System.out.println("feed failed: " + e);
            }
        }, false, false, 0);

        RecyclerView list = null;
        // Polls for up to 10 seconds of real time, advancing the looper 100 ms per round, and
        // stops once the list has more than one child.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = activity.findViewById(R.id.recycleview_show);
            if (list != null && list.getChildCount() > 1) {
                break;
            }
        }
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        System.out.println("Categories:");
        // Each tab uses a custom view, whose tv_tab text is the category name.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  " + ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText());
        }
        System.out.println("News on screen:");
        // The null check covers a list that never appeared before the timeout.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            TextView source = list.getChildAt(i).findViewById(R.id.tv_source);
            // Rows without a title view are skipped.
            if (title != null) {
                System.out.println("  " + title.getText() + "  (" + source.getText() + ")");
            }
        }
        server.stop();
    }
}
