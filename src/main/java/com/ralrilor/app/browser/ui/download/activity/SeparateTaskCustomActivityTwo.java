/*
 * Displays a downloaded file or an online URL in its own WebView, with no tab browser behind it.
 * onCreate uses URL mode when the fileUrl extra is non-empty; otherwise it loads the file at
 * filePath and closes if the file is missing. startWithFile and startWithUrl build the matching
 * intents. For fullscreen web content, showCustomView puts the supplied view inside a gesture
 * layout on the window decor, hides the WebView, enters fullscreen and applies the requested
 * orientation; exitCustomView undoes those steps using the state saved there. Back leaves
 * fullscreen first, then walks the WebView history, then closes.
 */
package com.ralrilor.app.browser.ui.download.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.android.webkit.CookieManager;
import com.ralrilor.android.webkit.WebChromeClient;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.ui.main.BrowserWebView;
import com.ralrilor.app.browser.ui.main.CustomNavigationBar;
import com.ralrilor.app.browser.widget.progressbar.ToolbarProgressBar;

import java.io.File;

import unnamed.DeviceUtils;
import unnamed.DownloadChromeClient;
import com.ralrilor.app.browser.ui.download.anim.DragContentView;
import unnamed.DownloadWebViewClient;
import unnamed.ScreenshotSettings;
import unnamed.StringHelper;
import unnamed.ThemeUtils;
import unnamed.ThemedActivity;
import unnamed.VideoGestureController;
import unnamed.VideoGestureLayout;
import unnamed.WebViewSettings;
import unnamed.DownloadDatabase;

public class SeparateTaskCustomActivityTwo extends ThemedActivity {

    public WebView webView;
    public ImageView backButton;
    public TextView fileTitleView;
    public TextView fileTypeView;

    public String filePath;
    public String fileName;
    public String fileUrl;

    /**
     * True when the intent carried a non-empty fileUrl; it is also passed to
     * WebViewSettings.configure.
     */
    public boolean isUrlMode = false;

    public FrameLayout webContainer;
    public ToolbarProgressBar progressBar;
    /**
     * Set only by setFullscreen; onBackPressed checks it to decide whether back leaves fullscreen.
     */
    public boolean isFullscreen;
    /**
     * Refreshed on every window focus change. When true, showCustomView shows the navigation bar
     * and exitCustomView hides it again.
     */
    public boolean navBarHidden;

    public ViewStub customBarStub;
    public ViewStub fileTitleStub;

    /**
     * customView, customViewCallback, originalOrientation and videoContainer are set together in
     * showCustomView and are used and cleared in exitCustomView.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public int originalOrientation;
    public VideoGestureLayout videoContainer;

    /**
     * A single MATCH_PARENT parameter object, used both for the custom view inside its container
     * and for the container inside the decor view.
     */
    public static final FrameLayout.LayoutParams fullscreenLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public static ToolbarProgressBar getProgressBar(SeparateTaskCustomActivityTwo activity) {
        return activity.progressBar;
    }

