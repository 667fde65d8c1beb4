/*
 * Base LinearLayout for native icon ads that holds styling values for the title, icon,
 * call-to-action and ad flag as public fields, each with a setter. The setters only store values
 * and trigger no relayout or redraw here; nothing in this class reads them. All three constructors
 * lead into the three-argument one, which records the context and then calls initView once.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseNativeIconView extends LinearLayout {

    /**
     * Assigned in the constructor before initView runs, so overrides of initView can use it.
     */
    public Context context;

    /**
     * Opaque white in ARGB form; the colors below that default to 0 are fully transparent.
     */
    public int titleColor = 0xffffffff;
    /**
     * Sizes and margins are stored exactly as given, with no unit conversion in this class.
     */
    public float titleSize = 12;
    public int backgroundColor = 0;
    public float innerPadding = 0;
    public float iconLeftMargin = 10;
    public float iconTopMargin = 10;
    public float iconRightMargin = 10;
    public float iconBottomMargin = 10;
    public float iconWidth = 0;
    public int iconRoundCorner = 0;
    public int titleLines = 1;
    public float iconCallToActionLeftMargin = 0;
    public float iconCallToActionTopMargin = 0;
    public float iconCallToActionRightMargin = 0;
    public float iconCallToActionBottomMargin = 0;
    public int iconCallToActionBackgroundColor = 0;
    public float iconCallToActionTextSize = 0;
    public int iconCallToActionTextColor =0;
    /**
     * Holds a resource id, not a color; 0 is the Android value for no resource.
     */
    public int iconCallToActionBackgroundDrawable = 0;
    public float iconAdFlagWidth = 0;
    public float iconAdFlagHeight = 0;

    public BaseNativeIconView(Context context) {
        // Delegates with defStyleAttr 0, meaning no default style attribute is applied.
        this(context, null, 0);
    }

    public BaseNativeIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNativeIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Runs inside the base constructor, so a subclass override executes before that subclass's
        // own field initializers, which may then overwrite fields the override set.
        initView();
    }

    /**
     * Empty hook that subclasses override to build their child views.
     */
    public void initView(){
    }

    public void setNativeIconRightMargin(float iconRightMargin) {
        this.iconRightMargin = iconRightMargin;
    }

    public void setNativeIconLeftMargin(float iconLeftMargin) {
        this.iconLeftMargin = iconLeftMargin;
    }

    public void setNativeIconTopMargin(float iconTopMargin) {
        this.iconTopMargin = iconTopMargin;
    }

    public void setNativeIconBottomMargin(float iconBottomMargin) {
        this.iconBottomMargin = iconBottomMargin;
    }

    /**
     * Sets all four icon margins to one value, overwriting earlier per-side values; per-side
     * setters called afterwards change single sides again.
     */
    public void setNativeIconMargin(float iconMargin) {
        this.iconLeftMargin = iconMargin;
        this.iconTopMargin = iconMargin;
        this.iconRightMargin = iconMargin;
        this.iconBottomMargin = iconMargin;
    }

    public void setNativeIconInnerViewPadding(float padding){
        this.innerPadding = padding;
    }

    public void setNativeIconWidth(float iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setNativeTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setNativeTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleLines(int lines) {
        this.titleLines = lines;
    }

    public void setNativeBackgoundColor(int bgColor) {
        this.backgroundColor = bgColor;
    }

    public void setNativeIconRoundCorner(int roundCorner) {
        this.iconRoundCorner = roundCorner;
    }

    /**
     * Sets all four call-to-action margins at once, overwriting earlier per-side values in the
     * same way as setNativeIconMargin.
     */
    public void setCallToActionMargin(float margin){
        this.iconCallToActionLeftMargin = margin;
        this.iconCallToActionTopMargin = margin;
        this.iconCallToActionRightMargin = margin;
        this.iconCallToActionBottomMargin = margin;
    }

    public void setCallToActionLeftMargin(float margin){
        this.iconCallToActionLeftMargin = margin;
    }

    public void setCallToActionTopMargin(float margin){
        this.iconCallToActionTopMargin = margin;
    }

    public void setCallToActionRightMargin(float margin){
        this.iconCallToActionRightMargin = margin;
    }

    public void setCallToActionBottomMargin(float margin){
        this.iconCallToActionBottomMargin= margin;
    }

    public void setCallToActionBackgroundColor(int bgColor){
        this.iconCallToActionBackgroundColor = bgColor;
    }

    public void setCallToActionTextSize(float textSize){
        this.iconCallToActionTextSize = textSize;
    }

    public void setCallToActionTextColor(int textColor){
        this.iconCallToActionTextColor = textColor;
    }

    /**
     * Stores a drawable resource id in a field separate from the call-to-action background color;
     * which one takes effect depends on the code that applies them.
     */
    public void setCallToActionBackgoroundResource(int bgResource){
        this.iconCallToActionBackgroundDrawable = bgResource;
    }

    public void setIconAdFlagWidth(float adFlagWidth){
        this.iconAdFlagWidth = adFlagWidth;
    }

    public void setIconAdFlagHeight(float adFlagHeight){
        this.iconAdFlagHeight = adFlagHeight;
    }

}
