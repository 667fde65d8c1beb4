package com.talvirio.sdk.ads.nativead.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Slot for the icon of a custom native ad; the filler adds the icon image into it.
 */
public class NoxAdIconView extends FrameLayout {
    public NoxAdIconView(Context context) {
        super(context);
    }

    public NoxAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
