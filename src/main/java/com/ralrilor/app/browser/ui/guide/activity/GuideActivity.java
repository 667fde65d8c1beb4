/*
 * Runs a three-page introduction on a ViewPager with previous, next and begin buttons and a dot
 * indicator. onCreate wires the views, sets the adapter, queues a delayed WHAT_AUTO_NEXT message
 * on the handler and builds the dots. The handler and the page-change listener receive this
 * activity, so they can reach its public fields. onDestroy removes both message types and stops
 * any animation held in splashAnimView.
 */
package com.ralrilor.app.browser.ui.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.guide.view.SplashAnimView;

import unnamed.AnalyticsLogger;
import unnamed.AppConfigHelper;
import unnamed.DensityUtils;
import unnamed.GuideHandler;
import unnamed.GuidePageChangeListener;
import unnamed.SplashPagerAdapter;
import unnamed.ThemeUtils;
import unnamed.ThemedActivity;

public class GuideActivity extends ThemedActivity {

    /**
     * Message code queued once from onCreate with a 1000 ms delay and removed in onDestroy.
     */
    private static final int WHAT_AUTO_NEXT = 111;

    private static final int WHAT_DISMISS_INDICATOR = 112;

    public TextView nextStepView;

    public TextView previousStepView;

    public TextView beginView;

    public FrameLayout indicatorLayout;

    public ViewPager viewPager;

    public int currentPage = 0;

    /**
     * Indicator dot diameter in pixels, also the unit for the spacing between dots.
     */
    public int pointSize;

    public Handler handler = new GuideHandler(GuideActivity.this);

    public SplashAnimView splashAnimView;

    public View blackPointView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        applyStatusBarColor(getResources().getColor(R.color.white));
        Window window = getWindow();
        ThemeUtils.applyWindowColor(window,R.color.white,false);

        viewPager = (ViewPager) findViewById(R.id.view_pager_splash);
        previousStepView = (TextView) findViewById(R.id.tv_splash_previous_step);
        nextStepView = (TextView) findViewById(R.id.tv_splash_next_step);
        indicatorLayout = (FrameLayout) findViewById(R.id.ll_splash_indicate_point);
        beginView = (TextView) findViewById(R.id.tv_splash_begin);

        pointSize = DensityUtils.dpToPx(this,10.0F);//10dp

        SplashPagerAdapter splashPagerAdapter = new SplashPagerAdapter();
        viewPager.setAdapter(splashPagerAdapter);
        handler.sendEmptyMessageDelayed(WHAT_AUTO_NEXT,1000);

        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));

        // Clicks move one page with smooth scrolling and are ignored at either end, so the index
        // stays in 0..2, one per indicator dot.
        previousStepView.setOnClickListener(v -> {
            if(currentPage - 1 < 0) return;
            viewPager.setCurrentItem(currentPage - 1,true);
        });

        nextStepView.setOnClickListener(v -> {
            if(currentPage + 1 > 2) return;
            viewPager.setCurrentItem(currentPage + 1,true);
        });

        beginView.setOnClickListener(v -> {
            // The showSplashForbid flag is saved before MainActivity starts, and finish() removes
            // this screen from the back stack so Back does not return to it.
            AppConfig config = AppConfigHelper.loadConfig();
            config.showSplashForbid = true;
            AppConfigHelper.saveConfig(config);
            AnalyticsLogger.logGuidePageToHomePage();
            startActivity(new Intent(GuideActivity.this,MainActivity.class));
            finish();
        });


        // three grey page points, with the black point for the current page laid over them
        for (int i = 0; i < 3; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.shape_circle_grey);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pointSize,pointSize);
            // Dots are three sizes apart: with pointSize 30 px, the left margins are 30, 120 and
            // 210 px for i = 0, 1 and 2.
            lp.leftMargin = (pointSize * 3 * i + pointSize);
            lp.rightMargin = pointSize;
            indicatorLayout.addView(view,lp);
        }
        // Added last, so the FrameLayout draws it above the grey dots; its left margin matches the
        // first grey dot.
        blackPointView = new View(this);
        blackPointView.setBackgroundResource(R.drawable.shape_circle_black);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pointSize,pointSize);
        layoutParams.leftMargin = pointSize;
        layoutParams.rightMargin = pointSize;
        indicatorLayout.addView(blackPointView,layoutParams);
        AnalyticsLogger.logEnterGuidePage();
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed so the handler does not act on this activity after it is
        // destroyed.
        if (handler != null) {
            handler.removeMessages(WHAT_AUTO_NEXT);
            handler.removeMessages(WHAT_DISMISS_INDICATOR);
        }
        if (splashAnimView != null) {
            splashAnimView.cancelAnimation();
        }
        super.onDestroy();
    }

    public static SplashAnimView findSplashAnimView(GuideActivity guideActivity, int position) {
        // Finds a page by a tag equal to its position as an Integer; returns null when no such
        // page is attached.
        View splashView = guideActivity.viewPager.findViewWithTag(position);
        if(splashView == null) return null;
        return (SplashAnimView)splashView.findViewById(R.id.splash_anim_view);
    }

    @Override
    public void applyNavigationBarColor() {
        // Empty override: the ThemedActivity version does not run for this screen.
        return;
    }

    @Override
    public int getThemeStyle() {
        return R.style.ThemeDay;
    }

}
