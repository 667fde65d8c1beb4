/*
 * Keeps a RelativeLayout at a fixed width-to-height ratio by rewriting the measure specs before
 * the normal RelativeLayout measurement runs. onMeasure works out the missing dimension from the
 * one the parent fixed, and setRatio or the public field changes the ratio used on the next
 * measure pass.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RatioRelativeContainerView
 * <p>
 * Used to limit the aspect ratio of the layout
 */
public class RatioRelativeContainerView extends RelativeLayout {
    /**
     * Width divided by height: the default 1.91 turns an exact width of 382 into a height of 200.
     * A value of 0 turns off every adjustment, which also keeps the divisions below from dividing
     * by zero.
     */
    public float ratio = 1.91f;

    public RatioRelativeContainerView(Context context) {
        this(context, null);
    }

    public RatioRelativeContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRelativeContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int paddingRL = getPaddingLeft() + getPaddingRight();
        int paddintTB = getPaddingTop() + getPaddingBottom();
        int realWidth = MeasureSpec.getSize(widthMeasureSpec - paddingRL);
        int realHeight = MeasureSpec.getSize(heightMeasureSpec - paddintTB);
        // Only the height is fixed, so the width becomes height times ratio; a height of 200 gives
        // a width of 382.
        if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) { //EXACTLY:表示设置了精确的值
            if (ratio != 0f) {
                int width = (int) (realHeight * ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) { //EXACTLY:表示设置了精确的值
            if (ratio != 0f) {
                int height = (int) (realWidth / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) { //EXACTLY:表示设置了精确的值
            if (ratio != 0f) {
                if (realHeight == 0) {
                    int height = (int) (realWidth / ratio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                } else if (realWidth > realHeight) {
                    int width = (int) (realHeight * ratio);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                } else if (realWidth <= realHeight) {
                    int height = (int) (realWidth / ratio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect on the next measure pass; this method does not request a layout itself.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
