package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.R;

/**
 * Base activity that picks its theme, bar colors and screen brightness from the ScreenshotSettings
 * flags; isNightMode always takes precedence over isEnabled.
 */
public class ThemedActivity extends ActivityHost {

	public OverlayView overlay;
	/**
	 * Adds a 1x1 overlay view on top of the decor view.
	 */
	public void initOverlay() {
		overlay = new OverlayView(this);
		FrameLayout rootContainer = (FrameLayout) getWindow().getDecorView();
		// The cast throws ClassCastException if the decor view is not a FrameLayout; the null
		// check only covers a null decor view.
		if (rootContainer != null) {
			rootContainer.addView(overlay, new FrameLayout.LayoutParams(1, 1));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// With capture disabled the level passed on is -1, otherwise the stored
		// brightLightProgress.
		int lightLevel = ScreenshotSettings.isNightMode
				? AppConfigHelper.loadConfig().brightLightProgress : -1;
		ThemeUtils.applyBrightness(lightLevel, getWindow(),
				ScreenshotSettings.isNightMode);
		if (overlay != null) {
			overlay.resumed = true;
		}
	}

	/**
	 * @return the current theme that this Activity will use
	 */
	public int getThemeStyle() {
		// Landscape variants apply whenever the requested orientation is neither portrait nor
		// unspecified, such as sensor landscape. isIncognito selects the Incognito variants. The two
		// Day themes ignore orientation.
		return ScreenshotSettings.isNightMode ?
				ScreenshotSettings.isIncognito ? getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
						&& getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ? R.style.ThemeNightIncognitoLand : R.style.ThemeNightIncognitoPort
						: getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
						&& getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ? R.style.ThemeNightNormalLand : R.style.ThemeNightNormalPort
				: ScreenshotSettings.isEnabled ? ScreenshotSettings.isIncognito ? getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				&& getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ? R.style.ThemeDefaultIncognitoLand : R.style.ThemeDefaultIncognitoPort
				: getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				&& getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ? R.style.ThemeDefaultLand : R.style.ThemeDefaultPort
				: ScreenshotSettings.isIncognito ? R.style.ThemeDayIncognito : R.style.ThemeDayNormal;
	}

	public void applyNavigationBarColor() {

		int color = ColorUtils.getAttrColor(this, R.attr.theme_bg);
		// This runs before setNavigationBarColor below, so the black check inside
		// applyStatusBarColor compares against the navigation bar color set previously.
		applyStatusBarColor(color);

		boolean shouldUseLightNavigationBarIcons;
		Window window = getWindow();

		// Night in either form asks for light icons, so the navigation bar is marked light only in
		// day mode.
		shouldUseLightNavigationBarIcons = ScreenshotSettings.isNightMode
				|| ScreenshotSettings.isEnabled;

		window.setNavigationBarColor(color);
		ThemeUtils.setNavigationBarLight(!shouldUseLightNavigationBarIcons, window);
	}

	public void applyTheme() {
		// 2: night mode, 1: day mode
		getDelegate().setLocalNightMode(
				ScreenshotSettings.isNightMode || ScreenshotSettings.isEnabled
						? 2 : 1);
		setTheme(getThemeStyle());
		// Must follow setTheme, because theme_bg is resolved from the theme that was just set.
		applyNavigationBarColor();
	}

	/**
	 * Method that applied the correct status bar color.
	 *
	 * @param color the requested color
	 */
	public void applyStatusBarColor(int color) {
		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so icon color can only be
		// switched from M on.
		boolean useTransparentStatusBar =
				Build.VERSION.SDK_INT
						>= Build.VERSION_CODES.M;
		View rootView = getWindow().getDecorView().getRootView();

		if (useTransparentStatusBar) {
				// 0x2000 (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) switches the status bar icons to dark
				int systemUi = rootView.getSystemUiVisibility();
				// The channels are linearised from sRGB, then weighted into relative luminance L
				// in 0..1.
				float R = Color.red(color) / 255f;
				float G = Color.green(color) / 255f;
				float B = Color.blue(color) / 255f;
				R = R < 0.03928f ? R / 12.92f
						: (float) Math.pow((R + 0.055f) / 1.055f, 2.4f);
				G = G < 0.03928f ? G / 12.92f
						: (float) Math.pow((G + 0.055f) / 1.055f, 2.4f);
				B = B < 0.03928f ? B / 12.92f
						: (float) Math.pow((B + 0.055f) / 1.055f, 2.4f);
				float L = 0.2126f * R + 0.7152f * G + 0.0722f * B;
				// 1.05 / (L + 0.05) is the contrast of white against the color. Below 3, dark
				// icons are used. White gives L = 1, a ratio of 1 and dark icons; black gives L =
				// 0, a ratio of 21 and light icons.
				boolean useDarkIcons = !((Math.abs(1.05f / (L + 0.05f)) >= 3));
				if (useDarkIcons) {
					systemUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				} else if (!useDarkIcons){
					systemUi &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				}
				// In night mode the icons are always light, whatever the luminance.
				if (ScreenshotSettings.isNightMode)
					systemUi &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				rootView.setSystemUiVisibility(systemUi);
		} else {
			// Below M the color is darkened instead: the HSV value is scaled to 60%, so V 1.0
			// becomes 0.6.
			float[] hsv = new float[3];
			Color.colorToHSV(color, hsv);
			hsv[2] *= 0.60f;
			color = Color.HSVToColor(hsv);
		}

		// Below O, when both bars are black, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is cleared. In
		// every other case it is set, and setStatusBarColor only takes effect when it is set.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O
				&& color == Color.BLACK && getWindow().getNavigationBarColor() == Color.BLACK) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}

