package com.talvirio.sdk.ads.banner.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Small five-star rating of an ad; shows the rating and takes no input.
 */
public class BannerRatingBar extends RatingBar {
    public BannerRatingBar(Context context) {
        this(context, null);
    }

    public BannerRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setIsIndicator(true);
    }
}
