package com.talvirio.sdk.ads.nativead.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Slot for the rating of a custom native ad; the filler adds a rating bar into it.
 */
public class NoxAdRatingView extends FrameLayout {
    public NoxAdRatingView(Context context) {
        super(context);
    }

    public NoxAdRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
