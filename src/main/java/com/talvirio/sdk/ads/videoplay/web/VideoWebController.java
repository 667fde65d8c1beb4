/*
 * Runs a video ad inside a web page through one shared controller instance. It builds a
 * JavaScript-enabled WebView, loads a cached controller page into it, and sends that page a JSON
 * play configuration as javascript: URLs posted to the bound activity's UI thread. The page
 * answers through play results, tracking events, clicks and file-save requests, which are passed
 * on to the show listener, placement manager and trackers. Flags for pending reward, reported
 * finish, received result, visibility and controller updating carry results from these answers to
 * the close path. bindActivity must come before any script is sent, and checkControllerVersion
 * decides whether playVideo runs and whether saveFiles acts.
 */
package com.talvirio.sdk.ads.videoplay.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.cache.CacheDownloadTask;
import com.talvirio.sdk.ads.cache.FileDownloadManager;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.PlacementConfig;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.entity.VideoAdEntity;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.MediationState;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.util.TimeUtils;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.log.ActionLogReporter;
import com.talvirio.sdk.salog.SALogTracker;
import com.talvirio.sdk.utils.PreferenceUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import unnamed.StringHelper;

public class VideoWebController {

    /**
     * The ad being shown, read through getAd by most methods here; they dereference it without a
     * null check, so it has to be set before any play, close or result call.
     */
    private VideoAd videoAd;
    /**
     * Lazily created shared instance; runScript reaches the activity through this field rather
     * than through this.
     */
    private static VideoWebController instance=null;

    private Activity activity;
    private Context context;
    /**
     * Player view shared across shows; destroyWebView sets it back to null so the next
     * attachContext, prepareWebView or getOrCreateWebView builds a new one.
     */
    private WebView webView = null;
    /**
     * Separate view used only by checkControllerVersion to load a new controller page, so the
     * player view keeps its current page.
     */
    private WebView preloadWebView;
    /**
     * Last play configuration built by playVideo.
     */
    private DownloadInfo webConfig;
    private boolean ready = false;
    private boolean rendered = false;
    /**
     * Set by handlePlayResult when a type 3 ad completes; onVideoClosed reports the reward once at
     * close and then clears it.
     */
    private boolean rewardPending = false;
    /**
     * Set by loadController and cleared by reset; the visibility scripts are only sent while it is
     * true.
     */
    private boolean viewVisible = false;
    /**
     * Set by handlePlayResult on any result, success or error, and cleared only by
     * resetPlayResult.
     */
    private boolean playResultReceived = false;
    //是否上报完成
    private boolean finishReported = false;

    /**
     * Cleared by reset for type 1 ads.
     */
    private AbstractAdapter videoAdapter;
    /**
     * Cleared by reset for type 3 ads; attachContext moves it to INITED unless it is already
     * AVAILABLE.
     */
    private AbstractAdapter adapter;

    /**
     * Only 0 selects the landscape end card and landscape tracker; every other value takes the
     * portrait branches.
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Default of 2 takes the portrait branches in playVideo and reportEvent.
     */
    private int orientation = 2;

    /**
     * Receives playing, finish, error, click, close and reward callbacks; each call site checks it
     * for null first.
     */
    OnAdapterVideoShowListener videoShowListener;
    private OnVideoPlacementAvailableListener placementListener;

    public WebView getWebView() {
        return this.webView;
    }

    /**
     * True while a newer controller page is being fetched: playVideo returns at once, and
     * saveFiles only works while it is true.
     */
    private boolean controllerUpdating = false;


     /**
      * Lazy creation without synchronization, so the first call is expected on one thread.
      */
     public static VideoWebController getInstance() {
        if (instance == null) {
            instance = new VideoWebController();
            LogUtils.logDebug("NoxWebViewController","NoxWebViewController is used");
        }
        return instance;
    }


