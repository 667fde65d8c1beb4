/*
 * Ad icon view that measures itself to the width-to-height ratio held in the public ratio field.
 * The default of 1 makes it square.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.ads.AdIconView;

public class RatioFacebookAdIconView extends AdIconView {

    /**
     * Width divided by height. Zero turns the ratio off and leaves the parent's specs as they are.
     */
    public float ratio = 1F;

    public RatioFacebookAdIconView(Context context) {
        super(context);
    }

    public RatioFacebookAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFacebookAdIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Keeps width / height at the configured ratio when one dimension is not fixed.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int measuredHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Sizes are taken with the padding removed, so the ratio applies to the content area.
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec - getPaddingLeft() - getPaddingRight());
        int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());
        // Width fixed: height becomes width / ratio plus vertical padding. For example, ratio 2
        // and a content width of 200 give a height of 100 plus padding.
        if (measuredWidthMode == View.MeasureSpec.EXACTLY && measuredHeightMode != View.MeasureSpec.EXACTLY) {
            if (this.ratio != 0) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (measuredWidth / this.ratio) + getPaddingTop() + getPaddingBottom(), View.MeasureSpec.EXACTLY);
            }
        } else if (measuredWidthMode != View.MeasureSpec.EXACTLY && measuredHeightMode == View.MeasureSpec.EXACTLY) {
            // Height fixed: width becomes height * ratio plus horizontal padding.
            if (this.ratio != 0) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (measuredHeight * this.ratio) + getPaddingLeft() + getPaddingRight(), View.MeasureSpec.EXACTLY);
            }
        } else if (measuredWidthMode != View.MeasureSpec.EXACTLY && measuredHeightMode != View.MeasureSpec.EXACTLY) {
            if (ratio != 0) {
                // Neither side fixed: a height of 0 is derived from the width. Otherwise the
                // larger side is cut to fit, so ratio 1 with 300 by 200 gives a width of 200.
                // Padding is not added back on this path.
                if (measuredHeight == 0) {
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (measuredWidth / this.ratio), View.MeasureSpec.EXACTLY);
                } else if (measuredWidth > measuredHeight) {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (measuredHeight * this.ratio), View.MeasureSpec.EXACTLY);
                } else if (measuredWidth <= measuredHeight) {
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (measuredWidth / this.ratio), View.MeasureSpec.EXACTLY);
                }
            }
        }
        // When both sides are exact, the specs pass through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
