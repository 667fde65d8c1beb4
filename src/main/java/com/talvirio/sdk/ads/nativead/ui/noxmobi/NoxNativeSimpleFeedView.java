/*
 * Feed-style native ad view that inflates a layout with an icon, title, description and install
 * button, then fills it from a NativeAd in show(). The constructors chain to the three-argument
 * form, which stores the context and runs init(), so the child views exist before show() is
 * called. show() checks the ad, copies any non-empty text and the icon URL into the views, and
 * makes each child view forward clicks to a NativeAdClickListener. It reports an impression when
 * the placement manager has no shown state for the ad. Errors and impressions go to the optional
 * OnNativeShowListener.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.NativeAdClickListener;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.utils.GlideLoader;
import com.talvirio.sdk.utils.RoundedBitmapTransform;

import com.bumptech.glide.request.RequestOptions;

public class NoxNativeSimpleFeedView extends FrameLayout {

    public static final String TAG = "NoxNativeSimpleFeedView";
    /**
     * Context kept from construction and reused for inflation, image loading and the click
     * listeners.
     */
    public Context context;
    public ImageView simpleFeedIcon;
    public TextView simpleFeedTitle;
    public TextView simpleFeedDesc;
    public TextView simpleFeedInstallButton;

    public NoxNativeSimpleFeedView(Context context) {
        this(context, null);
    }

    public NoxNativeSimpleFeedView(Context context,
                                   AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoxNativeSimpleFeedView(Context context,
                                   AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private void init() {
        // Inflated with attachToRoot false, so the layout itself is returned rather than this
        // frame; it is attached explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.simple_feed_view, this, false);
        simpleFeedIcon = view.findViewById(R.id.simpleFeedIconImage);
        simpleFeedTitle = view.findViewById(R.id.simpleFeedTitle);
        simpleFeedDesc = view.findViewById(R.id.simpleFeedDesc);
        simpleFeedInstallButton = view.findViewById(R.id.simpleFeedInstallButton);

        // Clearing children first means the frame holds only the one inflated layout.
        removeAllViews();
        addView(view);
    }

    public void show(NativeAd nativeAd, OnNativeShowListener nativeShowListener) {
        // A null ad and an ad with an empty id are both reported as error -1 and leave the views
        // untouched; the listener may be null.
        if(nativeAd == null){
            if(nativeShowListener!=null){
                nativeShowListener.onTemplateError(-1,"ad source error");
            }
            return;
        }
        String adId = nativeAd.getAdId();
        if(TextUtils.isEmpty(adId)){
            if(nativeShowListener!=null){
                nativeShowListener.onTemplateError(-1,"ad source error");
            }
            return;
        }
        // Empty fields are skipped, so a reused view keeps its previous text or icon instead of
        // being cleared.
        if(!TextUtils.isEmpty(nativeAd.getTitle())){
            simpleFeedTitle.setText(nativeAd.getTitle());
        }

        if(!TextUtils.isEmpty(nativeAd.getDesc())){
            simpleFeedDesc.setText(nativeAd.getDesc());
        }

        if(!TextUtils.isEmpty(nativeAd.getIconUrl())){
            // The icon shows a default placeholder while loading and is drawn through a
            // rounded-corner bitmap transform.
            GlideLoader.with(context).load(nativeAd.getIconUrl())
                    .apply2(RequestOptions.placeholderOf(R.drawable.banner_icon_default))
                    .apply2(RequestOptions.bitmapTransform(new RoundedBitmapTransform(context)))
                    .into(simpleFeedIcon);
        }

        // Each view gets its own listener bound to this ad, so tapping any of the four parts
        // handles the same ad click.
        simpleFeedTitle.setOnClickListener(new NativeAdClickListener(context,nativeAd,nativeShowListener));
        simpleFeedDesc.setOnClickListener(new NativeAdClickListener(context,nativeAd,nativeShowListener));
        simpleFeedIcon.setOnClickListener(new NativeAdClickListener(context,nativeAd,nativeShowListener));
        simpleFeedInstallButton.setOnClickListener(new NativeAdClickListener(context,nativeAd,nativeShowListener));
        LogUtils.logDebug(TAG,"isshown::::"+isShown());
        // The impression is counted and reported only when the placement manager has no shown
        // state recorded for this ad id; this method reads that state but does not write it.
        if(!AdPlacementManager.getInstance().getNativeShowedState(adId)){
            Noxmobi.getInstance().adImpression(nativeAd);
            if(nativeShowListener!=null){
                nativeShowListener.onTemplateImpression();
            }
        }

    }
}
