/*
 * Full-screen Activity that hosts the shared VideoWebController's WebView and, for rewarded ads, a
 * bottom banner showing the ad's icon and game name. onCreate sets up the window, builds the
 * layout, binds this activity to the controller and then fills the banner. Lifecycle callbacks
 * forward visibility, timer and teardown events to the controller. The back key is ignored until
 * the controller reports a play result, after which back closes the video through the controller.
 * Results of opening the ad link from the banner come back through openCallback.
 */
package com.talvirio.sdk.ads.videoplay.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.entity.VideoAdEntity;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.utils.GlideLoader;
import com.talvirio.sdk.utils.RoundedBitmapTransform;

import com.bumptech.glide.request.RequestOptions;

public class AdContainerActivity extends Activity {

    public WebView webView;
    public RelativeLayout rootLayout;
    public Bundle savedInstanceState = null;

    public ImageView bannerImage;
    public TextView bannerTitle;
    public LinearLayout bannerRoot;

    /**
     * Placeholder for the bottom banner; it is inflated only for rewarded ads, so bannerImage,
     * bannerTitle and bannerRoot stay null for other types.
     */
    public ViewStub bannerStub;

    public OpenCallback openCallback;

    /**
     * Static accessors let the runnables in this package reach the banner title and the callback
     * of a given activity.
     */
    public static TextView getBannerTitle(AdContainerActivity activity) {
        return activity.bannerTitle;
    }

    public static OpenCallback getOpenCallback(AdContainerActivity activity) {
        return activity.openCallback;
    }

    /**
     * 创建activity时初始化的运行的内容
     */
    private void createLayout() {
        // The root fills the screen; the WebView fills the root and the banner stub is aligned to
        // its bottom.
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams webLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //将activity和controller做绑定
        VideoWebController.getInstance().bindActivity(this);
        //获取Webview对象。
        webView = VideoWebController.getInstance().getOrCreateWebView();

        // Tapping the WebView resumes the controller's web timers through ContainerClickListener.
        webView.setOnClickListener(new ContainerClickListener(this));

        rootLayout.removeAllViews();

        rootLayout.addView(webView, webLp);

        final RelativeLayout.LayoutParams rewardedBannerLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rewardedBannerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerStub = new ViewStub(this);
        bannerStub.setLayoutResource(R.layout.layout_video_bottom_banner);
        // Added after the WebView, so RelativeLayout draws the banner on top of it.
        rootLayout.addView(bannerStub, rewardedBannerLp);
    }

    private void bindBanner(){
        // The controller is loaded before isRewardedType and getAd are queried.
        VideoWebController.getInstance().loadController();

        if(VideoWebController.getInstance().isRewardedType()){
            // Inflating replaces the stub with the banner layout so the findViewById calls below
            // can find its views; a stub can be inflated only once, so bindBanner must run once
            // per activity.
            bannerStub.inflate();

            bannerImage = findViewById(R.id.videoBottomBannerImage);
            bannerRoot = findViewById(R.id.videoBottomBannerRootLayout);
            bannerTitle = findViewById(R.id.videoBottomBannerTitle);

            VideoAd ad = VideoWebController.getInstance().getAd();
            // With no ad or no entity the banner stays inflated but empty and has no click
            // listener.
            if(ad == null) return;

            VideoAdEntity entity = ad.getEntity();
            if(entity == null) return;

            // Without an icon URL the image view is hidden; otherwise Glide loads it with rounded
            // corners and a default icon as placeholder.
            if(TextUtils.isEmpty(entity.getIconImg())){
                bannerImage.setVisibility(View.GONE);
            }else{
                GlideLoader.with(this)
                        .load(entity.getIconImg())
                        .apply2(RequestOptions.bitmapTransform(new RoundedBitmapTransform(this)))
                        .apply2(RequestOptions.placeholderOf(R.drawable.banner_icon_default))
                        .into(bannerImage);
            }

            // The title shows the game name, and a tap anywhere on its parent row opens the ad
            // link through BannerClickListener.
            bannerTitle.setText(entity.getGameName());
            ((View)bannerTitle.getParent()).setOnClickListener(new BannerClickListener(this, ad));
        }
    }

    public void hideBanner(){
        // Posting to the UI thread lets hideBanner be called from any thread.
        runOnUiThread(new HideBannerRunnable(this));
    }

    public void setOpenCallback(OpenCallback callback){
        this.openCallback = callback;
    }

    /**
     * 初始化window显示：无标题、全屏、横屏还是竖屏。
     */
    public void setupWindow() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An orientation value of 1 gives portrait; any other value, including 0, gives landscape.
        this.setRequestedOrientation(VideoWebController.getInstance().getOrientation() == 1 ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {

        // Before the play result arrives back does nothing; afterwards it closes the video through
        // the controller, and super is never called, so the activity is not finished here.
        if (VideoWebController.getInstance().isPlayResultReceived()) {
            VideoWebController.getInstance().onVideoClosed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the SDK is unavailable the activity finishes before any window or layout setup, so
        // it is never bound to the controller; onDestroy still calls the controller, and webView
        // is null there.
        if (Noxmobi.getInstance().isSDKAvailable() == false) {
            finish();
            return;
        }

        // setupWindow must run before setContentView, since requestWindowFeature throws once
        // content has been set.
        setupWindow();
        //创建WebView和底部banner的布局。
        createLayout();
        //设置界面。
        setContentView(rootLayout);
        // bindBanner runs after setContentView so that findViewById searches the new content.
        bindBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁Webview。
        VideoWebController.getInstance().destroyWebView();
        // The controller's WebView is destroyed and the controller reset before this activity
        // destroys and detaches its own reference.
        VideoWebController.getInstance().reset();
        if(null != webView){
            webView.destroy();
            rootLayout.removeView(webView);
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so onBackPressed is not reached until the play
        // result arrives; other keys always pass through.
        if (!VideoWebController.getInstance().isPlayResultReceived()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        // While paused the screen may sleep again and the page is told it is not visible.
        this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        VideoWebController.getInstance().sendViewInvisible();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    //正常回到活动界面后，执行
    @SuppressLint("NewApi")
    @Override
    public void onResume() {

        super.onResume();

        // While shown, the screen stays on, web timers resume and the page is told it is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        VideoWebController.getInstance().resumeWebTimers();
        VideoWebController.getInstance().sendViewVisible();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps a reference to the latest saved state; it stays null until the first save.
        savedInstanceState = outState;

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logDebug("AdContainerActivity", "onStop");

    }

    /**
     * Results of opening the ad link from the banner, delivered on the UI thread by
     * OpenSuccessRunnable and OpenFailedRunnable.
     */
    public interface OpenCallback{
        void openSuccess();
        void openFailed(int code, String message);
    }
}
