/*
 * Shows or hides a download button over the page and starts a video download when it is clicked.
 * start() registers with the default EventBus and installs the click handler. stop() unregisters.
 * In between, receiveDownloadButtonEvent changes the button's visibility and margin on the main
 * thread. The tab reference is cast to TabController and the activity to TabBrowserActivity, so
 * both must be of those types.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;

import org.greenrobot.eventbus.ThreadMode;

public class SearchBarController {
    public final TextView downloadButton;
    public final TabHostCallbacks tab;
    public final Activity activity;

    public SearchBarController(TextView downloadButton, TabHostCallbacks tab, Activity activity) {
        this.downloadButton = downloadButton;
        this.tab = tab;
        this.activity = activity;
    }

    public void start() {
        // The check makes repeated start() calls safe, because registering the same subscriber
        // twice would fail.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (downloadButton != null) {
            downloadButton.setOnClickListener(v -> {
                // A click does nothing until both the tab and the activity are present.
                if (tab == null || activity == null) {
                    return;
                }
                String url = ((TabController) tab).getWebView().getUrl();
                //埋点
                if (url.contains("facebook.com")) {
                    AnalyticsLogger.logSnsDownloadClick("open_fb_post_video_download",url);
                } else if (url.contains("instagram.com")) {
                    AnalyticsLogger.logSnsDownloadClick("open_ins_post_video_download",url);
                }

                //指定文件下载
                TabBrowserActivity browserActivity = (TabBrowserActivity) activity;
                BrowserTab currentTab = browserActivity.getTabController().getCurrentTab();
                // Tabs flagged downloadBlocked ignore the click.
                if (!currentTab.downloadBlocked) {
                    // The current page URL itself is passed as the download URL, along with the
                    // current web view's user agent and the literal video/mp4.
                    browserActivity.getTabController().startDownload(currentTab, url, browserActivity.getTabController().getWebView().getSettings().getUserAgentString(), "", "video/mp4", "", 0L);
                }
            });
        }
    }

    /**
     * Delivered on the main thread because the handler changes view visibility and layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadButtonEvent(DownloadButtonEvent event) {
        StringHelper.log("Controller", event.value);
        // Every guard returns before the switch, so an incomplete state leaves the button
        // untouched.
        if (TextUtils.isEmpty(event.value)) {
            return;
        }
        if (downloadButton == null) {
            return;
        }
        if (tab == null) {
            return;
        }
        WebView webView = ((TabController) tab).getWebView();
        if (webView == null) {
            return;
        }
        String url = webView.getUrl();
        if (url == null) {
            return;
        }
        StringHelper.log("Controller", ((TabController) tab).getWebView().getUrl() + " " + event.value);
        switch (event.value) {
            case "value_show_download_button": {
                // The show request is honoured only on these particular page URLs. On any other
                // page the button keeps its current visibility.
                if (UrlUtil.isInstagramIdInvalid(url) || url.contains("https://m.facebook.com/story.php?story_fbid=")) {
                    downloadButton.setVisibility(View.VISIBLE);
                    StringHelper.log("Controller", event.value + " View.VISIBLE");
                }
                break;
            }
            case "value_hide_download_button": {
                downloadButton.setVisibility(View.GONE);
                StringHelper.log("Controller", event.value + " View.GONE");
                break;
            }
            // Unlike the show case, this shows the button whatever the URL is.
            case "value_switch_to_download_button": {
                downloadButton.setVisibility(View.VISIBLE);
                break;
            }
            case "value_switch_off_download_button": {
                downloadButton.setVisibility(View.GONE);
                break;
            }
        }

        // Runs after any value that passes the guards, even one that matches no case. The cast
        // requires the button's parent to be a FrameLayout.
        FrameLayout.LayoutParams downloadButtonLayoutParam = (FrameLayout.LayoutParams) downloadButton.getLayoutParams();
        float downloadBottomMargin = Utils.getApp().getResources().getDimension(R.dimen.base12dp);
        // getDimension returns pixels. For example, a toolbar height of 168.0 and a base12dp of
        // 36.0 give a bottom margin of 204, with any fraction truncated by the int cast.
        downloadButtonLayoutParam.bottomMargin = (int) (Utils.getApp().getResources().getDimension(R.dimen.toolbar_height)+downloadBottomMargin);
        downloadButton.setLayoutParams(downloadButtonLayoutParam);
    }
    /**
     * Pairs with start(). Without this call the bus keeps its reference to this controller.
     */
    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
