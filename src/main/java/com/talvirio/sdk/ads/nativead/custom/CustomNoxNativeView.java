/*
 * A native-ad container that starts hidden and holds references to the slots of an ad layout
 * (headline, body, price, store, call to action, icon, media, rating) so other code can fill them.
 * The setters for the five text slots accept only a TextView or null. That check is what lets
 * resetAllViews cast those slots and blank their text, while the icon, media and rating slots are
 * emptied by removing their children. setupNative must run once the layout sits inside the
 * container, because it needs exactly one child and records it as nativeChildView.
 */
package com.talvirio.sdk.ads.nativead.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvirio.sdk.ads.nativead.custom.ui.NoxAdIconView;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxAdRatingView;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;

public class CustomNoxNativeView extends NoxNativeView {

    public static final String TAG = "CustomNoxNativeView";

    public NoxAdRatingView adRatingView;

    public NoxMediaView adMediaView;

    public View adBodyView;

    public View adPriceView;

    public View adStoreView;

    public View callToAction;

    public View headView;

    public NoxAdIconView adIconView;

    public View nativeChildView;

    /**
     * Defaults to the top-right corner. The value is read only when addChoicesView runs, so
     * changing it later does not move a choices view that was already added.
     */
    public int adChoicesPostion = Gravity.TOP | Gravity.RIGHT;

    public Context context;

    public CustomNoxNativeView(final Context context) {
        super(context,null,0);

        this.context = context;
        init();
    }

    public CustomNoxNativeView(final Context context, final AttributeSet attrs) {
        super(context,attrs,0);

        this.context = context;
        init();
    }

    public CustomNoxNativeView(final Context context, final AttributeSet attrs,
                               final int defStyleAttr) {
        super(context,attrs,defStyleAttr);

        this.context = context;
        init();
    }

    private void init() {
        // Every constructor ends here, so the container is always created GONE and stays hidden
        // until other code changes its visibility.
        setVisibility(GONE);
    }


    /**
     * The choices view becomes another direct child, sized to its content and placed at
     * adChoicesPostion. That raises the child count, so calling this before setupNative makes
     * setupNative's single-child check throw.
     */
    public void addChoicesView(View view) {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = adChoicesPostion;

        addView(view,layoutParams);
    }

    public void setAdBodyView(View targetView){
        // Null is accepted and clears the slot, while any view that is not a TextView throws. The
        // same rule holds in the four setters below, and it lets resetAllViews cast without
        // checking.
        if(targetView!=null&&!(targetView instanceof TextView)){
            throw new IllegalArgumentException("The adBodyView must be TextView!");
        }
        this.adBodyView=targetView;
    }

    public void setAdPriceView(View targetView){
        if(targetView!=null&&!(targetView instanceof TextView)){
            throw new IllegalArgumentException("The adPriceView must be TextView!");
        }
        this.adPriceView=targetView;
    }

    public void setAdStoreView(View targetView){
        if(targetView!=null&&!(targetView instanceof TextView)){
            throw new IllegalArgumentException("The adStoreView must be TextView!");
        }
        this.adStoreView=targetView;
    }

    public void setCallToAction(View targetView){
        if(targetView!=null&&!(targetView instanceof TextView)){
            throw new IllegalArgumentException("The callToActionButton must be TextView!");
        }
        this.callToAction=targetView;
    }

    public void setHeadView(View targetView){
        if(targetView!=null&&!(targetView instanceof TextView)){
            throw new IllegalArgumentException("The headView must be TextView!");
        }
        this.headView=targetView;
    }

    public void setupNative() {
        // Throws for zero children and for several. For example, an inflated root plus an already
        // added choices view gives a count of 2.
        if (this.getChildCount() != 1) {
            throw new IllegalArgumentException("The CustomNoxNativeView must and only has a child");
        }

        nativeChildView = getChildAt(0);
    }


    public View getAdBodyView() {
        return adBodyView;
    }

    public NoxAdIconView getAdIconView() {
        return adIconView;
    }

    public NoxMediaView getAdMediaView() {
        return adMediaView;
    }

    public View getAdPriceView() {
        return adPriceView;
    }

    public NoxAdRatingView getAdRatingView() {
        return adRatingView;
    }

    public View getAdStoreView() {
        return adStoreView;
    }

    public View getCallToAction() {
        return callToAction;
    }

    public View getHeadView() {
        return headView;
    }

    public View getNativeChildView() {
        return nativeChildView;
    }

    /**
     * Clears the content but keeps every slot reference, so the same layout can be filled again.
     * Slots that are null are skipped.
     */
    public void resetAllViews() {
        if (getHeadView() != null) {
            ((TextView) getHeadView()).setText("");
        }
        if (getAdIconView() != null) {
            getAdIconView().removeAllViews();
        }
        if (getAdBodyView() != null) {
            ((TextView) getAdBodyView()).setText("");
        }
        if (getCallToAction() != null) {
            ((TextView) getCallToAction()).setText("");
        }

        if (getAdMediaView() != null) {
            getAdMediaView().removeAllViews();
        }

        if (getAdStoreView() != null) {
            ((TextView) getAdStoreView()).setText("");
        }

        if (getAdPriceView() != null) {
            ((TextView) getAdPriceView()).setText("");
        }

        if (getAdRatingView() != null) {
            getAdRatingView().removeAllViews();
        }
    }


    /**
     * Only addChoicesView calls made after this one use the new corner.
     */
    public void setAdChoicesPosition(int adChoicesPostion) {
        this.adChoicesPostion = adChoicesPostion;
    }

    public void setAdIconView(NoxAdIconView adIconView) {
        this.adIconView = adIconView;
    }

    public void setAdMediaView(NoxMediaView adMediaView) {
        this.adMediaView = adMediaView;
    }

    public void setAdRatingView(NoxAdRatingView adRatingView) {
        this.adRatingView = adRatingView;
    }


}