    /**
     * Fullscreen hides the status bar and stops drawing system bar backgrounds. Leaving fullscreen
     * restores both and clears system UI flags on the visible view, which is the custom view if
     * present, otherwise the WebView. ScreenshotSettings.isFullscreen mirrors the state.
     */
    public void setFullscreen(boolean fullscreen) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (fullscreen) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        } else {
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attributes.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            if (customView != null) {
                customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        window.setAttributes(attributes);
        isFullscreen = fullscreen;
        ScreenshotSettings.isFullscreen = fullscreen;
    }

    @Override
    public void onBackPressed() {
        // Fullscreen video is closed before any history navigation, and the activity closes only
        // when the page cannot go back.
        if (isFullscreen) {
            exitCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_separate_task_custom_two);
        filePath = getIntent().getStringExtra("filePath");
        fileName = getIntent().getStringExtra("fileName");
        fileUrl = getIntent().getStringExtra("fileUrl");
        getIntent().getStringExtra("fileExten");

        if (!TextUtils.isEmpty(fileUrl)) {
            isUrlMode = true;
        } else {
            isUrlMode = false;
            // Without a URL, filePath must be present, since new File(null) throws.
            File file = new File(filePath);
            if (!file.exists()) {
                finish();
                return;
            }
            // Local files get a black status bar and a black window.
            applyStatusBarColor(getResources().getColor(R.color.black));
            ThemeUtils.applyWindowColor(getWindow(), R.color.black, true);
        }

        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);

        customBarStub = (ViewStub) findViewById(R.id.view_stub_custom_bar);
        fileTitleStub = (ViewStub) findViewById(R.id.file_title_view_stub);
        webContainer = (FrameLayout) findViewById(R.id.web_container);
        webView = new BrowserWebView(this, null, android.R.attr.webViewStyle, false);
        // Detached from any existing parent before being added, since a view can have only one
        // parent.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.resumeTimers();
        webContainer.addView(webView);
        // The parameters come from the container after addView; when present, they are set to fill
        // the container.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(params);
        }

        progressBar = (ToolbarProgressBar) findViewById(R.id.progress);
        WebViewSettings.configure(webView, isUrlMode);
        webView.setWebViewClient(new DownloadWebViewClient(this));
        webView.setWebChromeClient(new DownloadChromeClient(this));
        if (isUrlMode) {
            CustomNavigationBar bar = (CustomNavigationBar) customBarStub.inflate();
            bar.bindUrl(fileUrl, this::finish);
            webView.loadUrl(fileUrl);
        } else {
            // findViewById checks the view's own id first, so this returns the same stub found
            // above, which is then inflated.
            ViewStub fileTitleStub = (ViewStub) this.fileTitleStub.findViewById(R.id.file_title_view_stub);
            View fileTitleView = fileTitleStub.inflate();
            backButton = (ImageView) fileTitleView.findViewById(R.id.iv_back);
            this.fileTitleView = (TextView) fileTitleView.findViewById(R.id.tv_file_title);
            fileTypeView = (TextView) fileTitleView.findViewById(R.id.tv_type);
            fileTypeView.setText(R.string.file_type);
            fileTypeView.setVisibility(View.GONE);
            this.fileTitleView.setText(fileName);
            backButton.setColorFilter(getResources().getColor(R.color.nox_color_ffbdbdbd));
            backButton.setOnClickListener(v -> exitActivity());
            // The database record for this path decides how the file is loaded.
            Download download = DownloadDatabase.Holder.INSTANCE.findByPath(filePath);
            String url = StringHelper.newBuilder("file:///").append(filePath).toString();
            if (download != null && download.isOfflinePage) {
                String originalUrl = download.originalUrl;
                // For a saved offline page, cookies stored for the page's original address are
                // copied onto the file URL before it loads, so the saved copy sees the same
                // cookies.
                CookieManager.getInstance().setAcceptCookie(true);
                String cookie = CookieManager.getInstance().getCookie(originalUrl);
                CookieManager.getInstance().setCookie(url, cookie);
                webView.loadUrl(url);
            } else {
                // Other files load only if they still exist at this point; otherwise the activity
                // closes.
                File file = new File(filePath);
                if (!file.exists()) {
                    finish();
                } else {
                    webView.loadUrl(url);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Clears the cache and destroys the WebView, and only then detaches it from the
            // container.
            webView.clearCache(false);
            webView.destroy();
            webContainer.removeView(webView);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the activity's pause to the WebView; onResume forwards resume and also restarts
        // its timers.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Recorded here so that fullscreen video can return the navigation bar to the state it had
        // before.
        navBarHidden = DeviceUtils.isNavigationBarHidden(this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    public final void exitActivity() {
        finish();
    }

    public void exitCustomView() {
        // The WebView is made visible again even when no custom view is present; in that case this
        // is the only work done.
        webView.setVisibility(View.VISIBLE);
        if (customView == null) {
            return;
        }
        setFullscreen(false);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        // Besides the video container, the last DragContentView found among the decor's children
        // is removed. If none is found, the index stays -1 and nothing more is removed.
        decorView.removeView(videoContainer);
        int indicatorIndex = -1;
        for (int i = 0; i < decorView.getChildCount(); i++) {
            if (decorView.getChildAt(i) instanceof DragContentView) {
                indicatorIndex = i;
            }
        }
        if (indicatorIndex >= 0)
            decorView.removeViewAt(indicatorIndex);
        videoContainer = null;
        customView = null;
        // References are cleared before the web content is told the view is hidden. Then the
        // orientation saved in showCustomView is restored, and a navigation bar that was hidden
        // before is hidden again.
        customViewCallback.onCustomViewHidden();
        setRequestedOrientation(originalOrientation);
        if (navBarHidden) {
            DeviceUtils.setNavigationBarHidden(this, true);
        }
    }

    /**
     * The extra keys must match those read in onCreate. No fileUrl is set, so the activity opens
     * in file mode; the new-task flag is added when the context is not an activity.
     */
    public static void startWithFile(Context context, String filePath, String fileName, String fileExtension) {
        Intent intent = new Intent(context, SeparateTaskCustomActivityTwo.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileExten", fileExtension);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only fileUrl is set, which puts the activity in URL mode.
     */
    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, SeparateTaskCustomActivityTwo.class);
        intent.putExtra("fileUrl", url);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showCustomView(SeparateTaskCustomActivityTwo activity, View view, int requestOrientation, WebChromeClient.CustomViewCallback callback) {
        // A hidden navigation bar is shown for the duration of fullscreen playback; exitCustomView
        // hides it again.
        if (activity.navBarHidden) {
            DeviceUtils.setNavigationBarHidden(activity, false);
        }
        // The current orientation is saved before the requested one is applied, so exitCustomView
        // can restore it.
        activity.originalOrientation = activity.getRequestedOrientation();
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        activity.videoContainer = new VideoGestureLayout(activity);
        VideoGestureController controller = new VideoGestureController(activity);
        activity.videoContainer.setVideoGestureListener(controller);
        // The gesture container wraps the view and sets up its lock view. It is then added last to
        // the decor view, drawing above the content, before its fullscreen overlay is added.
        activity.videoContainer.addView(view, fullscreenLayoutParams);
        activity.videoContainer.initLockView();
        decorView.addView(activity.videoContainer, fullscreenLayoutParams);
        activity.videoContainer.addFullScreenOverlay();
        activity.customView = view;
        activity.setFullscreen(true);
        // The WebView is hidden rather than removed, so exitCustomView only needs to make it
        // visible again.
        activity.webView.setVisibility(View.INVISIBLE);
        activity.customViewCallback = callback;
        activity.setRequestedOrientation(requestOrientation);
    }
}
