/*
 * Hosts the incognito animation layout, made up of a content container, a mask image view and the
 * animated background, and wires listener objects that hold this view onto the background and
 * mask. playAnim(true) hides the container and, after 300 ms, slides it up 400 px while fading it
 * in. playAnim(false) shows the container and, after 300 ms, starts the background's star
 * animation. playHideAnim slides the container down and fades it out. The static getters give
 * listener classes access to the child views and this view's listener.
 */
package com.ralrilor.app.browser.ui.appmenu.incognito;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ralrilor.app.browser.R;

import unnamed.BgAnimEndListener;
import unnamed.HideAnimListener;
import unnamed.IncognitoMaskListener;
import unnamed.ShowAnimListener;

public class IncognitoAnimView extends RelativeLayout {
    public IncognitoAnimBg animBg;
    public MaskImageView maskView;
    public RelativeLayout container;
    public OnAnimListener animListener;

    public IncognitoAnimView(Context context) {
        super(context);
        initViews();
    }

    public IncognitoAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IncognitoAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static MaskImageView getMaskView(IncognitoAnimView view) {
        return view.maskView;
    }

    public static RelativeLayout getContainer(IncognitoAnimView view) {
        return view.container;
    }

    public static OnAnimListener getAnimListener(IncognitoAnimView view) {
        return view.animListener;
    }

    public static IncognitoAnimBg getAnimBg(IncognitoAnimView view) {
        return view.animBg;
    }

    public final void initViews() {
        // The layout is inflated without attaching and then added once, so the content becomes
        // this layout's single child.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_incognito_anim, this, false);
        container = contentView.findViewById(R.id.rl_incognito_anim_content);
        maskView = contentView.findViewById(R.id.mask_image_view);
        animBg = contentView.findViewById(R.id.incognito_anim_bg);

        addView(contentView);

        // 背景幕布动画扩散结束后
        animBg.setOnAnimListener(new BgAnimEndListener(this));

        // The mask listener also receives this view, so it can reach the container and the
        // background through the static getters.
        maskView.setOnAnimListener(new IncognitoMaskListener(this));
    }

    // 关闭动画：
    public void playHideAnim() {
        AnimationSet animationSet = new AnimationSet(getContext(), null);
        // 位移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, 400f);
        translateAnimation.setDuration(300);
        // The end state is kept after the animation finishes, so the container stays shifted down
        // and dimmed.
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);

        // 透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.3f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        // Only the alpha part carries the listener. Both parts last 300 ms, so it fires when the
        // whole set ends.
        alphaAnimation.setAnimationListener(new HideAnimListener(this));
        animationSet.addAnimation(alphaAnimation);

        animationSet.setInterpolator(new DecelerateInterpolator(1f));

        container.startAnimation(animationSet);
    }

    public void playAnim(boolean enterAnim) {
        if (enterAnim) {
            // 开启页面动画
            container.setVisibility(GONE);
            // The container stays GONE during the 300 ms wait so it doesn't appear at its resting
            // place before sliding in.
            postDelayed(() -> {
                AnimationSet animationSet = new AnimationSet(getContext(), null);
                // 位移动画
                TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 400f, 0f);
                translateAnimation.setDuration(300);
                translateAnimation.setFillAfter(true);
                animationSet.addAnimation(translateAnimation);
                // 透明度动画
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1f);
                alphaAnimation.setDuration(300);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setAnimationListener(new ShowAnimListener(this));
                animationSet.addAnimation(alphaAnimation);

                animationSet.setInterpolator(new DecelerateInterpolator(1f));
                container.startAnimation(animationSet);
                // The container becomes visible in the same pass that starts the animation, so its
                // first visible frame is already offset 400 px down.
                container.setVisibility(VISIBLE);
            }, 300);
        } else {
            // 关闭页面动画：
            container.setVisibility(VISIBLE);
            // startStarAnim reads the width and height when it runs, after this 300 ms delay.
            postDelayed(() -> animBg.startStarAnim(), 300);
        }
    }

    public void setOnAnimListener(OnAnimListener animListener) {
        this.animListener = animListener;
    }

    public interface OnAnimListener {
        void onAnimEnd();
    }

}
