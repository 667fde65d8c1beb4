/*
 * Lays children out left to right in rows, starting a new row when the next child, margins
 * included, would pass the width inside the padding. onMeasure runs this wrapping to size the view
 * from its widest row and the sum of its row heights. onLayout repeats the same arithmetic to
 * place each child, so the two must change together.
 */
package com.ralrilor.app.browser.ui.omnibox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params get MarginLayoutParams, whose margins onLayout reads.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Built from XML attributes, so layout_margin values set in layout files are read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        // Converts params of another type; width and height carry over and the margins start at
        // zero.
        return new MarginLayoutParams(p);
    }

    /**
     * 按行放置 每一行当中按顺序放置
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();// 孩子节点个数
        int iLeftMost = getPaddingLeft();// 初始化左边界
        int iTopMost = getPaddingTop();// 初始化上边界
        int lineWidth = 0;// 当前行已占用的宽度
        int maxChildHeight = 0;// 存放每一行当中孩子节点的最大高度
        // Example: with 100 px inside the padding and children 40, 40 and 30 px wide including
        // margins, the running width goes 40, 80, then 110 > 100. So the third child starts a new
        // row at the left padding, below the tallest child of the first row.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = child.getLayoutParams() instanceof MarginLayoutParams
                    ? (MarginLayoutParams) child.getLayoutParams() : new MarginLayoutParams(0, 0);
            int childWidth = (params.leftMargin +
                    child.getMeasuredWidth() + params.rightMargin);

            lineWidth += childWidth;
            int childHeight = (params.topMargin +
                    child.getMeasuredHeight() + params.bottomMargin);
            // A first child wider than the row also lands here, but maxChildHeight is still 0, so
            // it stays on the top row.
            if (lineWidth > getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) {// 换行
                iLeftMost = getPaddingLeft();
                iTopMost += maxChildHeight;
                lineWidth = childWidth;
                maxChildHeight = childHeight;
            } else {
                maxChildHeight = Math.max(maxChildHeight, childHeight);
            }
            int cLeftMargin = iLeftMost + params.leftMargin;
            int cTopMargin = iTopMost + params.topMargin;
            child.layout(cLeftMargin, cTopMargin,
                    cLeftMargin + child.getMeasuredWidth(), cTopMargin
                            + child.getMeasuredHeight());
            iLeftMost += childWidth;
        }

    }

    /**
     * 借助MarginLayoutParams获取子节点的宽、高和边距，按行累计计算所需的宽高
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;
        int width = 0;
        int count = getChildCount();
        int lineHeight = 0;
        int lineWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // measureChild derives each child's spec from the parent's spec minus padding only;
            // margins are not subtracted.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams lp = child.getLayoutParams();
            MarginLayoutParams margin = null;
            if (lp instanceof MarginLayoutParams) {
                margin = (MarginLayoutParams) child.getLayoutParams();
            } else {
                margin = new MarginLayoutParams(0, 0);
            }
            int childWidth = child.getMeasuredWidth()+ margin.leftMargin + margin.rightMargin;
            int childHeight = child.getMeasuredHeight()+ margin.topMargin+ margin.bottomMargin;
            lineWidth += childWidth;
            // Same wrap rule as onLayout, checked against the spec size; the finished row's width
            // is lineWidth minus the child that did not fit.
            if (lineWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(lineWidth - childWidth, width);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // No wrap ever closes the last row, so its height and width are added here; with no
            // children the content size stays 0 and only the padding remains.
            if (i == count - 1) {
                height += lineHeight;
                width = Math.max(width, lineWidth);
            }

        }
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY?widthSize: width + getPaddingLeft() + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY?heightSize:height + getPaddingTop() + getPaddingBottom());
    }
}
