/*
 * Sends two kinds of signed HTTP requests through clients from HttpClientFactory. One resolves a
 * video from a page URL and the other submits user feedback with device details. Video requests
 * carry an MD5 sign computed from the timestamp, URL and version inside the parameter map.
 * Feedback requests carry a separate signature in a query string built by buildSignedQuery. Both
 * send asynchronously through enqueue, so results arrive only in the callback objects.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ApiHelper extends HttpClientFactory
{
    /**
     * Any exception while building or enqueueing is swallowed, and callback is then never
     * called.
     */
    public static void fetchVideo(final String pageUrl, final VideoResolveCallback callback) {
        try {
            final VideoApi videoApi = HttpClientFactory.getClient(HttpClientFactory.defaultBaseUrl).create(VideoApi.class);
            // A TreeMap keeps parameter keys sorted. computeSign reads its inputs by key, so
            // insertion order does not affect the sign.
            final Map params = new TreeMap();
            params.put("timestamp", System.currentTimeMillis() + "");
            params.put("url", pageUrl);
            params.put("version", AppInfo.getVersionName());
            // Must come after the timestamp, url and version puts, because computeSign reads them
            // back from the map. The sign is added last, so it is never part of its own input.
            params.put("sign", computeSign(params));
            videoApi.request(params).enqueue(new VideoRequestCallback(pageUrl, callback));
        }
        catch (Exception ex) {}
    }
    
    public static String computeSign(final Map<String, String> map) {
        // The input is the salt, then timestamp, url and version with no separators, then the salt
        // again. For timestamp 1000, url "a" and version "2.0", that is salt + "1000a2.0" + salt.
        return Md5Utils.md5Hex(StringHelper.newBuilder("<SIGN_SALT>").append(map.get("timestamp")).append(map.get("url")).append(map.get("version")).append("<SIGN_SALT>").toString());
    }
    
    /**
     * As with fetchVideo, any exception is swallowed and no feedback is sent.
     */
    public static void sendFeedback(final String email, final String content) {
        try {
            final String manufacturer = Build.MANUFACTURER;
            final String brand = Build.BRAND;
            final String model = Build.MODEL;
            final String release = Build.VERSION.RELEASE;
            final TreeMap map = new TreeMap();
            map.put("vcode", String.valueOf(AppInfo.getVersionCode()));
            map.put("vname", String.valueOf(AppInfo.getVersionName()));
            map.put("model", Build.MODEL);
            // Language and country are joined with an underscore, for example "en_US".
            map.put("language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            map.put("email", email);
            map.put("content", content);
            // Joins manufacturer, brand, model and OS release with underscores in that fixed
            // order.
            map.put("deviceinfo", manufacturer + "_" + brand + "_" + model + "_" + release);
            // The signed query string is computed fresh for each call and sent alongside the form
            // map.
            HttpClientFactory.getClient("http://feedback.example").create(FeedbackApi.class).requestFeedbackBrowser(buildSignedQuery(), map).enqueue(new FeedbackRequestCallback());
        }
        catch (Exception ex) {}
    }
    
    public static String buildSignedQuery() {
        final long currentTimeMillis = System.currentTimeMillis();
        final int b = AppInfo.getVersionCode();
        final int versionCode = AppInfo.getVersionCode();
        // The key is derived from the sign key together with the sign key followed by the version
        // code. For example, version code 42 signs over signKey + "42".
        final String key = ThemeUtils.sign(AppInfo.getSignKey(), AppInfo.getSignKey() + versionCode);
        final StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(currentTimeMillis);
        // The timestamp and version code are concatenated without a separator. For example, 1000
        // and 42 give "100042", which is signed with the derived key and then encoded as bytes.
        sb.append(b);
        final String signature = ByteEncoder.encode(ThemeUtils.sign(key, sb.toString()).getBytes());
        // The query carries the same timestamp value that went into the signature, along with the
        // version code.
        return "?timestamp=" + currentTimeMillis + "&vcode=" + AppInfo.getVersionCode() + "&app=browser&signature=" + signature;
    }
}
