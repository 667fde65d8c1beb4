/*
 * Collapses the title bar straight from touch input, without CoordinatorLayout. WebContentLayout
 * calls checkNavigationState on touch down, dispatchPreScroll on each move and settleScroll on
 * release. The title bar container scrolls within [0, searchBarHeight], and the web content layout
 * within [-searchBarHeight, 0]. totalDy, which is reset on each down, decides whether a release
 * snaps the bar open or closed. While the navigation bar is editing or showing home or search, the
 * content is pinned below the bar with a top margin instead of scrolling.
 */
package com.ralrilor.app.browser.ui.main.nestscroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.BrowserWebView;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;

import unnamed.DensityUtils;
import unnamed.StringHelper;

public class WebContentContainer extends FrameLayout {
    public FrameLayout titlebarContainer;
    public WebContentLayout webContentLayout;
    public NavigationBarPhone navigationBar;
    /**
     * 52dp converted to pixels in onFinishInflate.
     */
    public int searchBarHeight;

    public WebContentContainer(Context context) {
        super(context);
    }

    public WebContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebContentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int totalDy = 0;

    public void dispatchPreScroll(int dy, int[] consumed) {
        totalDy += dy;

        // the title bar is clamped on its own; the web content below uses the unclamped dy
        int titleDy = dy;
        // A positive dy hides the bar. Example with searchBarHeight 156: bar at 150 and dy 10 give
        // titleDy 6, which is also reported in consumed.
        if (dy > 0) {
            if (titlebarContainer.getScrollY() + dy > searchBarHeight) {
                titleDy = searchBarHeight - (int) titlebarContainer.getScrollY();
            }
            consumed[1] = titlebarContainer.getScrollY() > searchBarHeight ? 0 : titleDy;
        } else if (dy < 0) {
            if (titlebarContainer.getScrollY() + dy < 0) {
                titleDy = -titlebarContainer.getScrollY();
            }
            consumed[1] = titlebarContainer.getScrollY() < 0 ? 0 : titleDy;
        }

        if (titleDy != 0) {
            titlebarContainer.scrollBy(0, titleDy);
        }

        // The content is clamped to [-searchBarHeight, 0]. For example, content at -20 with dy 30
        // moves only 20 and lands at 0.
        if (dy > 0) {
            if (webContentLayout.getScrollY() + dy > 0) {
                dy = -(int) webContentLayout.getScrollY();
            }
        } else if (dy < 0) {
            if (webContentLayout.getScrollY() + dy < -searchBarHeight) {
                dy = -searchBarHeight - (int) webContentLayout.getScrollY();
            }
        }
        if (dy != 0) {
            webContentLayout.scrollBy(0, dy);
        }
    }

    public boolean checkNavigationState() {
        // Called at the start of each gesture, so the snap decision only sees the movement of that
        // gesture.
        totalDy = 0;
        if (navigationBar == null) {
            navigationBar = (NavigationBarPhone) findViewById(R.id.taburlbar);
        }
        boolean hasShowingNav = navigationBar != null &&
                (navigationBar.isEditing() || navigationBar.isHomeShown() || navigationBar.isSearchShown());

        // Pinning applies only while the bar is fully shown; a partly hidden bar keeps the
        // scrolling mode.
        hasShowingNav = hasShowingNav && (titlebarContainer == null || titlebarContainer.getScrollY() == 0);
        if (hasShowingNav) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webContentLayout.getLayoutParams();
            if (params.topMargin != searchBarHeight) {
                StringHelper.newBuilder("scroll show searchBar set Top margin = ").append(searchBarHeight).toString();
                params.topMargin = searchBarHeight;
                webContentLayout.setLayoutParams(params);
            }
            // Returning false tells the layout to skip container scrolling for this gesture.
            titlebarContainer.scrollTo(0, 0);
            webContentLayout.scrollTo(0, 0);
            return false;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webContentLayout.getLayoutParams();
        // Outside pinned mode the margin is removed, so the scroll offsets alone place the
        // content. Returning true allows container scrolling.
        if (params.topMargin != 0) {
            webContentLayout.scrollTo(0, 0);
            params.topMargin = 0;
            webContentLayout.setLayoutParams(params);
        }
        return true;
    }

    public final void animateClosed() {
        if (titlebarContainer == null || webContentLayout == null) {
            return;
        }
        int cur = titlebarContainer.getScrollY();

        final int targetY = searchBarHeight;
        int curWebY = webContentLayout.getScrollY();
        final int targetWebY = 0;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(50);
        final int finalCur = cur;
        // Each frame moves both views from their start offsets toward the bar hidden and the
        // content at 0. The last frame sets those end values exactly.
        animator.addUpdateListener((ValueAnimator animation) -> {
            float fraction = (Float) animation.getAnimatedValue();
            int dest = (int) (fraction * (targetY - finalCur));
            titlebarContainer.scrollTo(0, finalCur + dest);
            int destWeb = (int) (fraction * (targetWebY - curWebY));
            webContentLayout.scrollTo(0, curWebY + destWeb);
            if (animation.getAnimatedFraction() == 1) {
                titlebarContainer.scrollTo(0, searchBarHeight);
                webContentLayout.scrollTo(0, 0);
            }
        });
        animator.start();
    }

