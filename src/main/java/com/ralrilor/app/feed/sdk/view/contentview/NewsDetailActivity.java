/*
 * Shows a news article in a WebView built in code and, beneath it, a related-content list fetched
 * from the feed server. onCreate reads the launch extras, configures and loads the WebView, then
 * calls setRequest. The HTTP task reports back through onResponse, which fills the list and
 * optional adverts, or through onError, which shows the no-network panel. The list stays hidden
 * until the custom scroll view reports an offset above 200 while the list has rows. Time between
 * onResume and onPause is posted as a log record, and tapping a related row logs a click and opens
 * another instance of this activity with the same settings.
 */
package com.ralrilor.app.feed.sdk.view.contentview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.admob.AdNativeInstallUtils;
import com.ralrilor.app.feed.sdk.bean.RecContentBean;
import com.ralrilor.app.feed.sdk.initialize.FeedSdk;
import com.ralrilor.app.feed.sdk.net.HttpResponseListener;
import com.ralrilor.app.feed.sdk.net.HttpTask;
import com.ralrilor.app.feed.sdk.utils.CreateJsonUtils;
import com.ralrilor.app.feed.sdk.utils.EmptyUtils;
import com.ralrilor.app.feed.sdk.utils.HandlerUtils;
import com.ralrilor.app.feed.sdk.utils.ImageLoaderUtils;
import com.ralrilor.app.feed.sdk.utils.ParseJsonUtils;
import com.ralrilor.app.feed.sdk.widget.CustomScrollview;

import java.util.List;

public class NewsDetailActivity extends AppCompatActivity implements HttpResponseListener{

    private String uid;
    /**
     * Milliseconds timestamp of the last onResume; onPause subtracts it from the current time to
     * get the stay time it logs.
     */
    private long initTime;
    /**
     * Static, so one value is shared by every instance of this activity, including those stacked
     * by tapping related rows; onPause uses it to post the stay-time log once per resume, and
     * onCreate and onResume reset it.
     */
    private static boolean jumpFlag = false;
    String url;
    String typecode;
    String appid;
    String detailpid;
    String recommendpid;
    boolean showAdvert;
    boolean  shownight;
    boolean  ishavepic;
    String source;
    private View overspreadView;

    LinearLayout llListLayout;
    private FrameLayout frameLayout;
    CustomScrollview detailScrollview;
    LinearLayout llNonetwork;
    Button btReload;
    private LinearLayout llWebview;
    WebView topWebview;
    private ImageView apptitleback;
    private TextView aboutTv;

    /**
     * Set once the related list has been revealed, so later scroll events skip the check and never
     * hide it again.
     */
    boolean showFlag;
    LinearLayout aboutLl;
    ImageView ivDefaultLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        jumpFlag = false;
        if (getIntent() != null) {
            Intent intent = getIntent();
            url = intent.getStringExtra("URL");
            typecode = intent.getStringExtra("TYPECODE");
            uid = intent.getStringExtra("UID");
            appid = intent.getStringExtra("APPID");
            detailpid = intent.getStringExtra("DETAILPID");
            recommendpid = intent.getStringExtra("RECOMMENDPID");
            showAdvert = intent.getBooleanExtra("SHOWADVERT", false);
            shownight = intent.getBooleanExtra("SHOWNIGHT", false);
            // Defaults to true, so pictures are shown unless the launcher passes false; false
            // blocks network images in the WebView and skips thumbnails in the related rows.
            ishavepic = intent.getBooleanExtra("ISHAVEPIC", true);
            source = intent.getStringExtra("SOURCE");
        }

        overspreadView = findViewById(R.id.overspread_view);
        llListLayout = findViewById(R.id.ll_list);
        frameLayout = findViewById(R.id.fl_advert_view);
        detailScrollview = findViewById(R.id.detail_scrollview);
        llNonetwork = findViewById(R.id.ll_nonetwork);
        btReload = findViewById(R.id.bt_reload);
        llWebview = findViewById(R.id.ll_webview);
        // Created in code rather than inflated, configured below and only then added to llWebview;
        // onDestroy detaches it from that parent before destroying it.
        topWebview = new WebView(this);
        aboutLl = findViewById(R.id.about_ll);
        ivDefaultLoad = findViewById(R.id.iv_default_load);
        apptitleback = findViewById(R.id.app_title_back);
        aboutTv = findViewById(R.id.about_tv);
        aboutTv.getPaint().setFakeBoldText(true);

