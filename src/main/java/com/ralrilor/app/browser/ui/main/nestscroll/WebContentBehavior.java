/*
 * Moves a title bar and the web content below it together as a CoordinatorLayout behavior. The
 * title bar container scrolls between 0 (shown) and the toolbar height (hidden), and the web
 * content layout scrolls between minus that height and 0 by the same step. onLayoutChild binds
 * both views, so it must run before any nested scroll callback. During a scroll, onNestedPreScroll
 * consumes steps through scrollContents and onNestedPreFling records flingingDown.
 * onStopNestedScroll then snaps the bar fully open or closed with a short animation.
 */
package com.ralrilor.app.browser.ui.main.nestscroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;

public class WebContentBehavior extends CoordinatorLayout.Behavior<View> {

    public Context context;

    public WebContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        titlebarContainer = (FrameLayout) parent.findViewById(R.id.fixed_titlebar_container);
        webContentView = (FrameLayout) parent.findViewById(R.id.web_content_layout);
        NavigationBarPhone nav = (NavigationBarPhone) parent.findViewById(R.id.taburlbar);
        int headerHeight = getToolbarHeight();
        // When the bar is fully hidden, the content must sit at 0, so any leftover offset is
        // dropped here. Returning false leaves normal child layout to CoordinatorLayout.
        if (titlebarContainer.getScrollY() == headerHeight && webContentView.getScrollY() != 0) {
            webContentView.scrollTo(0, 0);
        }
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        scrollDistance = titlebarContainer.getScrollY();
        totalDy = 0;
        flingingDown = false;
        // Only vertical nested scrolls are accepted, although the resets above also run for
        // horizontal ones.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    public void expandToolbar() {
        if (titlebarContainer == null || webContentView == null) {
            return;
        }
        int cur = titlebarContainer.getScrollY();
        if (cur == 0) {
            return;
        }
        final int targetY = 0;
        scrollDistance = cur;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(50);
        final int finalCur = cur;
        final int finalTargetY = targetY;
        // Each frame turns the fraction into a target offset and moves by the difference from the
        // current offset, so scrollContents shifts the content in step. Example: from cur 90,
        // fraction 0.5 gives dest 45, and with the bar at 60 the step is -15.
        animator.addUpdateListener((ValueAnimator animation) -> {
            float fraction = (Float) animation.getAnimatedValue();
            int dest = (int) (fraction * (finalTargetY - finalCur)) + finalCur;
            int dy = dest - titlebarContainer.getScrollY();
            scrollDistance += dy;
            scrollContents(dy);
            if (animation.getAnimatedFraction() == 1) {

            }
        });
        animator.start();
    }


    public void collapseToolbar() {
        if (titlebarContainer == null || webContentView == null) {
            return;
        }
        int cur = titlebarContainer.getScrollY();
        int hidden = this.getToolbarHeight() - cur;
        if (hidden == 0) {
            return;
        }
        final int targetY = this.getToolbarHeight();
        scrollDistance = cur;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(50);
        final int finalCur = cur;
        final int finalTargetY = targetY;
        animator.addUpdateListener((ValueAnimator animation) -> {
            float fraction = (Float) animation.getAnimatedValue();
            int dest = (int) (fraction * (finalTargetY - finalCur)) + finalCur;
            int dy = dest - titlebarContainer.getScrollY();
            scrollDistance += dy;
            scrollContents(dy);
            if (animation.getAnimatedFraction() == 1) {

            }
        });
        animator.start();
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        totalDy += dy;
        // Steps larger than 80px or smaller than 1px are reported as fully consumed without moving
        // anything, so the scrolling child ignores them.
        if (Math.abs(dy) > 80 || Math.abs(dy) < 1) {
            consumed[1] = dy;
            return;
        }

        int headerHeight = getToolbarHeight();
        if (dy > 0) {
            // An upward scroll that would pass the toolbar height only uses what remains. Example:
            // with height 150, bar at 140 and dy 20, it consumes 10. With the bar already at 150
            // it consumes 0, and the child scrolls.
            if (titlebarContainer.getScrollY() + dy >= headerHeight) {
                consumed[1] = headerHeight - (int) titlebarContainer.getScrollY();
                scrollDistance = headerHeight;
                scrollContents(consumed[1]);
                return;
            }
        } else {
            if (titlebarContainer.getScrollY() > 0) {
                // A downward scroll while the bar is partly hidden is clamped so the bar returns
                // to exactly 0. Once the bar is at 0, nothing is consumed and the child scrolls
                // itself.
                if (titlebarContainer.getScrollY() + dy <= 0) {
                    dy = -titlebarContainer.getScrollY();
                    scrollDistance = 0;
                }
                consumed[1] = dy;
                scrollDistance += dy;
                scrollContents(consumed[1]);
                return;
            } else {
                if (titlebarContainer.getScrollY() == 0) {
                    return;
                }
            }
        }

        scrollDistance += dy;
        consumed[1] = dy;
        scrollContents(consumed[1]);
    }

    public boolean flingingDown = false;

    public final int getToolbarHeight() {
        int height = (int) context.getResources().getDimension(R.dimen.toolbar_height);
        return height;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target,
                                    float velocityX, float velocityY) {
        // flingingDown is set when velocityY exceeds 30. Returning true consumes the fling for as
        // long as the bar is not fully hidden.
        flingingDown = velocityY > 30;
        return titlebarContainer.getScrollY() != getToolbarHeight();
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target,
                                 float velocityX, float velocityY, boolean consumed) {
        return titlebarContainer.getScrollY() != getToolbarHeight();
    }

    /**
     * Both views move by the same dy, but each is clamped on its own: the bar to [0, height] and
     * the content to [-height, 0]. Example with height 150: bar at 140, content at -10 and dy 30
     * end at 150 and 0.
     */
    public final void scrollContents(int dy) {
        if (dy != 0) {
            if (titlebarContainer.getScrollY() + dy >= getToolbarHeight()) {
                titlebarContainer.scrollTo(0, getToolbarHeight());
            } else if (titlebarContainer.getScrollY() + dy < 0) {
                titlebarContainer.scrollTo(0, 0);
            } else {
                titlebarContainer.scrollBy(0, dy);
            }
        }

        if (dy != 0) {
            if (webContentView.getScrollY() + dy <= -getToolbarHeight()) {
                webContentView.scrollTo(0, -getToolbarHeight());
            } else if (webContentView.getScrollY() + dy > 0) {
                webContentView.scrollTo(0, 0);
            } else {
                webContentView.scrollBy(0, dy);
            }
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            onStopNestedScroll(coordinatorLayout, child, target);
        }
        int headerHeight = this.getToolbarHeight();
        // After upward movement, the bar collapses if a fling began and it is at least 20px
        // hidden, or if it is a third hidden (50px at height 150). Otherwise it reopens. After
        // downward movement, it collapses only for a non-fling move under 20px with two thirds
        // hidden. A zero total leaves the bar where it is.
        if (totalDy > 0) {
            if ((flingingDown && titlebarContainer.getScrollY() >= 20) || titlebarContainer.getScrollY() >= headerHeight / 3) {
                collapseToolbar();
            } else {
                expandToolbar();
            }
        } else if (totalDy < 0) {
            if (!flingingDown && Math.abs(totalDy) < 20 && titlebarContainer.getScrollY() >= headerHeight * 2 / 3) {
                collapseToolbar();
            } else {
                expandToolbar();
            }
        }
    }

    /**
     * Set from the bar offset when a nested scroll or an animation starts, then adjusted by each
     * step.
     */
    public int scrollDistance = 0;
    public FrameLayout titlebarContainer;
    public FrameLayout webContentView;
    /**
     * Sum of dy since the nested scroll began; its sign picks the snap direction.
     */
    public int totalDy = 0;
}
