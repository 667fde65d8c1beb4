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

    /**
     * A new directory for one offline page, under "offlinePage" in the app's files; it ends with a
     * separator.
     */
    public static String getOfflinePageDir() {
        return com.blankj.utilcode.util.Utils.getApp().getFilesDir() + java.io.File.separator + "offlinePage" + java.io.File.separator
                + System.currentTimeMillis() + java.io.File.separator;
    }

    /**
     * The confirm button of the network prompt before a download: state 0 (a mobile network) runs
     * the download, any other state only closes the prompt.
     */
    public static void handleResult(Action action, int state, android.view.View view) {
        if (state == 0) {
            action.run();
        }
    }

    /**
     * Vibrates for the given milliseconds where the device has a vibrator.
     */
    public static void vibrate(Context context, int millis) {
        android.os.Vibrator vibrator = (android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }

    /**
     * Opens a finished download in the app that shows its type.
     */
    public static void openFile(Context context, com.ralrilor.app.browser.data.table.Download download) {
        // A saved page opens in the browser, which offers its original address again.
        if (download.isOfflinePage) {
            com.ralrilor.app.browser.ui.MainActivity.startOfflinePage(context,
                    android.net.Uri.fromFile(new java.io.File(download.path)).toString(), download.originalUrl);
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(android.net.Uri.fromFile(new java.io.File(download.path)), download.mime);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtils.show(context, download.path);
        }
    }

    /**
     * Shows drawableRes at the start of view, tinted with colorRes.
     */
    public static void setThemeDrawable(Context context, android.widget.TextView view, int colorRes, int pressedColorRes, int drawableRes) {
        android.graphics.drawable.Drawable drawable = context.getResources().getDrawable(drawableRes).mutate();
        drawable.setColorFilter(context.getResources().getColor(colorRes), android.graphics.PorterDuff.Mode.SRC_IN);
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /** The search engine's logo for the omnibox. */
    public static int getEngineIcon(String engineName, boolean night) {
        return com.ralrilor.app.browser.util.SearchEngineUtils.findSearchEngineIconRes(engineName);
    }

    /**
     * The theme attribute that an XML attribute of the view refers to ("?attr/..."), or -1 when
     * that attribute is absent or holds a plain value.
     */
    public static int parseThemeAttr(android.util.AttributeSet attrs, int attribute) {
        if (attrs == null) {
            return -1;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeNameResource(i) == attribute) {
                String value = attrs.getAttributeValue(i);
                if (value != null && value.startsWith("?")) {
                    try {
                        return Integer.parseInt(value.substring(1));
                    } catch (NumberFormatException e) {
                        return -1;
                    }
                }
                return -1;
            }
        }
        return -1;
    }

    /** The theme attribute behind the view's background, else behind its text colour. */
    public static int parseThemeAttr(android.util.AttributeSet attrs) {
        int attr = parseThemeAttr(attrs, android.R.attr.background);
        return attr != -1 ? attr : parseThemeAttr(attrs, android.R.attr.textColor);
    }

    /** The theme attribute behind the view's tint, else behind its drawable tint. */
    public static int parseTintAttr(android.util.AttributeSet attrs) {
        int attr = parseThemeAttr(attrs, android.R.attr.tint);
        return attr != -1 ? attr : parseThemeAttr(attrs, android.R.attr.drawableTint);
    }

    public static int getThemeResId(android.util.AttributeSet attrs) {
        return parseThemeAttr(attrs);
    }

    /**
     * Applies what a theme attribute holds to the view: a text view (other than an edit field)
     * takes it as its text colour, any other view as its background.
     */
    public static void applyThemeAttr(android.view.View view, android.content.res.Resources.Theme theme, int attr) {
        if (attr == -1 || attr == 0 || theme == null) {
            return;
        }
        if (view instanceof android.widget.TextView && !(view instanceof android.widget.EditText)) {
            android.content.res.ColorStateList color = resolveColor(view, theme, attr);
            if (color != null) {
                ((android.widget.TextView) view).setTextColor(color);
            }
        } else {
            applyBackground(view, theme, attr);
        }
    }

    /** Sets the view's background to the colour or drawable a theme attribute holds. */
    public static void applyBackground(android.view.View view, android.content.res.Resources.Theme theme, int attr) {
        if (attr == -1 || attr == 0 || theme == null) {
            return;
        }
        android.util.TypedValue value = new android.util.TypedValue();
        if (!theme.resolveAttribute(attr, value, true)) {
            return;
        }
        if (value.type >= android.util.TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= android.util.TypedValue.TYPE_LAST_COLOR_INT) {
            view.setBackgroundColor(value.data);
        } else if (value.resourceId != 0) {
            view.setBackground(view.getResources().getDrawable(value.resourceId, theme));
        }
    }

    /** Tints the view's image, or a text view's drawables, with the colour a theme attribute holds. */
    public static void applyTintAttr(android.view.View view, android.content.res.Resources.Theme theme, int attr) {
        if (attr == -1 || attr == 0 || theme == null) {
            return;
        }
        android.content.res.ColorStateList tint = resolveColor(view, theme, attr);
        if (tint == null) {
            return;
        }
        if (view instanceof android.widget.ImageView) {
            ((android.widget.ImageView) view).setImageTintList(tint);
        } else if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setCompoundDrawableTintList(tint);
        }
    }

    private static android.content.res.ColorStateList resolveColor(android.view.View view,
            android.content.res.Resources.Theme theme, int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        if (!theme.resolveAttribute(attr, value, true)) {
            return null;
        }
        if (value.resourceId != 0) {
            return view.getResources().getColorStateList(value.resourceId, theme);
        }
        return android.content.res.ColorStateList.valueOf(value.data);
    }

    /** Re-themes the view and every ThemeAware view below it. */
    public static void applyTheme(android.view.View view, android.content.res.Resources.Theme theme) {
        if (view instanceof ThemeAware) {
            ((ThemeAware) view).setTheme(theme);
        }
        if (view instanceof android.view.ViewGroup) {
            applyThemeToChildren((android.view.ViewGroup) view, theme);
        }
    }

    /** Re-themes every ThemeAware view below the group. */
    public static void applyThemeToChildren(android.view.ViewGroup group, android.content.res.Resources.Theme theme) {
        for (int i = 0; i < group.getChildCount(); i++) {
            applyTheme(group.getChildAt(i), theme);
        }
    }

    /** A themed container: its background from the attribute, then its children re-themed. */
    public static void applyTheme(android.view.View view, android.content.res.Resources.Theme theme, int attr) {
        applyBackground(view, theme, attr);
        if (view instanceof android.view.ViewGroup) {
            applyThemeToChildren((android.view.ViewGroup) view, theme);
        }
    }

    public static void applyStyle(android.view.View view, android.content.res.Resources.Theme theme, int attr) {
        applyTheme(view, theme, attr);
    }

    /**
     * The HMAC-SHA256 of text under key, as lower-case hex.
     */
    public static String sign(String key, String text) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Tints an operation button of a list toolbar: its text and its drawable, which is put at its
     * start, take the primary colour, and the secondary colour while pressed.
     */
    public static void tintOperateView(Context context, android.widget.TextView view, int primaryColorRes,
            int secondaryColorRes, int drawableRes) {
        applyTint(context, view, primaryColorRes, secondaryColorRes, drawableRes);
    }

    /**
     * Gives a text or image button the drawable, tinted with the primary colour and with the
     * accent colour while pressed (an accent of 0 keeps the primary); a text button's text takes
     * the same colours.
     */
    public static void applyTint(Context context, android.view.View view, int primaryColorRes,
            int accentColorRes, int drawableRes) {
        android.content.res.ColorStateList tint = new android.content.res.ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]},
                new int[]{context.getResources().getColor(accentColorRes != 0 ? accentColorRes : primaryColorRes),
                        context.getResources().getColor(primaryColorRes)});
        android.graphics.drawable.Drawable drawable = context.getResources().getDrawable(drawableRes).mutate();
        drawable.setTintList(tint);
        if (view instanceof android.widget.TextView) {
            android.widget.TextView textView = (android.widget.TextView) view;
            textView.setTextColor(tint);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        } else if (view instanceof android.widget.ImageView) {
            ((android.widget.ImageView) view).setImageDrawable(drawable);
        }
    }

    public static void applyDrawableTint(Context context, android.view.View view, int primaryColorRes,
            int accentColorRes, int drawableRes) {
        applyTint(context, view, primaryColorRes, accentColorRes, drawableRes);
    }

    /**
     * Colours the status bar with a colour resource. The flag marks a colour for an overlay (tab
     * switcher, dialog); it is set the same way.
     */
    public static void setStatusBarColor(android.view.Window window, int colorRes, boolean overlay) {
        window.setStatusBarColor(window.getContext().getResources().getColor(colorRes));
    }

    /**
     * Sets the activity's window flags for the lock overlay: while it is up the window is kept out
     * of screenshots, and the flag is cleared when it is removed.
     */
    public static void updateWindow(android.app.Activity activity, boolean locked) {
        if (locked) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Takes a page picture: the callback gets a copy at once (onBitmapReady), then the copy is
     * saved under ScreenshotSettings.screenshotDir off the main thread and the callback gets the
     * file's path, or null when it could not be saved, through onFailed.
     */
    public static void captureBitmap(android.graphics.Bitmap bitmap, boolean save, boolean unusedA,
            boolean unusedB, boolean unusedC, boolean portrait, final BitmapLoadCallback callback) {
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        if (bitmap == null || bitmap.isRecycled()) {
            main.post(() -> callback.onFailed(null));
            return;
        }
        final android.graphics.Bitmap copy = bitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, false);
        main.post(() -> callback.onBitmapReady(copy));
        if (!save) {
            return;
        }
        BackgroundExecutor.EXECUTOR.execute(() -> {
            String path = null;
            java.io.File dir = new java.io.File(ScreenshotSettings.screenshotDir);
            dir.mkdirs();
            java.io.File file = new java.io.File(dir, "ss_" + System.currentTimeMillis() + ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                if (copy.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out)) {
                    path = file.getAbsolutePath();
                }
            } catch (java.io.IOException e) {
                path = null;
            }
            final String saved = path;
            main.post(() -> callback.onFailed(saved));
        });
    }

    public static void prepare(android.graphics.Bitmap bitmap, boolean save, boolean unusedA,
            boolean unusedB, boolean unusedC, boolean portrait, BitmapLoadCallback callback) {
        captureBitmap(bitmap, save, unusedA, unusedB, unusedC, portrait, callback);
    }
}
