/*
 * Stacks tagged overlay children above child 0 and finds them again by scanning for their tag
 * strings: a night mask at index 1, an error page above the mask, and a blank page above both.
 * Index positions are computed from which overlays are present, so each insert keeps that order.
 * The night mask follows ScreenshotSettings.isNightMode, both at inflation and on setTheme. The
 * error page callback is stored so that an error page created later gets it too.
 */
package com.ralrilor.app.browser.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.errorpage.ErrorPageView;
import com.ralrilor.app.browser.widget.theme.ColorRelativeLayout;

import unnamed.Delegatable;
import unnamed.ThemeUtils;
import unnamed.ScreenshotSettings;

/**
 * 网页内容容器，可叠加错误页面、空白页面和夜间模式遮罩层
 */
public class WebContentRelativeLayout extends ColorRelativeLayout {



    public WebContentRelativeLayout(Context context) {
        super(context, null, 0);

    }

    public WebContentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

    }

    public WebContentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Kept so that an error page inflated after the callback was set still receives it.
     */
    public Delegatable errorPageCallback;
    public ErrorPageView errorPageView;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // 夜间模式下初始即添加遮罩层
        if(ScreenshotSettings.isNightMode){
            addNightMask();
        }

    }

    public void setOnErrorPageCallBack(Delegatable callback){
        this.errorPageCallback = callback;
        if(errorPageView != null){
            errorPageView.setOnErrorPageCallBack(errorPageCallback);
        }
    }

    /**
     * 添加错误页面
     */
    public void showErrorPage(String imageUrl, String errorStr){
        // 1. 首先移除空白页面
        if(hasBlankPage()){
            // Any blank page is removed first; if an error page already exists, the call returns
            // without updating its image or text.
            removeBlankPage();
        }
        // 2. 判断是否已经添加了错误页面
        if(hasErrorPage()){
            return;
        }
        errorPageView = (ErrorPageView) LayoutInflater.from(getContext()).inflate(R.layout.view_error_page, this, false);
        errorPageView.setTag("error_page_tag");
        errorPageView.setErrorInfo(imageUrl, errorStr);

        // -1 is MATCH_PARENT, so the overlay covers the whole container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);

        // If the mask is at index 1, the error page goes to index 2 above it, otherwise to index
        // 1. Either way at least one child must already exist.
        if(getChildCount() >= 2 && getChildAt(1).getTag() instanceof String
                && TextUtils.equals((String)getChildAt(1).getTag(), "night_mask_tag")){
            // 夜间模式遮罩层
            errorPageView.setOnErrorPageCallBack(errorPageCallback);
            addView(errorPageView, 2, layoutParams);
        } else {
            errorPageView.setOnErrorPageCallBack(errorPageCallback);
            addView(errorPageView, 1, layoutParams);
        }

    }

    /**
     * 移除错误页面
     */
    public void removeErrorPage(){
        // Removes each child with the error tag and clears the errorPageView reference.
        for(int i = 0;i < getChildCount();i++){
            View child = getChildAt(i);
            if(child.getTag() instanceof String && TextUtils.equals((String)child.getTag(), "error_page_tag")){
                removeView(child);
                errorPageView = null;
            }
        }
    }

    /**
     * 判断是否含有错误页面
     */
    public final boolean hasErrorPage() {
        for(int i = 0;i < getChildCount();i++){
            View child = getChildAt(i);
            if(child.getTag() instanceof String && TextUtils.equals((String)child.getTag(), "error_page_tag")){
                return true;
            }
        }
        return false;
    }

    /**
     * 展示空白网页框
     */
    public void showBlankPage(){
        if(hasBlankPage()){
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_blank_page, this, false);
        view.setTag("blank_page_tag");

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);

        // Starts at 1 and adds one for each overlay present. With both an error page and a mask
        // the index is 3, which puts the blank page on top.
        int index = 1;
        // 获取到errorpage 和maskview
        boolean hasMask = hasNightMask();
        boolean hasError = hasErrorPage();
        if(hasError && hasMask){
            index = 3;
        } else if(hasError || hasMask){
            index = 2;
        }

        addView(view, index, params);
    }

    /**
     * 是否含有空白页面
     */
    public boolean hasBlankPage(){
        for(int i = 0;i < getChildCount();i++){
            View child = getChildAt(i);
            if(child.getTag() instanceof String && TextUtils.equals((String)child.getTag(), "blank_page_tag")){
                return true;
            }
        }
        return false;
    }

    /**
     * 移除空白页面
     */
    public void removeBlankPage(){
        // 移除空白页面
        for(int i = 0;i < getChildCount();i++){
            View child = getChildAt(i);
            if(child.getTag() instanceof String && TextUtils.equals((String)child.getTag(), "blank_page_tag")){
                removeView(child);
            }
        }
    }

    @Override
    public void setTheme(Resources.Theme theme) {

        if (this.backgroundAttr != -1) {
            ThemeUtils.applyTheme(this, theme, this.backgroundAttr);
        }

        // 处理夜间模式
        if(ScreenshotSettings.isNightMode){
            // addNightMask returns at once if a mask exists, so repeated theme changes add only
            // one mask.
            addNightMask();
        } else {
            for(int i = 0;i < getChildCount();i++){
                if(getChildAt(i).getTag() instanceof String && TextUtils.equals((String)getChildAt(i).getTag(), "night_mask_tag")){
                    removeView(getChildAt(i));
                }
            }
        }
    }

    public final boolean hasNightMask(){
        // 夜间模式遮罩层
        for(int i = 0;i < getChildCount();i++){
            if(getChildAt(i).getTag() instanceof String && TextUtils.equals((String)getChildAt(i).getTag(), "night_mask_tag")){
                return true;
            }
        }
        return false;
    }

    public final void addNightMask(){
        // 夜间模式遮罩层

        if(hasNightMask()){
            return;
        }

        FrameLayout maskLayout = new FrameLayout(getContext());
        maskLayout.setTag("night_mask_tag");
        maskLayout.setBackgroundColor(getResources().getColor(R.color.render_dark_bg));
        // At 0.8 alpha the dark layer still lets some of the content under it show through.
        maskLayout.setAlpha(0.8f);
        // Inserted at index 1, directly above child 0 and below any error or blank page, which are
        // placed from index 2 or 3 when a mask exists.
        addView(maskLayout, 1, new RelativeLayout.LayoutParams(-1, -1));


    }
}
