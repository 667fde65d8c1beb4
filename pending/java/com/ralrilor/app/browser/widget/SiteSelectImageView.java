/*
 * Image toggle that switches between two check states when clicked. An optional listener can veto
 * each change, and the view shows its state by rotating itself and swapping its tint. onClick asks
 * checkChangeListener first, then stores the new state and animates. setChecked sets the state
 * directly and snaps to it through setDrawableState without asking the listener. applyTint chooses
 * one of the five colour lists loaded in the constructor, based on the state and the static
 * ScreenshotSettings flags.
 */
package com.ralrilor.app.browser.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

import unnamed.ColorUtils;
import unnamed.RotationAnimatorListener;
import unnamed.RotationUpdateListener;
import unnamed.ScreenshotSettings;

public class SiteSelectImageView extends TintedImageView implements View.OnClickListener{
    // 2: unchecked, 1: checked
    public int checkState = 2;
    public ColorStateList mainTextTint ;
    public ColorStateList secondTextTint;

    public ColorStateList disabledDarkTint;
    public ColorStateList disabledDefaultTint;
    public ColorStateList disabledTint;
    public CheckChangeListener checkChangeListener;

    public SiteSelectImageView(Context context) {
        this(context,null);
    }

    public SiteSelectImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SiteSelectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Colour lists are loaded once here, so a later change to the night or dark flags only
        // changes which stored list applyTint picks.
        super(context, attrs, defStyleAttr);
        mainTextTint = ColorUtils.getColorStateList(getResources(),R.color.textcolor_main_dark);
        secondTextTint = ColorUtils.getColorStateList(getResources(),R.color.default_dark_theme_second_text_color);
        disabledDarkTint = ColorUtils.getColorStateList(getResources(),R.color.button_disabled_dark_color);
        disabledDefaultTint = ColorUtils.getColorStateList(getResources(),R.color.button_disabled_default_color);
        disabledTint = ColorUtils.getColorStateList(getResources(),R.color.button_disabled_color);
        // The view is its own click listener, so an outside setOnClickListener call replaces the
        // toggling.
        setOnClickListener(this);
    }

    public static void applyTintOf(SiteSelectImageView view,int state){
        view.applyTint(state);
    }

    public final void applyTint(int state){
        // The unchecked state uses the text tints, and the night-mode flag wins over isEnabled.
        // With neither flag set, the tint and any colour filter are removed, so the drawable shows
        // its own colours.
        if(state == 2){
            if(ScreenshotSettings.isNightMode){
                setTint(mainTextTint);
            } else if(ScreenshotSettings.isEnabled){
                setTint(secondTextTint);
            } else {
                setTint(null);
                clearColorFilter();
            }
        } else {
            if(ScreenshotSettings.isNightMode){
                setTint(disabledDarkTint);
            } else if(ScreenshotSettings.isEnabled){
                setTint(disabledDefaultTint);
            } else {
                setTint(disabledTint);
            }
        }
    }

    private void setDrawableState(int state) {
        if(state == 1)
        {
            //去掉原来的动画
            clearAnimation();
            animateToState(checkState,false);
        }
        else
        {
            //去掉原来的动画
            clearAnimation();
            animateToState(checkState,false);
        }
    }

    @Override
    public void onClick(View v) {
        if(checkState == 2)
        {
            // A listener returning false vetoes the change: checkState stays as it was and nothing
            // animates. With no listener the toggle always goes ahead.
            if (checkChangeListener != null && (!checkChangeListener.onCheckChange(true,this))) {
                return;
            }
            checkState = 1;
        }
        else
        {
            if (checkChangeListener != null && (!checkChangeListener.onCheckChange(false,this))) {
                return;
            }
            checkState = 2;
        }
        // Example: from state 2, an accepted click stores 1 and rotates the view from 0 to 45
        // degrees.
        animateToState(checkState,true);
    }

    public final void animateToState(int state, boolean isAnim) {
        // Rotation is zeroed before either branch; in the animated branch the update listener,
        // which is handed this view, then receives each frame.
        setRotation(0);
        if(isAnim)
        {
            // Going to unchecked runs from 45 to 0 degrees and going to checked runs from 0 to 45,
            // both over 300 ms. This branch does not call applyTint itself.
            ValueAnimator ostAnimator = ValueAnimator.ofFloat(state == 2 ? 45 : 0, state == 2 ? 0 : 45).setDuration(300);
            ostAnimator.addUpdateListener(new RotationUpdateListener(this));
            ostAnimator.addListener(new RotationAnimatorListener(this,state));
            ostAnimator.start();
        }
        else
        {
            // Without animation, the tint and the final angle are applied at once: 0 degrees for
            // unchecked, 45 for checked.
            applyTint(state);
            setRotation(state == 2 ? 0 : 45);
        }
    }

    public void setCheckChangeListener(CheckChangeListener listener) {
        checkChangeListener = listener;
    }


    public interface CheckChangeListener {
        boolean onCheckChange(boolean checked,SiteSelectImageView imageView);
    }

    /**
     * Unlike onClick, this never asks checkChangeListener, so a change made in code cannot be
     * vetoed.
     */
    public void setChecked(boolean checked){
        //去掉原来的动画
        clearAnimation();
        invalidate();
        if(checked){
            checkState = 1;
        } else {
            checkState = 2;
        }
        // Snaps to the stored state without animation, after any running animation has been
        // cleared.
        setDrawableState(checkState);
    }
}
