/*
 * Renders a native ad as a bottom-install card. Construction inflates a fixed layout, caches its
 * child views and installs that layout as the only child of this frame. show() then checks the
 * NativeAd, fills the headline, body and icon, embeds a fresh NoxMediaView in the ratio container
 * and attaches click handlers. Any failed check reports onTemplateError(-1, "ad source error") to
 * the optional listener and returns before an impression is recorded. A show() that passes every
 * check ends by recording an impression and calling onTemplateImpression, so calling show() twice
 * on the same ad reports two impressions.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.nativead.NativeAdClickListener;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.util.AppUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.utils.GlideLoader;
import com.talvirio.sdk.utils.RoundedBitmapTransform;

import com.bumptech.glide.request.RequestOptions;

public class NoxNativeBottomInstallView extends FrameLayout {

    public static final String TAG = "NoxNativeBottomInstallView";

    /**
     * Root of the inflated layout; every view field below is looked up inside it, not in this
     * frame.
     */
    public View installView;

    public RatioViewContainerView adViewContainer;
    public ImageView adAppIcon;
    public TextView adHeadline, adBody;
    public TextView adCallToAction;
    public TextView sponsoredFlag;

    /**
     * Kept for inflation, Glide loading, building the media view and creating click listeners, and
     * for the main-looper Handler used when link opening fails.
     */
    public Context context;

    /**
     * All three constructors call init(), so every view field is assigned before show() can run.
     */
    public NoxNativeBottomInstallView(Context context) {
        super(context, null, 0);
        this.context = context;
        init();
    }

    public NoxNativeBottomInstallView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        init();
    }

    public NoxNativeBottomInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        // Inflated with this frame as parent but attachToRoot false, so layout params are
        // generated for the frame and the view is attached explicitly by addView below.
        installView = LayoutInflater.from(context).inflate(R.layout.bottom_install_view, this, false);

        adViewContainer = installView.findViewById(R.id.ad_view_container);
        // The ratio is fixed at 1.91 for every ad, whatever the creative's own dimensions.
        adViewContainer.setRatio(1.91F);
        adAppIcon = installView.findViewById(R.id.ad_app_icon);
        adHeadline = installView.findViewById(R.id.ad_headline);
        adBody = installView.findViewById(R.id.ad_body);
        adCallToAction = installView.findViewById(R.id.ad_call_to_action);
        sponsoredFlag = installView.findViewById(R.id.sponsored_flag);
        // Hidden here, and nothing in this class makes it visible again.
        sponsoredFlag.setVisibility(GONE);

        // Clearing first makes installView the frame's only child.
        removeAllViews();
        addView(installView);

    }

    public void show(NativeAd nativeAd, OnNativeShowListener listener) {

        if (nativeAd == null) {

            if (listener != null) {

                listener.onTemplateError(-1,
                        "ad source error");

            }

            return;

        }

        // A null or empty ad id is rejected the same way as a missing ad.
        if (TextUtils.isEmpty(nativeAd.getAdId())) {

            if (listener != null) {

                listener.onTemplateError(-1,
                        "ad source error");

            }

            return;
        }

        // Title and description overwrite the text only when non-empty, so an empty value leaves
        // whatever text the layout or an earlier show() put there.
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {

            adHeadline.setText(nativeAd.getTitle());

        }

        if (!TextUtils.isEmpty(nativeAd.getDesc())) {

            adBody.setText(nativeAd.getDesc());
        }

        final String iconUrl = nativeAd.getIconUrl();

        // Made visible before the placement check, so it stays visible, still holding any earlier
        // media view, when that check returns early.
        adViewContainer.setVisibility(VISIBLE);
        // This check runs after the text has been set, so a rejected ad still leaves its title and
        // description on screen.
        if (TextUtils.isEmpty(nativeAd.getPlacementId())) {
            if (listener != null) {

                listener.onTemplateError(-1,
                        "ad source error");

            }
            return;

        }
        NoxMediaView nativeView = new NoxMediaView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Clearing before adding means repeated show() calls replace the media view instead of
        // stacking several.
        adViewContainer.removeAllViews();
        adViewContainer.addView(nativeView, lp);

        // The success and error callbacks are empty, so a media load failure never reaches the
        // OnNativeShowListener; only clicks are forwarded.
        nativeView.show(nativeAd, new NoxMediaListener() {
            @Override
            public void onMediaShowSuccess() {

            }

            @Override
            public void onMediaClick() {
                // The click is recorded before the link is opened. onTemplateClick below fires as
                // soon as openAdLink returns, without waiting for the open to succeed or fail.
                Noxmobi.getInstance().adClick(nativeAd);
                AppUtils.openAdLink(context, nativeAd, new OnAdClickOpenListener() {
                    @Override
                    public void openFailed(final int code, final String message) {
                        // Posting to the main looper delivers onTemplateError on the UI thread,
                        // whatever thread openFailed is called on.
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                if (listener != null) {

                                    listener.onTemplateError(code,
                                            message);

                                }

                            }
                        });
                        LogUtils.logDebug(TAG, "openUrl failed");

                    }

                    @Override
                    public void openSuccess() {
                        LogUtils.logDebug(TAG, "openUrl success");

                    }
                });
                if (listener != null) {

                    listener.onTemplateClick();

                }
            }

            @Override
            public void onMediaShowError(int errorCode, String errorMessage) {

            }
        });

        // A non-empty URL is loaded through Glide with a rounded-corner transform. An empty one
        // makes the icon INVISIBLE, which keeps its layout space so the neighbouring text does not
        // shift.
        if (!TextUtils.isEmpty(iconUrl)) {

            adAppIcon.setVisibility(VISIBLE);

            GlideLoader.with(context)
                    .load(iconUrl)
                    .apply2(RequestOptions.bitmapTransform(new RoundedBitmapTransform(context)))
                    .into(adAppIcon);


        } else {

            adAppIcon.setVisibility(INVISIBLE);
        }

        //设置点击事件
        adHeadline.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        // Every clickable child, the media container included, gets its own NativeAdClickListener
        // sharing the same ad and listener.
        adBody.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        adViewContainer.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        adAppIcon.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        adCallToAction.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));


        // A debug-only snapshot of visibility. The two rect calls are made only for their boolean
        // result, and the Rect objects are thrown away.
        LogUtils.logDebug(TAG, "shown???" + (getVisibility() == VISIBLE) + "---" + isShown() + "---" + getGlobalVisibleRect(new Rect()) + "---" + getLocalVisibleRect(new Rect()));
        //统计事件
        LogUtils.logDebug(TAG, "first    Show");
        // The impression is recorded unconditionally each time the method gets this far.
        Noxmobi.getInstance().adImpression(nativeAd);
        if (listener != null) {

            listener.onTemplateImpression();

        }
    }

}
