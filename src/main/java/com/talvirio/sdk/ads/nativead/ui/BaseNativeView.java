/*
 * FrameLayout base for native ad views that stores the call-to-action colors, a bottom install
 * area color and a background drawable resource id in public fields. The setters only record the
 * values, and nothing in this class applies them. The constructors pass straight through to
 * FrameLayout.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseNativeView extends FrameLayout {

    public int backgroundColor = 0;
    public int callToActionBgColor = 0;
    public int callToActionTextColor = 0;
    public int backgroundDrawable = 0;

    public BaseNativeView(Context context) {
        super(context);
    }

    public BaseNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects a drawable resource id; the default 0 is the Android value for no resource.
     */
    public void setBottomInstallBackgroundDrawable(int backgroundDrawable) {

        this.backgroundDrawable = backgroundDrawable;
    }

    public void setBottomInstallViewBgColor(int bgColor) {

        this.backgroundColor = bgColor;
    }

    public void setCallToActionBgColor(int callToActionBgColor) {

        this.callToActionBgColor = callToActionBgColor;
    }

    public void setCallToActionTextColor(int callToActionTextColor) {

        this.callToActionTextColor = callToActionTextColor;
    }

}