		getWindow().setStatusBarColor(color);
	}
	/**
	 * Returns a color resource id, not a resolved color. In night mode only cards get the
	 * incognito color.
	 */
	public int getBackgroundColor(boolean isCard, boolean isRoot) {
		if (ScreenshotSettings.isNightMode) {
			if (isCard) {
				if (ScreenshotSettings.isIncognito){
					return R.color.nox_color_180c2e;
				}
				return R.color.switch_card_bg_night_bg;
			} else {
					return R.color.bg_main_dark;
			}
		} else {
			if (isCard) {
				if (ScreenshotSettings.isIncognito) {
					return R.color.nox_color_180c2e;
				} else {
					return R.color.switch_card_bg_day_bg;
				}
			} else {
				if (ScreenshotSettings.isIncognito) {
					return R.color.nox_color_180c2e;
				} else {
					if (ScreenshotSettings.isEnabled){
						return R.color.bg_default_color;
					} else {
						return R.color.bg_main_light;
					}
				}
			}
		}
	}
	/**
	 * Same choice as getBackgroundColor, except that outside night mode a non-card root toolbar
	 * ignores isIncognito.
	 */
	public int getToolbarColor(boolean isCard, boolean isRoot) {
		if (ScreenshotSettings.isNightMode) {
			if (isCard) {
				if (ScreenshotSettings.isIncognito){
					return R.color.nox_color_180c2e;
				}
				return R.color.switch_card_bg_night_bg;
			} else {
				return R.color.bg_main_dark;
			}
		} else {
			if (isCard) {
				if (ScreenshotSettings.isIncognito) {
					return R.color.nox_color_180c2e;
				} else {
					return R.color.switch_card_bg_day_bg;
				}
			} else {
				if (ScreenshotSettings.isIncognito && !isRoot) {
					return R.color.nox_color_180c2e;
				} else {
					if (ScreenshotSettings.isEnabled){
						return R.color.bg_default_color;
					} else {
						return R.color.bg_main_light;
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While isAppLockShowing is set, every key, including back, is consumed here.
		if (ScreenshotSettings.isAppLockShowing)
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ScreenshotSettings.isScreenRotateEnabled ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The theme is applied before any layout that a subclass inflates after super.onCreate
		// returns, so those views resolve the chosen theme.
		applyTheme();
		initOverlay();
	}

	@Override
	public void onLowMemory() {
		FaviconLoader.preloadImages(this);
		super.onLowMemory();
	}

	@Override
	public void attachBaseContext(Context newBase) {
		// All resource lookups from this activity go through the wrapped context.
		super.attachBaseContext(ThemeUtils.wrapContext(newBase));
	}

}
