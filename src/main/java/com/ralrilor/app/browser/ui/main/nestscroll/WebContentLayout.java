/*
 * Tracks each touch gesture on the web content and feeds its vertical movement to the parent
 * WebContentContainer, while still passing events on to the children. A down resets the
 * per-gesture flags and asks the container whether scrolling is allowed. Moves are split into
 * sideways swipes, which are left alone, and vertical drags, which scroll the container and switch
 * off long-click on the web view. Release or cancel lets the container snap the title bar, and the
 * next down restores long-click.
 */
package com.ralrilor.app.browser.ui.main.nestscroll;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.BrowserWebView;

import unnamed.MainPageContainer;
import unnamed.StringHelper;

public class WebContentLayout extends MainPageContainer {

    private WebContentContainer getWebContentContainer() {
        // Null when the parent is not a WebContentContainer; the layout then handles touches
        // without any container scrolling.
        return getParent() != null && getParent() instanceof WebContentContainer
                ? (WebContentContainer) getParent() : null;
    }

    public int touchSlop;

    /**
     * NaN between gestures. A move that arrives with no down before it gives a dy of 0, because
     * casting NaN to int yields 0, so it counts as no movement.
     */
    public float lastY = Float.NaN;

    public int toolbarHeight;

    public BrowserWebView webView;

    public boolean allowContainerScroll = true;

    /**
     * Copy of the last down event. It is kept so it can be sent again as a cancel, and it is
     * recycled when the next down replaces it.
     */
    public MotionEvent downEvent;

    public PointF downPoint = new PointF();

    public boolean moved = false;

    public boolean longClickDisabled = false;

    public boolean horizontalSwipe = false;

    public boolean horizontalMoved = false;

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

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                moved = false;
                horizontalSwipe = false;
                horizontalMoved = false;
                lastY = event.getY();
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                WebContentContainer container = getWebContentContainer();
                // With no container, scrolling is allowed. Otherwise checkNavigationState decides,
                // and it also resets the container's totalDy.
                allowContainerScroll = container == null || container.checkNavigationState();
                if (webView != null && longClickDisabled && !webView.isLongClickable()) {
                    webView.setLongClickable(true);
                    longClickDisabled = false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!allowContainerScroll) {
                    moved = true;
                    lastY = event.getY();
                    break;
                }
                int dy = (int) (event.getY() - lastY);
                int[] consumed = new int[2];

                if (horizontalSwipe) {
                    moved = true;
                    lastY = event.getY();
                    break;
                }

                if (dy == 0) {
                    StringHelper.concat("not need intercept event 2 = ", dy);
                    moved = true;
                    lastY = event.getY();
                    break;
                }

                int dx = (int) Math.abs(event.getX() - downPoint.x);
                int longDy = (int) Math.abs(event.getY() - downPoint.y);

                // A sideways move over 30px that exceeds the vertical distance from the down point
                // locks this gesture as a horizontal swipe. Later moves then skip container
                // scrolling until release.
                if (dx > 30 && dx > longDy && !horizontalSwipe) {
                    horizontalSwipe = true;
                    moved = true;
                    lastY = event.getY();
                    break;
                }

                if (!horizontalMoved && dx > 5) {
                    horizontalMoved = true;
                }

                WebContentContainer container = getWebContentContainer();
                if (container != null) {
                    // The sign is flipped: a finger moving up gives a negative dy, and so a
                    // positive scroll that hides the title bar.
                    container.dispatchPreScroll(-dy, consumed);
                }
                lastY = event.getY();

                consumed[1] = 0;

                if (consumed[1] != 0) {
                    return super.dispatchTouchEvent(event);
                }

                moved = true;

                if (webView == null) {
                    webView = findWebView(WebContentLayout.this);
                }
                // Once the finger is 30px or more vertically from the down point, long-click on
                // the web view is switched off so the drag cannot become a long press.
                if (webView != null && longDy >= 30) {
                    webView.setLongClickable(false);
                    longClickDisabled = true;
                    StringHelper.concat("set long clickable false = ", longDy);
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                lastY = Float.NaN;
                allowContainerScroll = true;
                double distance = Math.sqrt(Math.pow(event.getX() - downPoint.x, 2) +
                        Math.pow(event.getY() - downPoint.y, 2));
                if (distance > touchSlop) {

                }
                downPoint.x = downPoint.y = 0;

                WebContentContainer container = getWebContentContainer();
                if (container != null) {
                    // The container snaps open or closed using the totalDy built up since the
                    // down.
                    container.settleScroll();
                }

                if (horizontalSwipe) {
                    horizontalSwipe = false;
                } else if (horizontalMoved) {
                    // When sideways motion was seen but moved stayed false, the saved down event
                    // is sent again as a cancel in place of this release.
                    if (!moved) {
                        downEvent.setAction(MotionEvent.ACTION_CANCEL);
                        return super.dispatchTouchEvent(downEvent);
                    } else {
                        StringHelper.newBuilder("action up 4 x = ").append(event.getX()).append(" y = ").append(event.getY()).toString();
                    }
                }
                break;
            }
        }
        // Every path ends in super.dispatchTouchEvent, so container scrolling runs alongside
        // normal dispatch rather than replacing it.
        return super.dispatchTouchEvent(event);
    }

    public WebContentLayout(Context context) {
        super(context);
        initConfig();
    }

    public WebContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig();
    }

    public WebContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig();
    }

    /**
     * Called from each constructor, so touchSlop and toolbarHeight are set before any touch
     * arrives.
     */
    public final void initConfig() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        toolbarHeight = (int) getContext().getResources().getDimension(R.dimen.toolbar_height);
    }

    /**
     * Scrolls the content to -toolbarHeight so it sits that far down, and skips the call when it
     * is already there.
     */
    public void hideToolbar() {
        if (getScrollY() != -toolbarHeight) {
            scrollTo(0, -toolbarHeight);
        }
    }
}
