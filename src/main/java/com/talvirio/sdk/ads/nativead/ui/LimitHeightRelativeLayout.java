/*
 * RelativeLayout that, when its height is measured exactly, limits that height to maxLimitHeightPx
 * plus a media height computed from its width. The limit comes from the maxLimitHeight styleable
 * attribute or from setMaxLimitHeight in dp. A limit of 0 disables the cap, and other measure
 * modes pass through untouched.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talvirio.sdk.R;
import com.talvirio.sdk.util.DensityUtils;

public class LimitHeightRelativeLayout extends RelativeLayout {

    public static final String TAG = "LimitHeightRelative";
    public int maxLimitHeightPx = 0;
    public Context context;

    public LimitHeightRelativeLayout(Context context) {
        super(context, null, 0);
        this.context = context;
        // Reading the styleable with null attrs still works and yields the default 0, so no limit
        // applies until setMaxLimitHeight is called.
        initAttrs(null);
    }

    public LimitHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initAttrs(attrs);
    }

    public LimitHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LimitHeightRelativeLayout);
        maxLimitHeightPx = ta.getDimensionPixelSize(R.styleable.LimitHeightRelativeLayout_maxLimitHeight, 0);
        // A TypedArray must be recycled once its values have been read.
        ta.recycle();
    }


    // With an exact height, caps it at maxLimitHeightPx plus a media height derived from the width (1.91:1).
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = heightMeasureSpec;

        int pt = getPaddingTop();
        int pb = getPaddingBottom();
        int innerHeightSize;
        innerHeightSize = specSize - pt - pb;

        innerHeightSize = MeasureSpec.getSize(innerHeightSize);

        int widthNoPadding = widthMeasureSpec - getPaddingLeft() - getPaddingRight();
        int innerWidthSize = MeasureSpec.getSize(widthNoPadding);
        // Subtracts 10 dp from the width before dividing by 1.91. With no padding, width 1080 px
        // and density 3, this gives 1080 − 30 = 1050, and 1050 / 1.91 ≈ 549 px.
        int mediaHeight = (int) ((int) (innerWidthSize - DensityUtils.dpToPx(getContext(), 10.0)) / 1.91);

        // At density 3, 182.5 dp is 547 px. A media height above it is capped at it, so
        // 549 px becomes 547 px.
        int maxActionHeightPx = (int) DensityUtils.dpToPx(getContext(), 182.5);
        if(mediaHeight > maxActionHeightPx){
            mediaHeight = maxActionHeightPx;
        }

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                // Example with no padding: maxLimitHeightPx 300 and media 547 give a cap of 847,
                // so an exact height of 1000 is replaced by an exact 847 while 800 is kept.
                if (maxLimitHeightPx != 0) {
                    if (innerHeightSize > (maxLimitHeightPx + mediaHeight)){
                        specSize = MeasureSpec.makeMeasureSpec(maxLimitHeightPx + mediaHeight,
                                MeasureSpec.EXACTLY);
                    }
                }
                break;
        }

        super.onMeasure(widthMeasureSpec, specSize);
    }

    /**
     * Converts dp with the current density but does not request layout, so the new cap applies at
     * the next measure pass.
     */
    public void setMaxLimitHeight(double dp) {
        this.maxLimitHeightPx = (int) DensityUtils.dpToPx(getContext(), dp);
    }

}
