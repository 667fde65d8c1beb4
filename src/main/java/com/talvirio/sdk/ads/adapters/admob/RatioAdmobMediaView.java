/*
 * Sizes an AdMob media view to a width-to-height ratio, 1.91 by default. It turns a side that is
 * not EXACTLY fixed into an exact size derived from the other side, then hands both specs to the
 * base measure.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.formats.MediaView;

public class RatioAdmobMediaView extends MediaView {
    /**
     * Width divided by height; 0 skips every adjustment, and a new value takes effect on the next
     * measure.
     */
    public float ratio = 1.91f;

    public RatioAdmobMediaView(Context context) {
        this(context, null);
    }

    public RatioAdmobMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioAdmobMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec - getPaddingLeft() - getPaddingRight());
        int heightSize = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());


        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            // Width fixed: a content width of 382 gives 382 / 1.91 = 200, plus vertical padding.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / ratio) + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0) {
            // Height fixed: a content height of 200 gives 200 * 1.91 = 382, plus horizontal
            // padding.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * ratio) + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            // neither side is fixed: force the width/height ratio
            if (heightSize == 0) {
                // With no height hint, the height follows the width alone.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / ratio), MeasureSpec.EXACTLY);
            } else if (widthSize > heightSize) {
                // Wider than tall: 1000 by 300 gives a width of 300 * 1.91 = 573, and the height
                // spec is left as it was.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * ratio), MeasureSpec.EXACTLY);
            } else if (widthSize <= heightSize) {
                // Otherwise the height follows the width: 382 by 500 gives a height of 200.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
