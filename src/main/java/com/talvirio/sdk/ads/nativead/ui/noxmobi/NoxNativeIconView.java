/*
 * Renders a NativeAd as a compact icon tile. initView inflates the layout and looks up the icon,
 * title, call-to-action and ad flag views. show checks the ad, pushes the inherited style values
 * onto those views through relayoutView, binds the title and icon, and puts one click handler on
 * the whole tile. reportEvent selects SDK-reported clicks and impressions or a local handler that
 * only opens the ad link and notifies the listener. initView must have run before show, because
 * relayoutView and show use the fields it fills.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.nativead.NativeAdClickListener;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeIconView;
import com.talvirio.sdk.ads.nativead.ui.SquareRoundImageView;
import com.talvirio.sdk.util.AppUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.utils.GlideLoader;

import com.bumptech.glide.request.RequestOptions;

public class NoxNativeIconView extends BaseNativeIconView {
    public static final String TAG = "NoxNativeIconView";

    /**
     * All filled by initView. The layout-param casts in relayoutView assume the icon, title and
     * call to action sit in a LinearLayout and the flag sits in a RelativeLayout in that XML;
     * another parent type throws ClassCastException.
     */
    public View rootView;
    public SquareRoundImageView squareRoundImageView;
    public TextView titleView;
    public TextView callToAction;
    public ImageView adFlag;

    /**
     * Read only inside show, so a change affects the next show call, not a click handler that is
     * already installed.
     */
    public boolean reportEvent = true;

    public NoxNativeIconView(Context context) {
        super(context, null, 0);
    }

    public NoxNativeIconView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public NoxNativeIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Float dimensions are cast to int, which truncates: a margin of 12.7 becomes 12. Background,
     * title color, title size and line count are always applied. The call-to-action colors, text
     * size and drawable are skipped when 0, so 0 means keep the layout's value; set after the
     * background color, the drawable replaces it when both are given.
     */
    private void relayoutView(){
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) squareRoundImageView.getLayoutParams();
        iconLayoutParams.rightMargin = (int) iconRightMargin;
        iconLayoutParams.topMargin = (int) iconTopMargin;
        iconLayoutParams.leftMargin = (int) iconLeftMargin;
        iconLayoutParams.bottomMargin = (int) iconBottomMargin;

        // A non-positive width keeps the width from the XML; the same rule holds for the ad flag
        // below.
        if (iconWidth > 0) {
            iconLayoutParams.width = (int) iconWidth;
        }
        squareRoundImageView.setLayoutParams(iconLayoutParams);

        LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        textViewLayoutParams.topMargin = (int) innerPadding;
        titleView.setLayoutParams(textViewLayoutParams);

        setBackgroundColor(backgroundColor);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(titleSize);
        titleView.setLines(titleLines);


        LinearLayout.LayoutParams callToActionLayoutParams = (LinearLayout.LayoutParams) callToAction.getLayoutParams();
        callToActionLayoutParams.leftMargin = (int) iconCallToActionLeftMargin;
        callToActionLayoutParams.topMargin = (int) iconCallToActionTopMargin;
        callToActionLayoutParams.rightMargin = (int) iconCallToActionRightMargin;
        callToActionLayoutParams.bottomMargin = (int) iconCallToActionBottomMargin;
        callToAction.setLayoutParams(callToActionLayoutParams);

        if (iconCallToActionBackgroundColor != 0) {
            callToAction.setBackgroundColor(iconCallToActionBackgroundColor);
        }

        if (iconCallToActionTextSize != 0) {
            callToAction.setTextSize(iconCallToActionTextSize);
        }

        if (iconCallToActionTextColor != 0) {
            callToAction.setTextColor(iconCallToActionTextColor);
        }

        if (iconCallToActionBackgroundDrawable!=0){
            callToAction.setBackgroundResource(iconCallToActionBackgroundDrawable);
        }

        RelativeLayout.LayoutParams adFlagParams = (RelativeLayout.LayoutParams) adFlag.getLayoutParams();
        if (iconAdFlagWidth > 0) {
            adFlagParams.width = (int) iconAdFlagWidth;
        }
        if (iconAdFlagHeight > 0) {
            adFlagParams.height = (int) iconAdFlagHeight;
        }
        adFlag.setLayoutParams(adFlagParams);

        // This runs on every show, so rootView is detached and re-added each time, staying the
        // only child.
        removeAllViews();
        addView(rootView);
    }

    @Override
    public void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.native_ad_icon_layout, this, false);
        squareRoundImageView = (SquareRoundImageView) rootView.findViewById(R.id.nox_icon_image);
        titleView = (TextView) rootView.findViewById(R.id.nox_icon_text);
        callToAction = (TextView) rootView.findViewById(R.id.nox_icon_call_to_action);
        adFlag = (ImageView) rootView.findViewById(R.id.nox_icon_ad_flag);
    }


    /**
     * Only logs the event; touch handling and click dispatch stay with the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.logDebug(TAG, "onTouchEvent=====");
        return super.onTouchEvent(event);
    }

    public void setReportEvent(boolean reportEvent) {
        this.reportEvent = reportEvent;
    }

    /**
     * A null ad or empty ad id returns with code -1 before any view changes; the placement id is
     * only logged here, never checked.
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

        if (squareRoundImageView !=null) {
            squareRoundImageView.setRoundCornerRadius(iconRoundCorner);
        }

        relayoutView();


        LogUtils.logDebug(TAG, "show ---aiadnative:" + nativeAd + "---pid:" + nativeAd.getPlacementId());

        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            titleView.setText(nativeAd.getTitle());
        }

        // The call-to-action text is always reset to the default install string; nothing from the
        // ad overrides it.
        callToAction.setText(getResources().getString(R.string.native_install_text_default));

        // Unlike the title, the URL is not checked for emptiness; the placeholder drawable fills
        // the icon while the request is pending.
        String iconUrl = nativeAd.getIconUrl();
        GlideLoader.with(context).load(iconUrl).apply2(RequestOptions.placeholderOf(R.drawable.banner_icon_default)).into
                (squareRoundImageView);

        // In the reporting branch, clicks go through NativeAdClickListener and the impression
        // reaches Noxmobi only while the manager reports the ad id as not yet shown; this method
        // never sets that state.
        if (reportEvent) {
            setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));

            boolean isNativeShowed = AdPlacementManager.getInstance().getNativeShowedState(adId);
            if (!isNativeShowed) {
                Noxmobi.getInstance().adImpression(nativeAd);

                if (listener != null) {
                    listener.onTemplateImpression();
                }
            }
        } else {
            // clicks open the ad link without being reported to the SDK
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here onTemplateClick fires before the link is opened, and no click is
                    // reported to Noxmobi.
                    if (listener != null) {
                        listener.onTemplateClick();
                    }

                    AppUtils.openAdLink(context, nativeAd, new OnAdClickOpenListener() {
                        @Override
                        public void openFailed(final int code, final String message) {
                            // The error is posted to the main looper so the listener runs on the
                            // UI thread whichever thread reports the open failure.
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
                }
            });

            // Without reporting, onTemplateImpression fires on every show, with no showed-state
            // check and no Noxmobi impression.
            if (listener != null) {
                listener.onTemplateImpression();
            }

        }

    }
}
