/*
 * Carries a pending web download until the storage permission result arrives. On grant, it picks
 * the URL and MIME type and starts the download unless DownloadHelper marks that URL as still
 * being parsed. It then closes the tab if the tab's WebView has no history. On denial it shows a
 * toast.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;

public class DownloadPermissionCallback implements PermissionUtils.SimpleCallback{

    public final String mimeType;
    public final String url;
    public final String userAgent;
    public final BrowserTab tab;
    public final String contentDisposition;
    public final String cookies;
    public final long contentLength;
    public final WebView webView;
    public final TabController owner;
    public DownloadPermissionCallback(TabController owner, final String url,
                                      final String mimeType, final BrowserTab tab, String userAgent,
                                      String contentDisposition, String cookies,WebView webView,long contentLength) {
        this.owner = owner;
        this.url = url;
        this.mimeType = mimeType;
        this.tab=tab;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.cookies = cookies;
        this.webView = webView;
        this.contentLength = contentLength;
    }
    @Override
    public void onGranted() {
        // Cleared on every outcome, even when the activity is null and nothing else runs.
        ScreenshotSettings.isRequestingPermission = false;
        if(owner.activity !=null){

            String downloadUrl = url;
            String downloadMimeType =mimeType;
            // Video tabs download the page itself rather than the clicked link, using the tab's
            // page URL with a generic video MIME type.
            if(TabController.isVideoTab(owner, tab)){
                downloadUrl=tab.getPageUrl();
                // For this one page URL the controller's current WebView URL is used instead; that
                // WebView is the current one, not necessarily tab's.
                if("https://tv.line.me/".equals(downloadUrl)){
                    downloadUrl=owner.getCurrentWebView().getUrl();
                }
                downloadMimeType="video/*";
            }
            Activity activity = owner.activity;
            webView.isPrivateBrowsingEnabled();
            // A missing entry counts as not being parsed, so unknown URLs download directly; only
            // an entry of true shows the toast instead.
            Boolean inParser = DownloadHelper.stateMap.get(downloadUrl);
            if(inParser != null && inParser){
                ToastUtils.show(activity, activity.getResources().getString(R.string.current_url_in_parser));
            }else{
                DownloadHelper.startDownload(activity,
                       downloadUrl,userAgent,contentDisposition,downloadMimeType,
                        cookies,contentLength);
            }
            // An empty back/forward list means the tab holds no page history. The current tab is
            // closed through closeCurrentTab and any other tab through closeTab.
            if(webView.copyBackForwardList().getSize()==0){
                //空白页才会关闭tab
                if(tab == owner.tabManager.getCurrentTab()){
                    owner.closeCurrentTab();
                }else{
                    owner.closeTab(tab);
                }
            }
        }
    }
    @Override
    public void onDenied() {
        // Cleared on denial too, before the null check on the activity.
        ScreenshotSettings.isRequestingPermission = false;
        Activity activity = owner.activity;
        if(activity !=null){
            ToastUtils.show(activity, activity.getResources().getString(R.string.reject_permission_sdcard), 0);
        }
    }
}
