package unnamed;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.ui.guide.activity.GuideActivity;
import com.ralrilor.app.browser.ui.guide.view.SplashAnimView;

/**
 * Follows the guide's pages: slides the black indicator point with the scroll, and on a new page
 * updates the current page, the step buttons and the page's animation.
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    public final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The points sit 3 * pointSize apart, starting one pointSize in (see GuideActivity). Moving
        // the point lays the screen out again, which reports the same scroll: only a new place is
        // sent.
        int leftMargin = (int) (activity.pointSize + activity.pointSize * 3 * (position + positionOffset));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.blackPointView.getLayoutParams();
        if (params.leftMargin != leftMargin) {
            Message message = activity.handler.obtainMessage(112);
            message.arg1 = leftMargin;
            activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.previousStepView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        activity.nextStepView.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
        activity.beginView.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        if (activity.splashAnimView != null) {
            activity.splashAnimView.cancelAnimation();
        }
        SplashAnimView view = GuideActivity.findSplashAnimView(activity, position);
        if (view != null) {
            view.startAnimation();
            activity.splashAnimView = view;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