    public void settleScroll() {
        int headerHeight = searchBarHeight;
        // 20dp in pixels. It is compared with scroll offsets and totalDy, not with a velocity.
        int minFlingVelocity = DensityUtils.dp2px(getContext(), 20);
        // After upward movement, the bar reopens only if less than 20dp and less than two thirds
        // of it is hidden. After downward movement, it closes only for a move under 20dp with at
        // least two thirds hidden. At 3x density (60px threshold, 156px bar), a bar left at 40
        // reopens and one at 70 closes.
        if (totalDy > 0) {
            if ((titlebarContainer.getScrollY() < minFlingVelocity) && (titlebarContainer.getScrollY() < headerHeight * 2 / 3)) {
                animateOpen();
            } else {
                animateClosed();
            }
        } else if (totalDy < 0) {
            if ((Math.abs(totalDy) < minFlingVelocity) && titlebarContainer.getScrollY() >= headerHeight * 2 / 3) {
                animateClosed();
            } else {
                animateOpen();
            }
        }
    }

    public void applyState() {
        if (titlebarContainer == null || webContentLayout == null) {
            return;
        }
        // The bar is always shown here; collapsed only decides where the content sits.
        boolean open = !collapsed;

        if (titlebarContainer != null) {
            titlebarContainer.scrollTo(0, 0);
        }
        if (webContentLayout != null) {
            if (open) {
                webContentLayout.scrollTo(0, 0);
            } else {
                webContentLayout.scrollTo(0, -searchBarHeight);
            }
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webContentLayout.getLayoutParams();
        // The margin is switched only when one is present: open restores searchBarHeight and
        // collapsed sets 0. A zero margin stays zero either way.
        if (params.topMargin != 0) {
            if (open) {
                params.topMargin = searchBarHeight;
            } else {
                params.topMargin = 0;
            }
            webContentLayout.setLayoutParams(params);
        }
    }

    public boolean collapsed;

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        applyState();
    }

    public void reapplyState() {
        applyState();
    }

    public void animateOpen() {
        if (titlebarContainer == null || webContentLayout == null) {
            return;
        }
        int cur = titlebarContainer.getScrollY();
        int curWebY = webContentLayout.getScrollY();
        final int targetY = 0;
        final int targetWebY = -searchBarHeight;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(50);
        final int finalCur = cur;
        final int finalCurWeb = curWebY;
        animator.addUpdateListener((ValueAnimator animation) -> {
            float fraction = (Float) animation.getAnimatedValue();
            int dest = (int) (fraction * (targetY - finalCur));
            titlebarContainer.scrollTo(0, finalCur + dest);
            int destWeb = (int) (fraction * (targetWebY - finalCurWeb));
            webContentLayout.scrollTo(0, finalCurWeb + destWeb);
            // On the last frame, the content's end position depends on the mode. With no top
            // margin it goes to -searchBarHeight to clear the shown bar. With a margin, the margin
            // already clears the bar, so the content returns to 0.
            if (animation.getAnimatedFraction() == 1) {
                titlebarContainer.scrollTo(0, 0);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webContentLayout.getLayoutParams();
                if (params.topMargin == 0) {
                    //折叠时
                    webContentLayout.scrollTo(0, -searchBarHeight);
                } else {
                    webContentLayout.scrollTo(0, 0);
                }
            }
        });
        animator.start();
    }

    public void resetScrollPosition() {
        applyState();
        // After the offsets are reset, the first BrowserWebView found below this view is also
        // scrolled to its top.
        BrowserWebView webView = findWebView(this);
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titlebarContainer = (FrameLayout) findViewById(R.id.fixed_titlebar_container);
        webContentLayout = (WebContentLayout) findViewById(R.id.web_content_layout);
        searchBarHeight = DensityUtils.dp2px(getContext(), 52);
        // Starts the content offset downward by the toolbar_height dimension, which may not equal
        // the 52dp searchBarHeight.
        webContentLayout.hideToolbar();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Exceptions from the framework touch handling are swallowed, and the event is reported as
        // not handled.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Depth-first search in child order that returns the first BrowserWebView, or null when none
     * exists below parent.
     */
    public final BrowserWebView findWebView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View nextChild = parent.getChildAt(i);
            if (nextChild != null) {
                if (nextChild instanceof BrowserWebView) {
                    return (BrowserWebView) nextChild;
                } else if (nextChild instanceof ViewGroup) {
                    BrowserWebView ret = findWebView((ViewGroup) nextChild);
                    if (ret != null) {
                        return ret;
                    }
                }
            }
        }
        return null;
    }
}
