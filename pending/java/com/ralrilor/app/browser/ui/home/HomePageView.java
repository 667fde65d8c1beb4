/*
 * Holds the home page: a search box whose background drawable follows
 * ScreenshotSettings.isNightMode, both after inflation and on every setTheme call. slideOut and
 * slideIn are mirror animations that move the whole view left by its own width and back, fading
 * between full and 0.6 alpha over 400 ms. Static helpers call them on a given instance.
 */
package com.ralrilor.app.browser.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.theme.ColorLinerLayout;
import com.ralrilor.app.browser.widget.theme.ColorTextView;

import unnamed.HomeSearchClickListener;
import unnamed.ThemeUtils;
import unnamed.ScreenshotSettings;

public class HomePageView extends ColorLinerLayout {

    public LinearLayout searchBox;

    public HomePageView(Context context) {
        super(context);
    }

    public HomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HomePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public static void callSlideOut(HomePageView view) {
        view.slideOut();
    }

    public static void callSlideIn(HomePageView view) {
        view.slideIn();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // searchBox stays null until inflation finishes, which is why setTheme checks it for null.
        searchBox = (LinearLayout) findViewById(R.id.ll_main_page_search_box);
        ColorTextView searchText = findViewById(R.id.tv_main_pagesearch_box_text);
        ImageView imageView = findViewById(R.id.iv_home_page_icon);

        // Lets the page itself take focus, including when it is touched.
        setFocusableInTouchMode(true);
        setFocusable(true);

        searchBox.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.modern_toolbar_background_dark : R.drawable.modern_toolbar_background);


        searchBox.setOnClickListener(new HomeSearchClickListener(this));






    }


    @Override
    public void setTheme(Resources.Theme theme) {
        // Applies the theme attribute only when backgroundAttr is not -1.
        if (this.backgroundAttr != -1) {
            ThemeUtils.applyTheme(this, theme, this.backgroundAttr);
        }

        if (searchBox != null)
            searchBox.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.modern_toolbar_background_dark : R.drawable.modern_toolbar_background);

    }

    /**
     * 主页滑出效果
     */
    public final void slideOut() {
        AnimationSet set = new AnimationSet(getContext(), null);

        // The width is read at call time, so a view that has not been laid out (width 0) does not
        // move. fillAfter keeps the shifted, faded drawing after the animation ends, while the
        // layout position does not change.
        TranslateAnimation trans = new TranslateAnimation(0.0F, -this.getWidth(), 0.0F, 0.0F);
        trans.setDuration(400L);
        trans.setFillAfter(true);
        set.addAnimation(trans);
        AlphaAnimation alp = new AlphaAnimation(1.0F, 0.6F);
        alp.setDuration(400L);
        alp.setFillAfter(true);
        set.addAnimation(alp);
        set.setInterpolator(new DecelerateInterpolator(1.0F));
        this.startAnimation(set);

    }

    public final void slideIn() {
        AnimationSet set = new AnimationSet(getContext(), null);
        // Starts from the offset slideOut ends at and returns to alpha 1, undoing the state that
        // slideOut leaves behind.
        TranslateAnimation trans = new TranslateAnimation(-this.getWidth(), 0.0F, 0.0F, 0.0F);
        trans.setDuration(400L);
        trans.setFillAfter(true);
        set.addAnimation(trans);
        AlphaAnimation alp = new AlphaAnimation(0.6F, 1.0F);
        alp.setDuration(400L);
        alp.setFillAfter(true);
        set.addAnimation(alp);
        set.setInterpolator(new DecelerateInterpolator(1.0F));
        this.startAnimation(set);

    }

}
