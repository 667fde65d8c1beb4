/*
 * Blanks its content block when given too little height, and scrolls itself vertically with a
 * Scroller. onFinishInflate finds the content child, creates the Scroller and applies the current
 * hideContent value. onMeasure sets hideContent from the height the parent offers. computeScroll
 * moves the view to the Scroller's position on each draw pass.
 */
package com.ralrilor.app.browser.ui.omnibox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ralrilor.app.browser.R;

import unnamed.BaseRelativeLayout;
import unnamed.DensityUtils;

public class IncognitoPageView extends BaseRelativeLayout {
    public LinearLayout contentLayout;
    public Scroller scroller;
    /**
     * Holds the result of the last height check in onMeasure, and onFinishInflate turns it into a
     * visibility.
     */
    public boolean hideContent = false;

    public IncognitoPageView(Context context) {
        super(context);
    }

    public IncognitoPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IncognitoPageView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller is still running, the view jumps to its current Y and asks for
        // another frame, so the scroll keeps stepping until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = findViewById(R.id.ll_incognito_page_content);
        scroller = new Scroller(getContext());
        contentLayout.setVisibility(hideContent ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the size from the parent's height spec is checked; for example, a 90dp spec is at
        // or under the 100dp limit, so the content becomes INVISIBLE and still keeps its space in
        // the layout.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Hide the content when the view is too short to show it
        if (height <= DensityUtils.dp2px(getContext(), 100.0F)) {
            hideContent = true;
            // The null check covers a measure pass that runs before the child is found, and the
            // visibility is set only when it would actually change.
            if (contentLayout != null && contentLayout.getVisibility() == View.VISIBLE) {
                contentLayout.setVisibility(View.INVISIBLE);
            }
            return;
        }
        hideContent = false;
        if (contentLayout != null && contentLayout.getVisibility() != View.VISIBLE) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
}
