/*
 * Hosts either a plain ImageView or a RatioImageView as its only child and, like
 * RatioRelativeContainerView, sizes itself to a width-to-height ratio in onMeasure. Both child
 * views are created once in init and reused. Each getter and setImage removes all children and
 * adds the chosen view, so only one is shown at a time, and callers must fetch the view they want
 * before loading an image into it.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * RatioViewContainerView
 * <p>
 * Keeps its content at the configured aspect ratio
 */
public class RatioViewContainerView extends FrameLayout {
    /**
     * Created once in init; getImageView and setImage re-add it so that it fills the container.
     */
    public ImageView imageView;
    /**
     * Gets this container's ratio each time getRatioImageView is called, so a later setRatio
     * reaches it only after the getter is called again.
     */
    public RatioImageView ratioImageView;
    public float ratio = 1.91f;

    public RatioViewContainerView(Context context) {
        this(context, null);
    }

    public RatioViewContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioViewContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        imageView = new ImageView(getContext());
        ratioImageView = new RatioImageView(getContext());
    }

    /**
     * Fit mode: the image is fitted inside the whole container with its own proportions. Removing
     * all views first makes it the only child and drops any view added earlier.
     */
    public ImageView getImageView() {
        //without width/height ratio
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        this.removeAllViews();
        this.addView(imageView, params);
        return imageView;
    }

    /**
     * Added with default layout params, so its size comes from the RatioImageView's own
     * measurement.
     */
    public RatioImageView getRatioImageView() {
        //with width/height ratio
        ratioImageView.setRatio(ratio);

        this.removeAllViews();
        this.addView(ratioImageView);
        return ratioImageView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int paddingRL = getPaddingLeft() + getPaddingRight();
        int paddintTB = getPaddingTop() + getPaddingBottom();
        int realWidth = MeasureSpec.getSize(widthMeasureSpec - paddingRL);
        int realHeight = MeasureSpec.getSize(heightMeasureSpec - paddintTB);
        // Same rules as RatioRelativeContainerView. With ratio 1.91, an exact height of 100 gives
        // a width of 191, and an exact width of 191 gives a height of 100.
        if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            if (ratio != 0f) {
                int width = (int) (realHeight * ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            if (ratio != 0f) {
                int height = (int) (realWidth / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            // With no exact side, a zero height is worked out from the width; otherwise the
            // smaller side wins, so 400 by 300 becomes 573 by 300.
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
     * Same steps as getImageView plus setting the drawable, for callers that already hold the
     * image.
     */
    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        this.removeAllViews();
        this.addView(imageView, params);
    }

    /**
     * Affects this container's next measure; the RatioImageView only picks it up through
     * getRatioImageView.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
