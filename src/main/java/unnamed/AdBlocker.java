/*
 * Filters web requests against ad-block rules and keeps its settings in the "apb" shared
 * preferences. init starts an update task on a new thread once blocking is enabled, and
 * shouldInterceptRequest acts only after status reaches STATUS_LOADED. For each subresource it
 * rebuilds, from a referrer map, the chain of documents that led to the request, skips whitelisted
 * URLs and picks a content type. It then runs shouldBlock on a worker pool under a short timeout.
 * The filter list file is downloaded at most once per update interval and rewritten on disk by
 * writeEasyListFile.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralrilor.android.webkit.WebResourceRequest;
import com.ralrilor.android.webkit.WebResourceResponse;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.adblock.filter.FilterEngine;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdBlocker {

    /**
     * Set by init and used by every preference access. Until it is set, methods that read
     * preferences end in their catch blocks, while getTotalHitCount, which has no catch, requires
     * it.
     */
    public static Context context;
    /**
     * Loaded lazily by addToWhitelist. shouldInterceptRequest checks only this in-memory copy, so
     * while it is null no URL counts as whitelisted.
     */
    public static Set<String> whitelist;
    /**
     * Maps a request URL to its Referer header. It is emptied completely once it holds more than
     * referrerMapLimit entries: at 501 entries, the next referred request clears it before adding
     * itself.
     */
    public static Map<String, String> referrerMap = Collections.synchronizedMap(new HashMap<String, String>());
    public static int referrerMapLimit = 500;

    static {
        new Object();
    }

    public static final FilterEngineWrapper filterEngine = new FilterEngineWrapper();

    private static final int STATUS_READY = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_LOADED = 3;
    /**
     * init returns early in LOADING or LOADED, shouldInterceptRequest filters only in LOADED, and
     * writeEasyListFile waits while LOADING.
     */
    public static int status = STATUS_READY;
    /**
     * null means the "enable" preference has not been read yet. setEnabled overwrites it directly.
     */
    public static Boolean enabledCache = null;
    public static Boolean enabledDefault = true;
    public static int totalHitCount = 0;
    public static int pendingHitCount = 0;
    public static long updateIntervalMs = 1000L * 60 * 60 * 24 * 4; // 4 days
    /**
     * Longest wait for a block decision. Past it, the request proceeds unfiltered.
     */
    public static int requestTimeoutMs = 200;
    public static HitCountSaver hitCountSaver = new HitCountSaver();


    /**
     * Does nothing if a load is running or finished, or if blocking is disabled. Otherwise it
     * records the context and runs UpdateTask on a new thread. Any exception is swallowed.
     */
    public static void init(Context context) {
        try {
            if (status == STATUS_LOADING || status == STATUS_LOADED) {
                return;
            }
            if (!isEnabled()) {
                return;
            }

            AdBlocker.context = context;
            UpdateTask updateTask = new UpdateTask();
            new Thread(updateTask).start();

        } catch (Exception ignore) {}

    }

    public static void addToWhitelist(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Leading and trailing spaces are dropped, so padded and unpadded forms become one entry.
        // The whole set is written back on each call.
        url = url.trim();

        try {
            if (whitelist == null) {
                // Starts from the stored set, so entries saved by an earlier run are kept.
                Set<String> stored = getWhitelist();
                whitelist = stored != null ? new HashSet<>(stored) : new HashSet<String>();
            }

            whitelist.add(url);
            SharedPreferences.Editor edit = context.getSharedPreferences("apb", 0).edit();
            edit.putStringSet("whitelist", whitelist);
            edit.apply();

        } catch (Exception ignore) {}
    }

    /**
     * Reads the preference once and caches it. With no context and no cache, unboxing the null
     * cache throws, and the catch answers enabledDefault.
     */
    public static boolean isEnabled() {
        try {
            if (enabledCache == null && context != null) {
                enabledCache = context.getSharedPreferences("apb", 0).getBoolean("enable", enabledDefault);
            }
            return enabledCache;
        } catch (Exception e) {
            return enabledDefault;
        }
    }

    /**
     * An unset preference gives enabledDefault. A failing read gives false.
     */
    public static boolean isToastEnabled() {
        boolean ret = false;
        try {
            ret = context.getSharedPreferences("apb", 0).getBoolean("enable_toast", enabledDefault);
        } catch (Exception ignore) {}
        return ret;
    }

    public static int getTotalHitCount() {
        // Zero doubles as "not loaded", so a stored count of zero is read again from preferences
        // on every call.
        if (totalHitCount == 0) {
            totalHitCount = context.getSharedPreferences("apb", 0).getInt("total_hit_count", 0);
        }
        return totalHitCount;
    }

    /**
     * Returns null when no whitelist was ever saved. It returns an empty set only when the
     * preference read throws.
     */
    public static Set<String> getWhitelist() {
        Set<String> set = new HashSet<>();
        try {
            set = context.getSharedPreferences("apb", 0).getStringSet("whitelist", null);
        } catch (Exception ignore) {}
        return set;
    }

    public static void addCustomFilter(String filter) {
        // Only rules that parse to a UrlRule reach the store. Anything else, including a null
        // parse result, is dropped silently.
        Rule rule = Rule.parse(filter);
        if (rule != null && rule instanceof UrlRule) {
            RuleStore.INSTANCE.addRule((UrlRule) rule);
        }
    }

    public static void removeFromWhitelist(String url) {
        try {
            // Works only on the in-memory set. If addToWhitelist never loaded it, this call does
            // nothing and a stored entry remains stored.
            if (whitelist != null) {
                whitelist.remove(url);
                SharedPreferences.Editor edit = context.getSharedPreferences("apb", 0).edit();
                edit.putStringSet("whitelist", whitelist);
                edit.apply();
            }
        } catch (Exception ignore) {}
    }

    public static void updateEasyList() {
        try {
            SharedPreferences sp = context.getSharedPreferences("apb", 0);
            long updateTime = sp.getLong("update_time", 0);
            long now = System.currentTimeMillis();

            String easylistName = context.getResources().getString(AdblockRes.easylist_name);
            String file = context.getFilesDir().getPath();

            // The download is skipped only while the file exists and the last update is at most
            // updateIntervalMs old, that is 345,600,000 ms for 4 days. A missing file forces a
            // download whatever update_time says. An update_time of 0 counts as overdue.
            if (new File(file, easylistName).exists()
                    && now - updateTime <= updateIntervalMs) { // no need for update right now
                return;
            }

            String easylistUrl = context.getResources().getString(AdblockRes.easylist_url);

            Call call = new OkHttpClient()
                .newCall(new Request.Builder().url(easylistUrl).build());
            // enqueue runs the request asynchronously and RuleListLoader receives the response, so
            // this method returns before anything is downloaded.
            call.enqueue(new RuleListLoader());

        } catch (Exception ignore) {}
    }

    /**
     * Clears both the in-memory and the stored count. getTotalHitCount then reads the stored 0.
     */
    public static void resetHitCount() {
        try {
            totalHitCount = 0;
            SharedPreferences.Editor edit = context.getSharedPreferences("apb", 0).edit();
            edit.putInt("total_hit_count", 0);
            edit.apply();
        } catch (Exception ignore) {}
    }

    public static void writeEasyListFile(List<String> easyList) {
        try {
            String easylistName = context.getResources().getString(AdblockRes.easylist_name);
            String file = context.getFilesDir().getPath();
            File filtersFile = new File(file, easylistName);

            // Polls every 2 seconds, so the file is replaced only when no load is in progress.
            while (status == STATUS_LOADING) {
                Thread.sleep(1000 * 2);
            }

            if (filtersFile.exists()) {
                filtersFile.delete();
            }

            FileOutputStream fop = new FileOutputStream(filtersFile);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fop));
            // The old file is deleted first. The list is then written as lines joined with "\n",
            // and failures are only printed.
            bufferedWriter.write(TextUtils.join("\n", easyList));
            bufferedWriter.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, so the request loads normally, when blocking is disabled or not loaded, when
     * the URL is whitelisted, for a main-frame request, or when no blocking response arrives in
     * time.
     */
    public static WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (!isEnabled()) {
            return null;
        }

        if (status != STATUS_LOADED) {
            return null;
        }

        final String url = request.getUrl().toString();


        boolean isXHR = request.getRequestHeaders().containsKey("X-Requested-With")
                && "XMLHttpRequest".equals(request.getRequestHeaders().get("X-Requested-With"));

        String referrer = request.getRequestHeaders().get("Referer");
        // Self-referring requests are not recorded, so a page never becomes its own parent.
        if (referrer != null && !url.equals(referrer)) {
            if (referrerMap.size() > referrerMapLimit) {
                referrerMap.clear();
            }
            referrerMap.put(url, referrer);
        }

        List<String> documentUrls = new ArrayList<>();

        // Walks the referrers outward from the request and inserts each at the front, so the list
        // runs from the outermost document to the nearest parent. With c→b and b→a, requesting c
        // yields [a, b]. The contains check stops the walk on a cycle such as a→b→a.
        String ref = url;
        while ((ref = referrerMap.get(ref)) != null) {
            // Prevent referrer loops.
            if (documentUrls.contains(ref)) {
                break;
            }
            documentUrls.add(0, ref);
        }

        if (whitelist != null) {
            if (whitelist.contains(url)) {
                return null;
            }

            // Entries match as substrings of the request URL or of any document in the chain. An
            // entry found in a page's URL therefore also whitelists that page's subresources.
            for (String whiteUrl : whitelist) {
                if ((url.indexOf(whiteUrl) >= 0)) {
                    return null;
                }
                for (String doc : documentUrls) {
                    if ((doc.indexOf(whiteUrl) >= 0)) {
                        return null;
                    }
                }
            }
        }

        boolean isMainFrame = request.isForMainFrame();

        request.getMethod();

        final Map<String, String> requestHeaders = request.getRequestHeaders();

        if (isMainFrame) {
            return null;
        }

        FilterEngine.ContentType type;
        // Types are chosen in this order: an X-Requested-With of XMLHttpRequest wins; then the
        // filter engine's guess from the URL; then an Accept header containing text/html, treated
        // as a subdocument; otherwise OTHER.
        if (isXHR) {
            type = FilterEngine.ContentType.XMLHTTPREQUEST;
        } else {
            type = filterEngine.matchType(url);
            if (type == null) {
                String accepts = requestHeaders.get("Accept");
                if (accepts != null && accepts.contains("text/html")) {
                    type = FilterEngine.ContentType.SUBDOCUMENT;
                } else {
                    type = FilterEngine.ContentType.OTHER;
                }
            }
        }

        final long blockStartTime = System.currentTimeMillis();
        final FilterEngine.ContentType finalType = type;

        // The check runs on AsyncTask's shared pool, and get waits up to requestTimeoutMs. Any
        // timeout or failure falls through to null, so the request loads. The cancel in the
        // finally block interrupts a check still running after the wait.
        FutureTask<WebResourceResponse> futureTask = new FutureTask<>(new ShouldBlockTask(url, finalType, documentUrls, blockStartTime));
        AsyncTask.THREAD_POOL_EXECUTOR.execute(futureTask);
        try {
            WebResourceResponse result = futureTask.get(requestTimeoutMs, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {

        } finally {
            futureTask.cancel(true);
        }

        return null;
    }

    public static boolean shouldBlock(String url, Set<FilterEngine.ContentType> types, List<String> documentUrls, String originBrowserUrl) {
        // typeMask is the OR of the UrlRule.OPTIONS bits for every type name, upper-cased.
        int typeMask = 0;
        for (FilterEngine.ContentType type : types) {
            typeMask |= UrlRule.OPTIONS.get(type.name().toUpperCase());
        }
        Rule matched;

        // Each document in the chain is matched with mask 64 against its parent, and the first is
        // matched against itself. An exception rule at any level stops the walk and the result is
        // false. If none is found, the request is matched with the last document as parent. For
        // the chain [a, b], the order is a against a, b against a, then the URL against b.
        if (!documentUrls.isEmpty()) {
            String parent = documentUrls.get(0);
            Iterator<String> iterator = documentUrls.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    // no exception on the document chain: match the request itself
                    matched = matchFilter(url, typeMask, parent, originBrowserUrl);
                    break;
                }
                String urlKey = iterator.next();
                matched = matchFilter(urlKey, 64, parent, originBrowserUrl);
                if (matched != null && matched.getType() == Rule.TYPE_EXCEPTION) {
                    break;
                }
                parent = urlKey;
            }
        } else {
            matched = matchFilter(url, typeMask, "", originBrowserUrl);
        }
        if (matched != null) {
            try {
                String subject = matched.text;
                // With no document chain, a matched rule whose text contains "||" does not block.
                // A null rule text is passed over by the catch.
                if (documentUrls.isEmpty() && subject.contains("||")) {
                    return false;
                }
            } catch (NullPointerException e) {

            }

            // Any matched rule blocks, except an exception rule.
            return matched.getType() != Rule.TYPE_EXCEPTION;
        }
        return false;
    }

    /**
     * Hosts are extracted from both URLs. domainMatches of the two hosts is passed as the
     * third-party flag, and the last argument is always false.
     */
    public static Rule matchFilter(String url, int typeMask, String parent, String originBrowserUrl) {
        final String host = UrlUtils.extractHost(url);
        final String parentHost = UrlUtils.extractHost(parent);
        final boolean thirdParty = UrlUtils.domainMatches(host, parentHost);

        return RuleStore.INSTANCE.match(url, typeMask, parentHost, thirdParty, originBrowserUrl, false);
    }

    /**
     * The flag is cached and stored through the static context, while init receives the context
     * passed in. init runs only when enabling before the rules have loaded.
     */
    public static void setEnabled(Context context, boolean enabled) {
        try {
            enabledCache = enabled;
            SharedPreferences.Editor editor = AdBlocker.context.getSharedPreferences("apb", 0).edit();
            editor.putBoolean("enable", enabled);
            editor.apply();

            if (enabled && status != STATUS_LOADED) {
                init(context);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setToastEnabled(boolean enabled) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("apb", 0).edit();
            editor.putBoolean("enable_toast", enabled);
            editor.apply();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void warmUp() {
    }

    /**
     * When run, writes its own hitCount field, not totalHitCount, to the stored total.
     */
    static class HitCountSaver implements Runnable {
        public int hitCount = 0;

        public HitCountSaver() {
        }

        @Override
        public void run() {
            try {
                SharedPreferences.Editor editor = context
                        .getSharedPreferences("apb", Context.MODE_PRIVATE)
                        .edit();
                editor.putInt("total_hit_count", hitCount);
                editor.apply();
            } catch (Exception ignore) {}
        }
    }

}
