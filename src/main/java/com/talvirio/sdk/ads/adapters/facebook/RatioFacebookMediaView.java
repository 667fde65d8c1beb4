package com.talvirio.sdk.ads.adapters.facebook;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.ads.MediaView;

/**
 * The Facebook media view of the Facebook native templates' layouts.
 */
public class RatioFacebookMediaView extends MediaView {
    public RatioFacebookMediaView(Context context) {
        super(context);
    }

    public RatioFacebookMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
