/*
 * Keeps the ad-block configuration and whitelist in an ObjectBox store. initConfig must run first,
 * because it fills the static boxStore from ThemeUtils, and getAdblockConfig and getWhiteListEntry
 * both dereference that store. It makes sure an AdblockConfig row exists, copies a saved prompt
 * flag into ScreenshotSettings, and adds to AdBlocker's whitelist any default host it does not
 * already hold.
 */
package unnamed;

import android.text.TextUtils;

import com.ralrilor.app.browser.data.table.AdblockConfig;
import com.ralrilor.app.browser.data.table.UserAdblockWhiteList;

import io.objectbox.BoxStore;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AdblockHelper {

    public static String[] defaultWhitelist = {"www.thairath.co.th/home", "www.52pojie.cn", "sample-site.example"};
    public static String[] allowedUrlPrefixes = {
        "https://sample-site.example"
    };
    public static BoxStore boxStore = null;

    public static AdblockConfig getAdblockConfig() {
        List result = boxStore.boxFor(AdblockConfig.class).query().build().find();
        // Returns the first stored row, or null when the query finds nothing.
        return (result != null && result.size() != 0) ? (AdblockConfig) result.get(0) : null;
    }

    public static void initConfig() {
        if (boxStore == null) {
            boxStore = ThemeUtils.boxStore;
        }
        AdblockConfig queryAdblockConfig = getAdblockConfig();
        // On a first run this stores a default AdblockConfig and leaves ScreenshotSettings
        // unchanged, while later runs copy the saved flag instead.
        if (queryAdblockConfig == null) {
            AdblockConfig adblockConfig = new AdblockConfig();
            boxStore.boxFor(AdblockConfig.class).put(adblockConfig);
        } else {
            ScreenshotSettings.adBlockPromptEnableForbid = queryAdblockConfig.adBlockPromptEnableForbid;
        }
        for (int i = 0;
                i < defaultWhitelist.length; i++) {
            // Checking first means repeated initConfig calls only add defaults that are not yet
            // whitelisted.
            if (!isWhitelisted(defaultWhitelist[i])) {
                AdBlocker.addToWhitelist(defaultWhitelist[i]);
            }
        }
    }

    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (int i = 0;
                i < allowedUrlPrefixes.length; i++) {
            if (url.startsWith(allowedUrlPrefixes[i]) && (url.length() == allowedUrlPrefixes[i].length()
                    || "/?#".indexOf(url.charAt(allowedUrlPrefixes[i].length())) >= 0)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWhitelisted(String url) {
        Set<String> whitelist = AdBlocker.getWhitelist();
        if (whitelist == null) {
            return false;
        }
        Iterator<String> it = whitelist.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next(), url)) {
                return true;
            }
        }
        return false;
    }

    public static UserAdblockWhiteList getWhiteListEntry(String url) {
        List result = boxStore.boxFor(UserAdblockWhiteList.class).query().equal(UserAdblockWhiteListInfo.urlProperty, url).build().find();
        return (result != null && result.size() != 0) ? (UserAdblockWhiteList) result.get(0) : null;
    }
}
