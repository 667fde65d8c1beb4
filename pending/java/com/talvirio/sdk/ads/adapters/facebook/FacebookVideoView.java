/*
 * Shows a Facebook native ad in a fixed video-ad template and sets it up for clicks. show inflates
 * a NativeAdLayout wrapper, lets inflateView fill it, then makes it this frame's only child.
 * inflateView fills in the advertiser name and button text and places the AdChoices view. It
 * registers the ad last, after every clickable view exists and holds its text.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.export.entity.AiadVideo;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class FacebookVideoView extends FrameLayout {

    public static final String TAG = "FacebookVideoView";

    public FacebookVideoView(Context context) {
        super(context);
    }

    public FacebookVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void inflateView(NativeAd ad, NativeAdLayout container) {
        // Releases the views the ad was registered with before, so a repeated show does not leave
        // one ad tied to two layouts.
        ad.unregisterView();
        // The template is inflated unattached and added after clearing, so the wrapper holds only
        // this template even on repeated calls.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_template_video_view, container, false);
        container.removeAllViews();
        container.addView(view);
        RatioFacebookMediaView mediaView = view.findViewById(R.id.ad_facebook_video_media_view);
        AdIconView adIconView = view.findViewById(R.id.ad_facebook_video_icon);
        TextView ad_facebook_template_video_title = view.findViewById(R.id.ad_facebook_template_video_title);
        TextView ad_facebook_video_call_to_action = view.findViewById(R.id.ad_facebook_video_call_to_action);
        // Place the AdChoices options view into its container.
        RelativeLayout choicesContainer = view.findViewById(R.id.ad_facebook_video_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), ad, container);
        choicesContainer.removeAllViews();
        choicesContainer.addView(adOptionsView);

        adIconView.setVisibility(VISIBLE);
        // When the advertiser name is empty, the title keeps the text the layout defines.
        if (!TextUtils.isEmpty(ad.getAdvertiserName())) {
            ad_facebook_template_video_title.setText(ad.getAdvertiserName());
        }
        // Falls back to the fixed label INSTALL when the ad has no call-to-action or its text is
        // empty.
        if (ad.hasCallToAction() && !TextUtils.isEmpty(ad.getAdCallToAction())) {
            ad_facebook_video_call_to_action.setText(ad.getAdCallToAction());
        } else {
            ad_facebook_video_call_to_action.setText("INSTALL");
        }
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(ad_facebook_template_video_title);
        clickableViews.add(ad_facebook_video_call_to_action);
        clickableViews.add(mediaView);
        clickableViews.add(adIconView);
        // A tap on the title, the button, the media or the icon opens the ad, and the media and
        // icon views are also passed for the SDK to fill.
        ad.registerViewForInteraction(view, mediaView, adIconView, clickableViews);
    }

    public void show(AiadVideo video, NativeAd ad) {
        // A null ad changes nothing, so any ad already on screen stays.
        if (ad == null) {
            return;
        }
        // The wrapper is inflated against this view for its layout params, and it is attached only
        // after inflateView has filled it.
        NativeAdLayout container = (NativeAdLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_native_container, this, false);
        inflateView(ad, container);
        removeAllViews();
        addView(container);
    }
}