        apptitleback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (topWebview != null && topWebview.getSettings() != null) {
            topWebview.setLongClickable(true);
            // Returning true consumes the long press, so the WebView's own long-press handling
            // does not run.
            topWebview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            WebSettings webSettings = topWebview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setAllowFileAccess(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            if (!ishavepic) {
                webSettings.setBlockNetworkImage(true);
            }

            // setMixedContentMode exists only from API 21, so older devices skip the call.
            if (Build.VERSION.SDK_INT >= 21) {
                topWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            topWebview.setWebViewClient(webViewClient);
            topWebview.setWebChromeClient(webChromeClient);
            topWebview.loadUrl(url);
            llWebview.addView(topWebview);
        }
        // The related-content request runs alongside the page load; its result arrives later in
        // onResponse or onError.
        setRequest();
        detailScrollview.setOnChangeScrollListener(new CustomScrollview.OnChangeScrollListener() {
            @Override
            public void onScrollChange(int h) {
                // For example, h of 250 with three rows in llListLayout shows the heading and list
                // and sets showFlag; at h 150, or with no rows yet, nothing changes and a later
                // scroll can still reveal them.
                if (h > 200 && !showFlag) {
                    if (llListLayout != null && llListLayout.getChildCount() > 0) {
                        aboutLl.setVisibility(View.VISIBLE);
                        llListLayout.setVisibility(View.VISIBLE);
                        showFlag = true;
                    }
                }
            }
        });
        //重新加载
        btReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats both the page load and the related request; the button stays disabled
                // until onResponse or onError re-enables it, so a second tap cannot start another
                // request while one is pending.
                if (topWebview != null && !EmptyUtils.isStrEmpty(url)) {
                    topWebview.loadUrl(url);
                    setRequest();
                    btReload.setEnabled(false);
                }
            }
        });
    }

    private WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every new page start returns the scroll view to the top, shows the loading
            // placeholder and hides the no-network panel left by an earlier failure.
            if (detailScrollview != null) {
                detailScrollview.scrollTo(0, 0);
            }
            ivDefaultLoad.setVisibility(View.VISIBLE);
            llNonetwork.setVisibility(View.GONE);
        }
        // webview加载失败时调用
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs from 0 to 100; the placeholder goes away once it passes 60, so 61
            // hides it while 60 keeps it.
            if (newProgress > 60) {
                if (ivDefaultLoad.getVisibility() == View.VISIBLE) {
                    ivDefaultLoad.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 设置网络接口
     */
    final void setRequest () {
        // The request body carries this screen's typecode, uid and appid, and passing this as
        // listener routes the result to onResponse or onError.
        String json = CreateJsonUtils.aboutNewsJson(this, typecode, uid, appid);
        HttpTask httpTask = new HttpTask(FeedSdk.serverUrl + "/api/v3/feeds/about", json, this);
        httpTask.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        initTime = System.currentTimeMillis();
        jumpFlag = false;
        // Checked on every resume, so the night overlay follows the SHOWNIGHT extra each time the
        // screen returns.
        overspreadView.setVisibility(shownight ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posted with a null listener, so no reply is handled; setting jumpFlag afterwards stops a
        // second log before the next onResume.
        if (!jumpFlag) {
            // For example, resumed at 10000 ms and paused at 25000 ms gives a stayTime of 15000.
            long stayTime = System.currentTimeMillis() - initTime;
            String json = CreateJsonUtils.hitPoint2(this, typecode, uid, appid, stayTime, source);
            HttpTask httpTask = new HttpTask(FeedSdk.serverUrl + "/api/feeds/log", json, null);
            httpTask.execute();
            jumpFlag = true;
        }
    }

    @Override
    public void onDestroy() {
        //强制回收
        Glide.get(this).clearMemory();
        // Cleanup runs only while the WebView still sits in a ViewGroup parent; it is detached
        // first, then cleared, pointed at a blank page and destroyed.
        if (topWebview != null) {
            if (topWebview.getParent() != null) {
                if (topWebview.getParent() instanceof ViewGroup) {
                    topWebview.removeAllViews();
                    ((ViewGroup) topWebview.getParent()).removeView(topWebview);
                    topWebview.getSettings().setJavaScriptEnabled(false);
                    topWebview.clearFormData();
                    topWebview.clearMatches();
                    topWebview.clearSslPreferences();
                    topWebview.clearDisappearingChildren();
                    topWebview.clearHistory();
                    topWebview.clearAnimation();
                    topWebview.loadUrl("about:blank");
                    topWebview.freeMemory();
                    topWebview.destroy();
                    topWebview = null;
                }
            }
        }
        // Passing null removes every pending callback and message on the handler returned by
        // HandlerUtils.getMainHandler.
        HandlerUtils.getMainHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResponse(String jsonStr) {
        // Re-enabled before parsing, so the reload button works again even when the body is empty
        // or yields no list.
        btReload.setEnabled(true);
        //获取广告
        if (showAdvert) {
            // The top advert is requested with detailpid on every response, including after a
            // reload.
            AdNativeInstallUtils.installAd(this, frameLayout, R.layout.recycleview_admob_item_ad, detailpid);
        }
        if (!EmptyUtils.isStrEmpty(jsonStr)) {
            RecContentBean bean = ParseJsonUtils.getContentListBean(jsonStr);
            if (bean != null) {
                if (bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {
                    List<RecContentBean.DataBean.ListBean> list = bean.data.list;
                    // Old rows are cleared first, so a reload replaces the list instead of
                    // appending to it.
                    llListLayout.removeAllViews();
                    for (int i = 0; i < list.size(); i++) {
                        final RecContentBean.DataBean.ListBean listBean = list.get(i);
                        if (listBean != null) {
                            // Type 1 adds a one-picture news row, type 4 adds an advert row using
                            // recommendpid; any other type, or a null entry, adds nothing.
                            int position = listBean.type;
                            switch (position) {
                                case 1:
                                    View oneView = View.inflate(this, R.layout.recycleview_onepic_item, null);
                                    ImageView ivRight = oneView.findViewById(R.id.iv_right);
                                    TextView tvTitle = oneView.findViewById(R.id.tv_title);
                                    TextView tvSource = oneView.findViewById(R.id.tv_source);
                                    // The thumbnail loads only when pictures are allowed and the
                                    // first picture is present; otherwise the image view keeps its
                                    // inflated state.
                                    if (ishavepic && (listBean.pics != null && listBean.pics.size() > 0 && listBean.pics.get(0) != null)) {
                                        ImageLoaderUtils.loadRoundedPic(listBean.pics.get(0), ivRight);
                                    }
                                    String title = listBean.title;
                                    String src = listBean.src;
                                    // A title or source that EmptyUtils reports as empty is shown
                                    // as a dash.
                                    tvTitle.setText(EmptyUtils.isStrEmpty(title) ? "-" : title);
                                    tvSource.setText(EmptyUtils.isStrEmpty(src) ? "-" : src);
                                    llListLayout.addView(oneView);
                                    oneView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The click is logged with the tapped row's uid before
                                            // the next screen opens.
                                            String json = CreateJsonUtils.hitPoint1(NewsDetailActivity.this, typecode, listBean.uid, appid);
                                            HttpTask httpTask = new HttpTask(FeedSdk.serverUrl + "/api/feeds/log", json, null);
                                            httpTask.execute();

                                            // The new instance takes the row's url and uid but
                                            // keeps this screen's typecode, appid, advert ids and
                                            // display flags.
                                            Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                                            intent.putExtra("URL", listBean.url);
                                            intent.putExtra("TYPECODE", typecode);
                                            intent.putExtra("UID", listBean.uid);
                                            intent.putExtra("APPID", appid);
                                            intent.putExtra("DETAILPID", detailpid);
                                            intent.putExtra("RECOMMENDPID", recommendpid);
                                            intent.putExtra("SHOWADVERT", showAdvert);
                                            intent.putExtra("SHOWNIGHT", shownight);
                                            intent.putExtra("ISHAVEPIC", ishavepic);
                                            intent.putExtra("SOURCE", source);
                                            startActivity(intent);
                                        }
                                    });
                                    break;
                                case 4:
                                    ViewGroup adAdmobGroup = (ViewGroup) View.inflate(this, R.layout.recycleview_admob_item, null);
                                    AdNativeInstallUtils.installAd(this, adAdmobGroup, R.layout.recycleview_admob_item_ad, recommendpid);
                                    llListLayout.addView(adAdmobGroup);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        new StringBuilder("请求失败---").append(e.toString());
        // On failure the reload button is re-enabled and the no-network panel shown; rows already
        // in the list stay as they were.
        btReload.setEnabled(true);
        llNonetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
