/*
 * Shows a page of three stacked images (background, animated and optional font image) and moves
 * the animated one up and down in a loop. Resource ids are kept in fields where -1 means unset, so
 * setImageResources works before and after inflation, and onFinishInflate applies stored ids once
 * the child views exist. startAnimation cancels any previous set before it builds a new one.
 */
package com.ralrilor.app.browser.ui.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrilor.app.browser.R;

import java.util.List;

public class SplashAnimView extends RelativeLayout{

    public AnimationSet animationSet;

    /**
     * -1 marks an id not yet given, and onFinishInflate skips those.
     */
    public int backgroundRes = -1,animRes = -1 ,fontRes = -1;

    public ImageView backgroundView;

    public ImageView animView;

    public ImageView fontView;

    public SplashAnimView(Context context) {
        super(context);
    }

    public SplashAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation(){
        cancelAnimation();
        // getDimension returns pixels as a float, and the cast truncates, so 24.6 becomes 24.
        int paddingTrans = (int) getResources().getDimension(R.dimen.splash_anim_padding_top);
        animationSet = new AnimationSet(getContext(),null);
        // Moves from the resting position up by paddingTrans pixels while X stays fixed.
        TranslateAnimation translateAnim = new TranslateAnimation(0,0,0,-paddingTrans);

        translateAnim.setDuration(2000);
        translateAnim.setFillAfter(true);
        translateAnim.setRepeatMode(Animation.REVERSE);
        // With REVERSE and INFINITE, one 2000 ms pass goes up and the next comes back down,
        // looping until cancelAnimation.
        translateAnim.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(translateAnim);
        animView.startAnimation(animationSet);
    }

    public void cancelAnimation(){
        // Child animations are cancelled one by one before the set itself. A null set means
        // startAnimation has not run yet.
        if(animationSet != null){
            List<Animation> animationList = animationSet.getAnimations();
            if(animationList != null){
                for (int i = 0; i < animationList.size(); i++) {
                    Animation animation = animationList.get(i);
                    if(animation != null){
                        animation.cancel();
                    }
                }
            }
            animationSet.cancel();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        backgroundView = (ImageView)findViewById(R.id.iv_view_splash_bg);
        animView = (ImageView)findViewById(R.id.iv_view_splash_anim);
        fontView = (ImageView)findViewById(R.id.iv_view_splash_font);
        if(backgroundRes != -1){
            backgroundView.setImageResource(backgroundRes);
        }
        if(animRes != -1){
            animView.setImageResource(animRes);
        }
        if(fontRes != -1){
            // The font image is only ever made visible in this class, never hidden, so it keeps
            // its layout visibility when fontRes is -1.
            if(fontView.getVisibility() != View.VISIBLE){
                fontView.setVisibility(View.VISIBLE);
            }
            fontView.setImageResource(fontRes);
        }
    }

    public void setImageResources(int backgroundRes,int animRes){
        // Passes -1 for the font, which leaves the font image unchanged.
        setImageResources(backgroundRes,animRes,-1);
    }
    public void setImageResources(int backgroundRes,int animRes,int fontRes){
        // Fields are stored before the null checks, so ids given before inflation are applied
        // later by onFinishInflate.
        this.backgroundRes = backgroundRes;
        this.animRes = animRes;
        this.fontRes = fontRes;
        if(backgroundView != null){
            backgroundView.setImageResource(backgroundRes);
        }
        if(animView != null){
            animView.setImageResource(animRes);
        }
        if(fontView != null){
            if(fontRes != -1){
                if(fontView.getVisibility() != View.VISIBLE){
                    fontView.setVisibility(View.VISIBLE);
                }
                fontView.setImageResource(fontRes);
            }
        }
    }
}
