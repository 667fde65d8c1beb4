/*
 * Drives the first and second start of the app. The launcher forwards to the guide and finishes.
 * Two next-step taps and the begin button then lead to MainActivity and store showSplashForbid. A
 * second launcher then goes straight to MainActivity. Both launches share one test because the
 * second depends on the config the guide just wrote.
 */
package com.ralrilor.app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.guide.activity.GuideActivity;
import com.ralrilor.app.browser.ui.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfigHelper;

/**
 * The start: the launcher opens the guide on a first start and MainActivity after it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void guideOnFirstStartThenMainActivity() {
        // setup() runs create, start and resume, so the launcher has already started its next
        // screen by the time get() returns.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // The guide is built from the very intent the launcher sent, as the system would start it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.tv_splash_next_step).performClick();
        guide.findViewById(R.id.tv_splash_next_step).performClick();
        // Two next-step taps must leave the guide on page index 2 before the begin button is
        // pressed.
        assertEquals(2, guide.currentPage);
        // The page's picture bobs without end; the host's looper is only idled once it stops.
        guide.splashAnimView.cancelAnimation();
        guide.findViewById(R.id.tv_splash_begin).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // This saved flag is why the second launcher below is expected to skip the guide.
        assertTrue(AppConfigHelper.loadConfig().showSplashForbid);

        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
