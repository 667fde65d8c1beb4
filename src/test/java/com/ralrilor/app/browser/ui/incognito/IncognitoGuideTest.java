/*
 * Sets openIncognitoFirstLaunch in the saved AppConfig, then builds MainActivity and checks that
 * the launch comes up in incognito with the guide tips shown and both ScreenshotSettings flags
 * set. Clicking the close button must remove the tips and clear the showing flag.
 */
package com.ralrilor.app.browser.ui.incognito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfigHelper;
import unnamed.ScreenshotSettings;

/**
 * A first launch set to open in incognito shows the guide tips pointing at the switch-tab button.
 */
@RunWith(RobolectricTestRunner.class)
public class IncognitoGuideTest {

    @Test
    public void firstIncognitoLaunchShowsGuideTips() {
        AppConfig config = AppConfigHelper.loadConfig();
        config.openIncognitoFirstLaunch = true;
        // Saved before the activity is built, since the launch is expected to read it.
        AppConfigHelper.saveConfig(config);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ScreenshotSettings.isIncognito);
        assertTrue(activity.getTabController().getCurrentTab().pageState.incognito);
        View guide = activity.findViewById(R.id.rl_tips_incognito_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertTrue(ScreenshotSettings.isIncognitoGuideShowing);

        activity.findViewById(R.id.iv_close_guide_tips).performClick();
        // findViewById returning null means the tips were removed from the view hierarchy, not
        // just hidden.
        assertNull(activity.findViewById(R.id.rl_tips_incognito_guide));
        assertFalse(ScreenshotSettings.isIncognitoGuideShowing);
    }
}
