/*
 * Renders a NativeAd into an inflated feed layout. show checks the ad, then fills the title,
 * description, rating and icon, and mounts a NoxMediaView in the ratio container. It gives each
 * text, rating and icon view a NativeAdClickListener and reports an impression to Noxmobi while
 * the placement manager says the ad id has not been shown. currentNativeAd and noxMediaView
 * persist across show calls, so the same ad object keeps its media view and a different ad
 * replaces it. Because show changes views, Android requires it to run on the main thread.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.banner.ui.BannerRatingBar;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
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

/**
 * The view fields are public and assigned once in init, so callers can restyle them directly; show
 * never reassigns them.
 */
public class NoxNativeFeedView extends LinearLayout {
    public static final String TAG = "NoxNativeFeedView";

    /**
     * Kept from the constructor for inflation, media view creation, image loading and main-looper
     * posting inside click callbacks.
     */
    public Context context;
    public View feedView;

    public TextView feedTitle;
    public TextView feedDescription;
    public TextView feedInstallButton;
    public BannerRatingBar feedRating;
    public ImageView iconImage;
    public RatioViewContainerView ratioContainerView;

    /**
     * Together with currentNativeAd, this holds the media view for the last ad mounted; both start
     * null, so the first show that passes the placement check always builds one.
     */
    public NoxMediaView noxMediaView = null;
    /**
     * Compared by reference, not by equals, so an equal but distinct NativeAd instance still gets
     * a fresh media view.
     */
    public NativeAd currentNativeAd;


    public NoxNativeFeedView(Context context) {
        super(context, null, 0);
        this.context = context;
        init();
    }

    public NoxNativeFeedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        init();
    }

    public NoxNativeFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Inflating with attachToRoot false gives feedView layout params generated for this parent;
     * removeAllViews and addView then leave it as this LinearLayout's only child.
     */
    private void init() {
        setOrientation(VERTICAL);
        feedView = LayoutInflater.from(context).inflate(R.layout.feed_view, this, false);
        iconImage = (ImageView) feedView.findViewById(R.id.feedIconImage);
        ratioContainerView = (RatioViewContainerView) feedView.findViewById(R.id.feed_container_view);
        feedTitle = (TextView) feedView.findViewById(R.id.feedTitle);
        feedRating = (BannerRatingBar) feedView.findViewById(R.id.feedRating);
        feedDescription = (TextView) feedView.findViewById(R.id.feedDescription);
        feedInstallButton = (TextView) feedView.findViewById(R.id.feedInstallButton);
        removeAllViews();
        addView(feedView);
    }


    /**
     * Only a null ad or an empty ad id returns before any view is touched. An empty placement id
     * is detected after the title, description and rating are written, so a rejected ad can leave
     * its text behind. Each failure reaches onTemplateError as code -1 when a listener is given.
     */
    public void show(final NativeAd nativeAd, final OnNativeShowListener listener) {
        if (nativeAd == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        final String adId = nativeAd.getAdId();
        if (TextUtils.isEmpty(adId)) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        // An empty title or description leaves whatever text the previous show or the layout put
        // there.
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            feedTitle.setText(nativeAd.getTitle());
        }

        if (!TextUtils.isEmpty(nativeAd.getDesc())) {
            feedDescription.setText(nativeAd.getDesc());
        }


        // a missing or non-integer rating leaves the rating bar untouched
        int rating = 0;
        try {
            rating = Integer.parseInt(nativeAd.getRating());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // For example "4" makes the bar visible and sets rating 4, while "4.5", null or "0" all
        // end at 0 here. A non-positive result never hides a bar that an earlier ad made visible.
        if (rating>0){
            feedRating.setVisibility(VISIBLE);
            feedRating.setRating(rating);
        }

        String placementId = nativeAd.getPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        // the media view is only rebuilt when a different ad is shown
        if (currentNativeAd != nativeAd) {
            noxMediaView = new NoxMediaView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            ratioContainerView.removeAllViews();
            ratioContainerView.addView(noxMediaView, lp);
            currentNativeAd = nativeAd;
        }

        // This is called on every show, even when the media view was reused, so each call
        // registers a fresh listener bound to this call's ad and listener.
        if (noxMediaView != null) {
            noxMediaView.show(nativeAd, new NoxMediaListener() {
                @Override
                public void onMediaShowSuccess() {

                }

                @Override
                public void onMediaShowError(final int code, final String msg) {

                }

                @Override
                public void onMediaClick() {
                    Noxmobi.getInstance().adClick(nativeAd);
                    AppUtils.openAdLink(context, nativeAd, new OnAdClickOpenListener() {
                        @Override
                        public void openFailed(final int code, final String message) {
                            Handler mainHandler = new Handler(context.getMainLooper());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onTemplateError(code, message);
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
            });
        }


        String iconUrl = nativeAd.getIconUrl();
        // With an empty URL no load happens and the icon keeps its previous image.
        if (!TextUtils.isEmpty(iconUrl)) {
            GlideLoader.with(context).load(iconUrl).into(iconImage);
        }

        // Each view gets its own listener instance built for this ad, replacing any listener from
        // an earlier show.
        feedTitle.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        feedDescription.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        feedRating.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        iconImage.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        feedInstallButton.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));

        // These rectangles are filled by the visibility queries only for the debug log; nothing
        // else reads them.
        Rect r = new Rect();
        Rect dr = new Rect();

        LogUtils.logDebug(TAG, "shown???" + (View.VISIBLE == getVisibility()) + "---" + this
                .isShown() + "---" + this.getGlobalVisibleRect(r) + "---" + this
                .getLocalVisibleRect(dr));


        // the impression is reported only the first time this ad is shown
        boolean isNativeShowed = AdPlacementManager.getInstance().getNativeShowedState(adId);
        if (!isNativeShowed) {
            LogUtils.logDebug(TAG, "first    Show");
            Noxmobi.getInstance().adImpression(nativeAd);
            if (listener != null) {
                listener.onTemplateImpression();
            }
        }
    }




}
