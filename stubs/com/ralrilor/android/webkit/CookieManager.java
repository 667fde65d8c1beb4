/*
 * Stand-in for the embedded web engine: the cookie store, kept in memory. Cookies are filed by
 * host (or by the Domain attribute when one is given); the stand-in's page requests send them and
 * store what the server sets. Other cookie attributes are not kept.
 */
package com.ralrilor.android.webkit;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    /** Domain to (name to value). */
    private final Map<String, Map<String, String>> cookies = new HashMap<>();
    private boolean acceptCookie = true;

    private CookieManager() {
    }

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setAcceptCookie(boolean accept) {
        acceptCookie = accept;
    }

    public synchronized boolean acceptCookie() {
        return acceptCookie;
    }

    /** The cookies for the URL's host as "name=value; name2=value2", or null when there are none. */
    public synchronized String getCookie(String url) {
        String host = hostOf(url);
        if (host == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> domain : cookies.entrySet()) {
            if (host.equals(domain.getKey()) || host.endsWith("." + domain.getKey())) {
                for (Map.Entry<String, String> cookie : domain.getValue().entrySet()) {
                    if (out.length() > 0) {
                        out.append("; ");
                    }
                    out.append(cookie.getKey()).append('=').append(cookie.getValue());
                }
            }
        }
        return out.length() == 0 ? null : out.toString();
    }

    /** Takes one "name=value; attributes" cookie for the URL; a null value is ignored. */
    public synchronized void setCookie(String url, String value) {
        String host = hostOf(url);
        if (host == null || value == null) {
            return;
        }
        String[] parts = value.split(";");
        int eq = parts[0].indexOf('=');
        if (eq <= 0) {
            return;
        }
        String domain = host;
        for (int i = 1; i < parts.length; i++) {
            String attribute = parts[i].trim();
            if (attribute.regionMatches(true, 0, "domain=", 0, 7) && attribute.length() > 7) {
                domain = attribute.substring(7).trim().toLowerCase(Locale.ROOT);
                if (domain.startsWith(".")) {
                    domain = domain.substring(1);
                }
            }
        }
        Map<String, String> forDomain = cookies.get(domain);
        if (forDomain == null) {
            forDomain = new LinkedHashMap<>();
            cookies.put(domain, forDomain);
        }
        forDomain.put(parts[0].substring(0, eq).trim(), parts[0].substring(eq + 1).trim());
    }

    public void removeAllCookies(final ValueCallback<Boolean> callback) {
        final boolean removed;
        synchronized (this) {
            removed = !cookies.isEmpty();
            cookies.clear();
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(removed));
        }
    }

    /** Nothing is written anywhere: the store lives in memory. */
    public void flush() {
    }

    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return host == null ? null : host.toLowerCase(Locale.ROOT);
    }
}
