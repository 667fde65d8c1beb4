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
}
