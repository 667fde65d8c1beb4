package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ralrilor.app.browser.data.table.AppConfig;

import io.objectbox.BoxStore;

import java.util.Locale;

public class ThemeUtils {

    /**
     * The app's ObjectBox store, opened in NoxApplication.onCreate.
     */
    public static BoxStore boxStore;

    /**
     * The system language as a code of the language setting: "en", "vi", ..., and "zh_cn" or
     * "zh_tw" for Chinese.
     */
    public static String getSystemLanguage() {
        Locale locale = Resources.getSystem().getConfiguration().locale;
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            return "CN".equals(country) || "SG".equals(country) ? "zh_cn" : "zh_tw";
        }
        return language;
    }

    /**
     * A context whose resources follow the language setting; "default" follows the system.
     */
    public static Context getLocalizedContext(Context context) {
        AppConfig config = AppConfigHelper.loadConfig();
        String language = config == null || config.language == null || "default".equals(config.language)
                ? getSystemLanguage() : config.language;
        Locale locale;
        if ("zh_cn".equals(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("zh_tw".equals(language)) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            locale = new Locale(language);
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /** The activity's base context, with resources in the app's language setting. */
    public static Context wrapContext(Context base) {
        return getLocalizedContext(base);
    }

    /**
     * Sets the window's brightness to level out of 255 when enabled (night mode); otherwise, or
     * with level -1, the window follows the system brightness.
     */
    public static void applyBrightness(int level, android.view.Window window, boolean enabled) {
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = enabled && level >= 0 ? level / 255f
                : android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        window.setAttributes(attributes);
    }

    /** Dark navigation bar icons on a light bar (API 26 on), light icons otherwise. */
    public static void setNavigationBarLight(boolean light, android.view.Window window) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }
        android.view.View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                : flags & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Colours the navigation bar; darkBackground asks for light icons on it. */
    public static void applyWindowColor(android.view.Window window, int colorRes, boolean darkBackground) {
        window.setNavigationBarColor(window.getContext().getResources().getColor(colorRes));
        setNavigationBarLight(!darkBackground, window);
    }

    /** Label of a language code of the language setting ("default" follows the system). */
    public static int getLabelRes(String language) {
        if ("en".equals(language)) return com.ralrilor.app.browser.R.string.language_en;
        if ("vi".equals(language)) return com.ralrilor.app.browser.R.string.language_vi;
        if ("th".equals(language)) return com.ralrilor.app.browser.R.string.language_th;
        if ("in".equals(language)) return com.ralrilor.app.browser.R.string.language_in;
        if ("zh_cn".equals(language)) return com.ralrilor.app.browser.R.string.language_zh_cn;
        if ("zh_tw".equals(language)) return com.ralrilor.app.browser.R.string.language_zh_tw;
        return com.ralrilor.app.browser.R.string.language_default;
    }

    /** Whether a package is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens a URL with ACTION_VIEW, in the given package when it is not null. */
    public static void openUrl(Context context, String url, String packageName) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