    /**
     * Used for both the player view and the preload view. Playback without a user gesture lets the
     * page start the video itself, DOM storage lets page scripts keep state, and the black
     * background shows while content loads.
     */
    public WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setBackgroundColor(Color.BLACK);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new WebViewClientImpl());
        webView.setWebChromeClient(new WebChromeClientImpl());
        JsBridge jsbridge = new JsBridge();
        // Page script reaches the JsBridge object under this global name.
        webView.addJavascriptInterface(jsbridge, "NoxAd");
        webView.setDownloadListener(new WebDownloadListener(this));
        return webView;
    }

    /**
     * Builds the no-argument call text that sendViewVisible and sendViewInvisible hand to
     * runScript.
     */
    public String toJsCall(String methodName) {
        return StringHelper.concat(methodName, "();");
    }

    /**
     * JSONObject.quote wraps the params in double quotes and escapes inner quotes, so the page
     * receives the JSON as one string argument; method play with params {"a":1} gives
     * play("{\"a\":1}");.
     */
    public String buildJsCall(String methodName, String params) {
        StringBuilder sb = new StringBuilder();
        sb.append(methodName);
        sb.append("(");
        sb.append(JSONObject.quote(params));
        sb.append(");");
        return sb.toString();
    }

    /**
     * Skip path: closes the activity, tells the listener, marks the placement unavailable and
     * resets the video state. Unlike onVideoClosed it grants no reward and always resets the video
     * state, whatever the ad type.
     */
    public void onSkip() {
        if (activity != null) {
            activity.finish();
        }

        if (videoShowListener != null) {
            videoShowListener.onVideoClose();
        }

        if (placementListener != null) {
            //inform video placement is not available
            placementListener.onVideoPlacementAvailableListener(getAd().getPlacementId(), false);
        }
        LogUtils.logDebug("NoxWebViewController","adSkip---available---placementId:" + getAd().getPlacementId() + "---available:" + false);
        AdPlacementManager.getInstance().setVideoState(getAd().getPlacementId(), 0);
    }

    /**
     * The activity has to be an AdContainerActivity, or the cast throws; it registers a
     * VideoShowCallback so the container can report its open event back here.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        ((AdContainerActivity) this.activity).setOpenCallback(new VideoShowCallback(this));
    }

    public void setAdapter(AbstractAdapter adapter) {
        this.adapter = adapter;
    }

    public void setWebConfig(DownloadInfo webConfig) {
        this.webConfig = webConfig;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    /**
     * Close path, in this order: finish the activity, report close, then report any pending
     * reward, so the reward callback always follows onVideoClose. After that it resets the
     * placement state by type (3 rewarded, 1 video) and marks the placement unavailable. The
     * ad_finish_close event is sent only when handlePlayResult recorded a completed play, and that
     * flag is cleared so it is sent once.
     */
    public void onVideoClosed() {
        if (activity != null) {
            activity.finish();
        }

        if (videoShowListener != null) {
            videoShowListener.onVideoClose();
        }

        if (rewardPending) {
            //notify reward to developer if it is a rewarded ad
            if (videoShowListener != null) {
                // Reward amount comes from the placement configuration, and the placement lookup
                // result is used without a null check.
                int value = AdPlacementManager.getInstance().getPlacement(getAd().getPlacementId()).getRewardAmount();
                videoShowListener.onVideoRewarded(String.valueOf(value), getAd().getPlacementId());
            }
            rewardPending = false;
        }

        //reset rewarded state
        if(getAd().getAdType() == 3) {
            AdPlacementManager.getInstance().setRewardedState(getAd().getPlacementId(), 0);
        }

        //reset video state
        if(getAd().getAdType() == 1) {
            AdPlacementManager.getInstance().setVideoState(getAd().getPlacementId(), 0);
        }

        if (placementListener != null) {
            //inform video placement is not available
            placementListener.onVideoPlacementAvailableListener(getAd().getPlacementId(), false);
        }
        LogUtils.logDebug("NoxWebViewController","closeAdContainer---available---placementId:" + getAd().getPlacementId() + "---available:" + false);

        //if ad play complete,we send report for close ad
        if(finishReported) {
            SALogTracker.getInstance().trackVideoEvent(getAd().getPlacementId(), "ad_finish_close");
            finishReported = false;
        }

    }

    /**
     * Marks the controller ready after making sure a view exists. The adapter goes back to INITED
     * only if it is not AVAILABLE, so an ad that is already loaded keeps its state.
     */
    public void attachContext(Context context) {
        this.context = context;
        if (webView == null) {
            webView = createWebView(context);
        }
        setReady(true);
        if (adapter != null && adapter.getState() != MediationState.AVAILABLE) {
            adapter.setState(MediationState.INITED);
        }
    }

    /**
     * Builds the page's play configuration as a DownloadInfo. The fields carry: url is the video
     * source, contentDisposition is "video" or "reward", progress is the SDK level, userAgent is
     * the orientation, mimeType is the duration and contentLength is the end card path. Gson
     * serializes it, buildJsCall wraps it as one string argument, runScript posts it, and then the
     * listener hears onVideoPlaying.
     */
    public void playVideo(String methodName) {
        if(controllerUpdating) {
            return;
        }

        LogUtils.logDebug("NoxWebViewController","getConfig---createView:" + getAd().getEntity().getCreativeViewPoint());

        DownloadInfo info = new DownloadInfo();
        String videoSrc = getAd().getEntity().getVideoSrc();
        String videoPath = FileDownloadManager.getInstance().getAdSourceCachePath(context, videoSrc);
        LogUtils.logDebug("NoxWebViewController","getConfig=====>videoPath:" + videoPath);
        // A cached local copy is preferred over the remote source URL.
        info.setUrl((videoPath == null) ? videoSrc : videoPath);
        // A missing video source reports error 2006 and returns before any script is sent or
        // playing is reported.
        if(videoSrc == null) {
            if(videoShowListener!=null) {
                videoShowListener.onVideoError(2006,AiadMessage.getMsg(context,2006));
            }
            return;
        }

        // Ad types other than 1 and 3 leave the disposition unset.
        if(getAd().getAdType() == 1) {
            info.setContentDisposition("video");
        }else if(getAd().getAdType() == 3) {
            info.setContentDisposition("reward");
        }

        info.setProgress(Build.VERSION.SDK_INT);
        info.setUserAgent(String.valueOf(getOrientation()));

        String videoTime = getAd().getEntity().getVideoTime();
        String time = "";

        // If the duration can't be parsed, time stays an empty string, so the page still gets a
        // configuration, just with an empty duration.
        try {
            time = String.valueOf(TimeUtils.parseDuration(videoTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.logDebug("NoxWebViewController", "videoTimes====>" + time);
        info.setMimeType(time);//视频时长

        LogUtils.logDebug("NoxWebViewController","videoTime----" + getAd().getEntity().getVideoTime());

        String endCardSrc = "";
        // Picks the end card for the current orientation and falls back to the other one when that
        // is null. For example, orientation 0 with only a portrait card uses the portrait card;
        // with neither card it stays null.
        if (getOrientation() == 0) {
            endCardSrc = getAd().getEntity().getEndCardSrcLandscape();//根据横竖屏获取相应的结束页面
            if (endCardSrc == null && getAd().getEntity().getEndCardSrcPortrait() != null) { //如果 没有则使用另外一种
                endCardSrc = getAd().getEntity().getEndCardSrcPortrait();
            }
        } else {
            endCardSrc = getAd().getEntity().getEndCardSrcPortrait();
            if (endCardSrc == null && getAd().getEntity().getEndCardSrcLandscape() != null) {
                endCardSrc = getAd().getEntity().getEndCardSrcLandscape();
            }
        }

        String adContentPath = FileDownloadManager.getInstance().getAdSourceCachePath(context, endCardSrc);
        info.setContentLength((adContentPath != null)? adContentPath : endCardSrc);
        setWebConfig(info);
        Gson jsonMapper = new Gson();
        String json = jsonMapper.toJson(info);
        LogUtils.logDebug("NoxWebViewController","getConfig---->" + json);
        // The script is queued before the listener is told that the ad is playing.
        runScript(buildJsCall(methodName, json));
        //inform state is playing.
        if (videoShowListener != null) {
            videoShowListener.onVideoPlaying();
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public VideoAd getAd() {
        return videoAd;
    }

    /**
     * Same lazy view creation as attachContext, but it marks the view rendered instead of ready
     * and leaves the adapter alone.
     */
    public void prepareWebView(Context newContext) {
        this.context = newContext;
        if (webView == null) {
            //singleton only need create once
            webView = createWebView(newContext);
        }
        setRendered(true);
    }

    /**
     * Only the text value "0" counts as a completed play. It queues the reward for type 3 ads,
     * arms the finish-close report, counts toward frequency, hides the banner and reports
     * onVideoFinish. Any other value reports error 2006 and closes the activity.
     */
    public void handlePlayResult(String playResult) {
        playResultReceived = true;
        LogUtils.logDebug("NoxWebViewController","handlePlayResult--->" + playResult);
        Gson jsonMapper = new Gson();
        TextHolder holder = jsonMapper.fromJson(playResult, TextHolder.class);
        if (TextUtils.equals(holder.getText(), "0")) {
            if (getAd().getAdType() == 3) {
                //notify reward to developer after closing ad
                rewardPending = true;
            }
            finishReported = true;
            //for frequency control
            AdPlacementManager.getInstance().increaseFrequency(context, getAd().getPlacementId());
            if(activity!=null) {
                ((AdContainerActivity) activity).hideBanner();
            }

            if (videoShowListener != null) {
                videoShowListener.onVideoFinish();
            }
        } else {
            //playResult error
            if (videoShowListener != null) {
                videoShowListener.onVideoError(2006, AiadMessage.getMsg(context, 2006));
            }

            if (activity != null) {
                activity.finish();
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The javascript: prefix makes loadUrl run the script in the current page instead of
     * navigating. The load is posted to the UI thread because the WebView must be used there,
     * which means a bound activity is required. The view is looked up when the runnable runs, not
     * when it is posted.
     */
    public void runScript(String script) {
        script = StringHelper.builder("javascript:", script).toString();
        instance.getActivity().runOnUiThread(new JsInjectRunnable(script));
    }

    public boolean isCached(String url) {
        return FileDownloadManager.getInstance().isCached(context,url);
    }

    /**
     * The bound activity serves as the context when the view has to be created here.
     */
    public WebView getOrCreateWebView() {
        if (webView == null) {
            prepareWebView(getActivity());
        }
        return webView;
    }

    /**
     * Tells the listener, sends the common click report for the current ad, then opens the ad's
     * target through the rewarded context looked up by its key.
     */
    public void onAdClick(String url) {
        if (videoShowListener != null) {
            videoShowListener.onVideoClick();
        }

        VideoAd config = getAd();
        //common click report
        Noxmobi.getInstance().adClick(getAd());
        ((RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context")).openUrl(config);

    }

    /**
     * Expects JSON with an "event" name and sends the matching tracker list from the ad entity.
     * Unknown names do nothing, and bad JSON or a missing "event" key is caught and logged. It
     * returns early when no ad or entity is set.
     */
    public void reportEvent(final String func) {
        LogUtils.logDebug("NoxWebViewController","reportEvent---" + func);
        if(getAd() == null || getAd().getEntity() ==null)
            return;

        VideoAdEntity entity = getAd().getEntity();

        try {
            JSONObject json = new JSONObject(func);
            String event = json.getString("event");
            switch (event) {
                case "close":
                    LogUtils.logDebug("NoxWebViewController","report point:" + entity.getClosePoint());
                    ActionLogReporter.getInstance().sendTrackers(entity.getClosePoint());
                    break;
                case "creativeEndCardView":
                    // End card trackers follow orientation in the same way: 0 is landscape,
                    // anything else is portrait.
                    if (getOrientation() == 0) {
                        LogUtils.logDebug("NoxWebViewController","report point:" + entity.getEndCardSrcLandscapeCreatePoint());
                        ActionLogReporter.getInstance().sendTrackers(entity.getEndCardSrcLandscapeCreatePoint());
                    } else {
                        LogUtils.logDebug("NoxWebViewController","report point:" + entity.getEndCardSrcPortraitCreatePoint());
                        ActionLogReporter.getInstance().sendTrackers(entity.getEndCardSrcPortraitCreatePoint());
                    }
                    break;
                case "creativeView":
                    LogUtils.logDebug("NoxWebViewController","report point:" + entity.getCreativeViewPoint());
                    ActionLogReporter.getInstance().sendTrackers(entity.getCreativeViewPoint());
                    break;
                case "start":
                    LogUtils.logDebug("NoxWebViewController","report point:" + entity.getStartPoint());
                    ActionLogReporter.getInstance().sendTrackers(entity.getStartPoint());
                    break;
                case "firstQuartile":
                    LogUtils.logDebug("NoxWebViewController","report point:" + entity.getFirstQuartilePoint());
                    ActionLogReporter.getInstance().sendTrackers(entity.getFirstQuartilePoint());
                    break;
                case "midpoint":
                    LogUtils.logDebug("NoxWebViewController","report point:" + entity.getMidPoint());
                    ActionLogReporter.getInstance().sendTrackers(entity.getMidPoint());
                    break;
                case "thirdQuartile":
                    LogUtils.logDebug("NoxWebViewController","report point:" + entity.getThirdQuartilePoint());
                    ActionLogReporter.getInstance().sendTrackers(entity.getThirdQuartilePoint());
                    break;
                case "complete":
                    LogUtils.logDebug("NoxWebViewController","report point:" + entity.getCompletePoint());
                    ActionLogReporter.getInstance().sendTrackers(entity.getCompletePoint());
                    break;
                case "skip":
                    LogUtils.logDebug("NoxWebViewController","report point:" + entity.getSkipPoint());
                    ActionLogReporter.getInstance().sendTrackers(entity.getSkipPoint());
                    break;
                case "mute":
                    LogUtils.logDebug("NoxWebViewController","report point:" + entity.getMutePoint());
                    ActionLogReporter.getInstance().sendTrackers(entity.getMutePoint());
                    break;
                case "unmute":
                    LogUtils.logDebug("NoxWebViewController","report point:" + entity.getUnmutePoint());
                    ActionLogReporter.getInstance().sendTrackers(entity.getUnmutePoint());
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts while a controller update is running and the controller URL is known. Each key of
     * the JSON object starts its own CacheDownloadTask, given the URL, the key's value and a
     * callback holding the object and key; {"a":..,"b":..} starts two tasks. If the JSON is bad,
     * the error is logged and nothing starts.
     */
    public void saveFiles(String json) {
        LogUtils.logDebug("NoxWebViewController","saveFile:" + json);
        if (controllerUpdating) {
            String zipUrl = PlacementConfig.getInstance().getName();
            if (TextUtils.isEmpty(zipUrl)) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    CacheDownloadTask cacheDownloadTask = new CacheDownloadTask(zipUrl);
                    cacheDownloadTask.execute(context, jsonObject.get(key), new DownloadTaskCallback(this, jsonObject, key));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Logs load errors and requests but keeps the default handling, so navigation and loading
     * behave like a plain WebView.
     */
    private class WebViewClientImpl extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.logDebug("NoxWebViewController","onReceivedError---older--->" + errorCode + "---message:" + description);
        }

        /**
         * This request-based error overload runs on API 23 and later; the one above handles
         * earlier levels.
         */
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.logDebug("NoxWebViewController","onReceivedError--->" + error.getErrorCode() + "---message:" + error.getDescription().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            LogUtils.logDebug("NoxWebViewController","shouldInterceptRequest--->" + request.toString());
            return super.shouldInterceptRequest(view, request);
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtils.logDebug("NoxWebViewController","shouldInterceptRequest----normal:" + url);
            return super.shouldInterceptRequest(view, url);
        }

    }

    /**
     * Logs progress, console output and fullscreen custom-view events while keeping the default
     * chrome behavior.
     */
    private class WebChromeClientImpl extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.logDebug("NoxWebViewController","onProgressChanged---->progress:" + newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.logDebug("NoxWebViewController","onConsoleMessage---->" + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }


        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            LogUtils.logDebug("NoxWebViewController","onGeolocationPermissionsShowPrompt");
        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback){
            LogUtils.logDebug("NoxWebViewController","NoxWebChromeClient=====>onShowCustomView====>>>" + view);
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView(){
            LogUtils.logDebug("NoxWebViewController","NoxWebChromeClient=====>onHideCustomView====>>>");
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation,
                                     CustomViewCallback callback){
            LogUtils.logDebug("NoxWebViewController","NoxWebChromeClient==older===>onShowCustomView====>>>" + view);
            super.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    /**
     * Carries one script to the UI thread; run loads it into the player view with no extra
     * headers.
     */
    private class JsInjectRunnable implements Runnable {

        private String script;

        public JsInjectRunnable(String script) {
            this.script = script;
        }

        @Override
        public void run() {
            getWebView().loadUrl(script,null);
        }
    }

    /**
     * True when the current ad's type is 1.
     */
    public boolean isRewardedType(){
        return videoAd.getAdType() == 1;
    }

    public boolean isPlayResultReceived(){
        return playResultReceived;
    }

    public boolean isReady(){
        return ready;
    }

    /**
     * WebView.resumeTimers works process-wide, so it restarts timers for every WebView in the app,
     * not just the player.
     */
    public void resumeWebTimers(){
        if(webView!=null){
            webView.resumeTimers();
        }
    }

    public void resetPlayResult(){
        playResultReceived = false;
    }

    /**
     * Only sent between loadController and reset, while the page is marked visible.
     */
    public void sendViewInvisible(){
        if(viewVisible) {
            runScript(toJsCall("viewInvisible"));
        }
    }

    /**
     * Reads the controller page URL and version from PlacementConfig and does nothing if either is
     * empty. It reloads when the page isn't cached or the stored version differs: stored "3" with
     * config "4" triggers a reload, while stored "4" with a cached page clears the updating flag.
     * The new version is stored before the load starts, and the load goes into the preload view.
     */
    public void checkControllerVersion() {
        String htmlUrl = PlacementConfig.getInstance().getName();
        String version = PlacementConfig.getInstance().getDescription();//版本号
        if(TextUtils.isEmpty(htmlUrl) || TextUtils.isEmpty(version)) {
            return;
        }

        String controllerVersion = PreferenceUtils.getString(context, "controllerVersion", "");

        LogUtils.logInfo("NoxWebViewController", "controllerVersion---->>>>" + "currentVersion:" + version +
                "---->>>>>" + "olderVersion:" + controllerVersion);

        if(!isCached(htmlUrl) || !version.equals(controllerVersion)) {
            PreferenceUtils.putString(context, "controllerVersion", PlacementConfig.getInstance().getDescription());
            controllerUpdating = true;
            if(preloadWebView == null) {
                preloadWebView = createWebView(context);
            }
            preloadWebView.loadUrl(htmlUrl);
        } else {
            controllerUpdating = false;
        }
    }

    /**
     * Removes children and destroys the player view, then clears the field so a later call builds
     * a new one; the preload view is not touched.
     */
    public void destroyWebView() {
        if(webView!=null){
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Clears the adapter for the ad's type, the context and visibility. Until attachContext or
     * prepareWebView runs again, cache lookups here get a null context.
     */
    public void reset() {
        if(getAd().getAdType() == 3) {
            adapter = null;
        }
        if(getAd().getAdType() == 1) {
            videoAdapter = null;
        }
        context = null;
        viewVisible = false;
    }

    public void sendViewVisible(){
        if(viewVisible) {
            runScript(toJsCall("viewVisible"));
        }
    }

    /**
     * Loads the controller page from its cached config path into the player view, creating the
     * view from the activity if needed, then marks it visible so the visibility scripts are sent.
     */
    public void loadController(){
        String url = FileDownloadManager.getInstance().getConfigCachePath(context);
        LogUtils.logDebug("NoxWebViewController", "controller cache path:" + url);
        getOrCreateWebView().loadUrl(url);
        viewVisible = true;
    }
}
