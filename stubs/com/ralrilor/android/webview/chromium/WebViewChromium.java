/*
 * Stand-in for the embedded web engine: the object behind each WebView. It keeps the WebView's
 * back-forward list and clients. Loading a URL records it and calls the clients: page started,
 * progress, then (after the page is fetched) history updated, received title, progress 100 and
 * page finished. http(s) pages are fetched with a plain GET on a background thread and the
 * callbacks are posted to the main looper, so the title and the text used by find-in-page come
 * from the page itself. A host that cannot be reached gives onReceivedError; a 401 Basic
 * challenge gives onReceivedHttpAuthRequest. A response the engine would not show (an attachment,
 * or a type other than text, image or XML) is not read: the load is dropped, the previous page
 * stays, and the DownloadListener gets the URL. file: URLs are read from disk; about: and data:
 * URLs give an empty page. Nothing is rendered and no script runs.
 */
package com.ralrilor.android.webview.chromium;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewStructure;
import android.view.accessibility.AccessibilityNodeProvider;

import com.ralrilor.android.webkit.CookieManager;
import com.ralrilor.android.webkit.DownloadListener;
import com.ralrilor.android.webkit.HttpAuthHandler;
import com.ralrilor.android.webkit.ValueCallback;
import com.ralrilor.android.webkit.WebBackForwardList;
import com.ralrilor.android.webkit.WebChromeClient;
import com.ralrilor.android.webkit.WebResourceRequest;
import com.ralrilor.android.webkit.WebSettings;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

import org.chromium.base.Callback;
import org.chromium.base.ContextUtils;

public class WebViewChromium {

    /** Counts calls into the engine by number; the stand-in keeps no such count. */
    public static final CallRecorder apiCallRecorder = new CallRecorder();
    public static final CallRecorder c = apiCallRecorder;

    /** Credentials given with setHttpAuthUsernamePassword, by host and realm. */
    private static final Map<String, String[]> HTTP_AUTH = new HashMap<>();

    /**
     * Chromium's network stack follows up to 20 redirects. fetchHttp follows at most 10: hops 0 to
     * 10 make 11 requests, and it reports ERROR_REDIRECT_LOOP when the eleventh answer redirects
     * again.
     */
    private static final int MAX_REDIRECTS = 10;
    /**
     * A real engine reads a page whole. Here read stops taking bytes once 4 * 1024 * 1024 =
     * 4194304 are held, so a larger page is cut short, and the kept part can run up to one
     * 8192-byte buffer past the limit.
     */
    private static final int MAX_PAGE_BYTES = 4 * 1024 * 1024;
    private static final Pattern TITLE = Pattern.compile("(?is)<title[^>]*>(.*?)</title\\s*>");
    private static final Pattern REALM = Pattern.compile("(?i)realm\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern CHARSET = Pattern.compile("(?i)charset\\s*=\\s*\"?([-\\w.:]+)");
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");

    /** Runs scripts for the page; no script runs, so every result is "null". */
    public final Contents i = new Contents();
    /** Takes download requests; the stand-in holds no listener for them. */
    public final Delegate delegate = new Delegate();

    private final WebView view;
    private final boolean privateBrowsing;
    private final WebSettings settings;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> javascriptInterfaces = new HashMap<>();
    private final List<Entry> entries = new ArrayList<>();
    private int index = -1;

    private WebViewClient viewClient;
    private WebChromeClient chromeClient;
    private DownloadListener downloadListener;
    private final WebViewClient noViewClient = new WebViewClient();
    private final WebChromeClient noChromeClient = new WebChromeClient();

    /** Raised by every load, stop and destroy; work of an older load is dropped. */
    private int loadId;
    private boolean loading;
    private boolean started;
    private int progress = 100;
    private boolean inOverrideCheck;
    private boolean destroyed;
    private boolean networkAvailable = true;

    private WebView.FindListener findListener;
    private String findText;
    private int matchCount;
    private int activeMatch;

    public WebViewChromium(WebView view, boolean privateBrowsing) {
        this.view = view;
        this.privateBrowsing = privateBrowsing;
        this.settings = new WebSettings(view.getContext());
        if (ContextUtils.sApplicationContext == null) {
            ContextUtils.sApplicationContext = view.getContext().getApplicationContext();
        }
    }

    /** Drops the pending work of the view's load, as before the view is destroyed. */
    public static void cleanUp(WebViewChromium webView) {
        webView.loadId++;
        webView.loading = false;
        webView.progress = 100;
    }

    public WebViewChromium getViewDelegate() {
        return this;
    }

    public void setWebViewClient(WebViewClient client) {
        viewClient = client;
    }

    public WebViewClient getWebViewClient() {
        return viewClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
    }

    public WebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    // ---- loading ----

    public void loadUrl(String url, Map<String, String> headers) {
        if (destroyed || url == null) {
            return;
        }
        // A javascript: URL is dropped here without running, while a real engine runs it in the
        // current page.
        if (url.regionMatches(true, 0, "javascript:", 0, 11)) {
            return;
        }
        // A client that loads from inside shouldOverrideUrlLoading is not asked again.
        if (!inOverrideCheck) {
            inOverrideCheck = true;
            try {
                if (client().shouldOverrideUrlLoading(view, new Request(url, headers))) {
                    return;
                }
            } finally {
                inOverrideCheck = false;
            }
        }
        while (entries.size() > index + 1) {
            entries.remove(entries.size() - 1);
        }
        entries.add(new Entry(url));
        index = entries.size() - 1;
        begin(entries.get(index), headers, false);
    }

    public void reload() {
        Entry entry = current();
        if (!destroyed && entry != null) {
            begin(entry, null, true);
        }
    }

    public void stopLoading() {
        if (!loading) {
            return;
        }
        final boolean wasStarted = started;
        final int id = ++loadId;
        final String url = getUrl();
        loading = false;
        progress = 100;
        if (wasStarted) {
            main.post(() -> {
                if (id == loadId) {
                    client().onPageFinished(view, url);
                }
            });
        }
    }

    public boolean canGoBackOrForward(int steps) {
        int target = index + steps;
        return index >= 0 && target >= 0 && target < entries.size();
    }

    public void goBackOrForward(int steps) {
        if (!destroyed && canGoBackOrForward(steps)) {
            index += steps;
            begin(entries.get(index), null, false);
        }
    }

    public String getUrl() {
        Entry entry = current();
        return entry == null ? null : entry.url;
    }

    public String getOriginalUrl() {
        Entry entry = current();
        return entry == null ? null : entry.originalUrl;
    }

    public String getTitle() {
        Entry entry = current();
        return entry == null ? null : entry.title;
    }

    public int getProgress() {
        return progress;
    }

    public void clearHistory() {
        Entry entry = current();
        entries.clear();
        index = -1;
        if (entry != null) {
            entries.add(entry);
            index = 0;
        }
    }

    public WebBackForwardList copyBackForwardList() {
        return new WebBackForwardList(index, entries.size());
    }

    public boolean isPrivateBrowsingEnabled() {
        return privateBrowsing;
    }

    /** Recorded only: the stand-in fetches whether or not the network is said to be up. */
    public void setNetworkAvailable(boolean networkUp) {
        networkAvailable = networkUp;
    }

    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        synchronized (HTTP_AUTH) {
            HTTP_AUTH.put(host + "\n" + realm, new String[] {username, password});
        }
    }

    /** No script runs, so there are no timers to resume. */
    public void resumeTimers() {
    }

    public void destroy() {
        destroyed = true;
        loadId++;
        loading = false;
        viewClient = null;
        chromeClient = null;
        downloadListener = null;
        findListener = null;
    }

    // ---- find in page ----

    public void setFindListener(WebView.FindListener listener) {
        findListener = listener;
    }

    /** Counts the matches (case ignored) in the page's text; the first one is the active one. */
    public void findAllAsync(String find) {
        findText = find;
        Entry entry = current();
        matchCount = countMatches(entry == null ? null : entry.text, find);
        activeMatch = 0;
        reportFind();
    }

    public void findNext(boolean forward) {
        if (findText == null) {
            return;
        }
        if (matchCount > 0) {
            activeMatch = (activeMatch + (forward ? 1 : matchCount - 1)) % matchCount;
        }
        reportFind();
    }

    public void clearMatches() {
        findText = null;
        matchCount = 0;
        activeMatch = 0;
    }

    // ---- script and page content ----

    public void addJavascriptInterface(Object object, String name) {
        // The object is only kept by name and no page can reach it, whereas a real engine exposes
        // it to the page's scripts under that name.
        javascriptInterfaces.put(name, object);
    }

    /**
     * Every callback gets the string "null" on the main looper. A real engine gives that answer
     * only for a script whose result is undefined, and here the script itself is never run.
     */
    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        if (callback != null) {
            main.post(() -> callback.onReceiveValue("null"));
        }
    }

    /**
     * Writes the page's HTML as it was fetched to basename (no resources, no archive format) and
     * answers the path, or null when there is no fetched page or the file cannot be written.
     */
    public void saveWebArchive(String basename, boolean autoname, final ValueCallback<String> callback) {
        String path = null;
        Entry entry = current();
        if (entry != null && entry.source != null && basename != null) {
            File file = new File(basename);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(entry.source.getBytes("UTF-8"));
                path = file.getPath();
            } catch (IOException e) {
                path = null;
            }
        }
        if (callback != null) {
            final String saved = path;
            main.post(() -> callback.onReceiveValue(saved));
        }
    }

    /** Nothing has been touched, so the message goes out with no URL. */
    public void requestImageRef(Message msg) {
        msg.getData().putString("url", null);
        if (msg.getTarget() != null) {
            msg.sendToTarget();
        }
    }

    // ---- view delegate: nothing is drawn, the page takes no input ----

    public void onDraw(Canvas canvas) {
    }

    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    public void onSizeChanged(int w, int h, int ow, int oh) {
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return view.requestFocus(direction, previouslyFocusedRect);
    }

    public void setLayerType(int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }

    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return null;
    }

    public boolean performAccessibilityAction(int action, Bundle arguments) {
        return false;
    }

    public void onProvideVirtualStructure(ViewStructure structure) {
    }

    /** No file chooser is ever opened, so no result is waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- the load itself ----

    private Entry current() {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    private WebViewClient client() {
        return viewClient != null ? viewClient : noViewClient;
    }

    private WebChromeClient chrome() {
        return chromeClient != null ? chromeClient : noChromeClient;
    }

    private void begin(final Entry entry, final Map<String, String> headers, final boolean isReload) {
        final int id = ++loadId;
        loading = true;
        started = false;
        progress = 0;
        clearMatches();
        main.post(() -> {
            if (id != loadId) {
                return;
            }
            started = true;
            client().onPageStarted(view, entry.url, null);
            if (id != loadId) {
                return;
            }
            progress = 10;
            chrome().onProgressChanged(view, progress);
            if (id == loadId) {
                fetchInBackground(id, entry, headers, null, isReload);
            }
        });
    }

    private void fetchInBackground(final int id, final Entry entry, final Map<String, String> headers,
            final String authorization, final boolean isReload) {
        final String url = entry.url;
        Thread thread = new Thread(() -> {
            final Page page = fetch(url, headers, authorization);
            main.post(() -> {
                if (id == loadId) {
                    arrive(id, entry, headers, page, isReload);
                }
            });
        }, "page-fetch");
        thread.setDaemon(true);
        thread.start();
    }

    /** On the main thread, with what the fetch brought back. */
    private void arrive(final int id, final Entry entry, final Map<String, String> headers, final Page page,
            final boolean isReload) {
        if (page.realm != null && viewClient != null) {
            viewClient.onReceivedHttpAuthRequest(view, new HttpAuthHandler() {
                private boolean answered;

                @Override
                public void proceed(String username, String password) {
                    if (answered || id != loadId) {
                        return;
                    }
                    answered = true;
                    String token = Base64.encodeToString((username + ":" + password).getBytes(),
                            Base64.NO_WRAP);
                    fetchInBackground(id, entry, headers, "Basic " + token, isReload);
                }

                @Override
                public void cancel() {
                    if (answered || id != loadId) {
                        return;
                    }
                    answered = true;
                    commit(id, entry, page, isReload);
                }
            }, Uri.parse(page.url).getHost(), page.realm);
            return;
        }
        commit(id, entry, page, isReload);
    }

    private void commit(int id, Entry entry, Page page, boolean isReload) {
        if (page.mimeType != null) {
            download(entry, page);
            return;
        }
        if (!page.url.equals(entry.url)) {
            // Redirected: the entry now stands for the page that answered.
            entry.url = page.url;
            client().onPageStarted(view, entry.url, null);
            if (id != loadId) {
                return;
            }
        }
        if (page.errorCode != 0) {
            entry.title = entry.url;
            entry.text = "";
            entry.source = null;
            client().onReceivedError(view, page.errorCode, page.description, entry.url);
        } else {
            entry.source = page.html;
            entry.title = titleOf(page.html, entry.url);
            entry.text = textOf(page.html);
            client().doUpdateVisitedHistory(view, entry.url, isReload);
            if (id != loadId) {
                return;
            }
            chrome().onReceivedTitle(view, entry.title);
        }
        if (id != loadId) {
            return;
        }
        loading = false;
        progress = 100;
        chrome().onProgressChanged(view, progress);
        if (id == loadId) {
            client().onPageFinished(view, entry.url);
        }
    }

    /**
     * Not a page: the entry goes unless it was already shown, the load ends on the page that stays,
     * and the listener is given the response to save.
     */
    private void download(Entry entry, Page page) {
        if (entry.source == null && entries.remove(entry)) {
            index = entries.size() - 1;
        }
        loading = false;
        progress = 100;
        chrome().onProgressChanged(view, progress);
        Entry shown = current();
        if (shown != null) {
            client().onPageFinished(view, shown.url);
        }
        if (downloadListener != null) {
            downloadListener.onDownloadStart(page.url, settings.getUserAgentString(), page.contentDisposition,
                    page.mimeType, page.contentLength);
        }
    }

    /** Whether the engine would show a response of this type and disposition rather than save it. */
    private static boolean isShown(String contentType, String contentDisposition) {
        if (contentDisposition != null && contentDisposition.trim().regionMatches(true, 0, "attachment", 0, 10)) {
            return false;
        }
        String type = contentType == null ? "" : contentType.split(";")[0].trim().toLowerCase(Locale.ROOT);
        return type.isEmpty() || type.startsWith("text/") || type.startsWith("image/") || type.endsWith("/xml")
                || type.endsWith("+xml") || type.equals("application/json");
    }

    /** Runs on a background thread. */
    private Page fetch(String url, Map<String, String> headers, String authorization) {
        Page page = new Page(url);
        String scheme = Uri.parse(url).getScheme();
        scheme = scheme == null ? "" : scheme.toLowerCase(Locale.ROOT);
        try {
            if (scheme.equals("http") || scheme.equals("https")) {
                fetchHttp(page, headers, authorization);
            } else if (scheme.equals("file")) {
                try (InputStream in = new FileInputStream(Uri.parse(url).getPath())) {
                    page.html = read(in, "UTF-8");
                }
            } else if (!scheme.equals("about") && !scheme.equals("data")) {
                page.fail(android.webkit.WebViewClient.ERROR_UNSUPPORTED_SCHEME,
                        "The address uses an unknown scheme");
            }
        } catch (UnknownHostException e) {
            page.fail(android.webkit.WebViewClient.ERROR_HOST_LOOKUP, "The server's address could not be found");
        } catch (SocketTimeoutException e) {
            page.fail(android.webkit.WebViewClient.ERROR_TIMEOUT, "The connection timed out");
        } catch (ConnectException e) {
            page.fail(android.webkit.WebViewClient.ERROR_CONNECT, "The server refused the connection");
        } catch (SSLException e) {
            page.fail(android.webkit.WebViewClient.ERROR_FAILED_SSL_HANDSHAKE,
                    "A secure connection could not be made");
        } catch (FileNotFoundException e) {
            page.fail(android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND, "The file could not be found");
        } catch (MalformedURLException e) {
            page.fail(android.webkit.WebViewClient.ERROR_BAD_URL, "The address is not valid");
        } catch (IOException | RuntimeException e) {
            page.fail(android.webkit.WebViewClient.ERROR_UNKNOWN, "The page could not be loaded");
        }
        return page;
    }

    private void fetchHttp(Page page, Map<String, String> headers, String authorization) throws IOException {
        CookieManager cookies = CookieManager.getInstance();
        for (int hop = 0; hop <= MAX_REDIRECTS; hop++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(escape(page.url)).openConnection();
            try {
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("User-Agent", settings.getUserAgentString());
                String cookie = cookies.getCookie(page.url);
                if (cookie != null) {
                    connection.setRequestProperty("Cookie", cookie);
                }
                if (authorization != null) {
                    connection.setRequestProperty("Authorization", authorization);
                }
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                int status = connection.getResponseCode();
                for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                    if ("Set-Cookie".equalsIgnoreCase(field.getKey()) && cookies.acceptCookie()) {
                        for (String value : field.getValue()) {
                            cookies.setCookie(page.url, value);
                        }
                    }
                }
                String location = connection.getHeaderField("Location");
                if (status >= 300 && status < 400 && location != null) {
                    page.url = new URL(new URL(page.url), location).toString();
                    continue;
                }
                String challenge = connection.getHeaderField("WWW-Authenticate");
                // Only a Basic challenge reaches onReceivedHttpAuthRequest. Chromium also asks for
                // credentials on Digest and other schemes, which here end as an ordinary 401 page.
                if (status == 401 && challenge != null && challenge.trim().regionMatches(true, 0, "basic", 0, 5)) {
                    Matcher realm = REALM.matcher(challenge);
                    page.realm = realm.find() ? realm.group(1) : "";
                }
                String disposition = connection.getHeaderField("Content-Disposition");
                String type = connection.getContentType();
                if (status < 300 && !isShown(type, disposition)) {
                    page.mimeType = type == null ? "application/octet-stream" : type.split(";")[0].trim();
                    page.contentDisposition = disposition;
                    page.contentLength = connection.getContentLengthLong();
                    return;
                }
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                if (in != null) {
                    try {
                        page.html = read(in, charsetOf(connection.getContentType()));
                    } finally {
                        in.close();
                    }
                }
                return;
            } finally {
                connection.disconnect();
            }
        }
        page.fail(android.webkit.WebViewClient.ERROR_REDIRECT_LOOP, "The page redirected too many times");
    }

    /**
     * Percent-encodes (as UTF-8) what a URL may not hold, such as spaces, quotes and non-ASCII
     * letters, as an engine does before it sends the request; escapes and reserved characters stay.
     */
    private static String escape(String url) {
        StringBuilder escaped = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            if (b > ' ' && b < 0x7f && "\"<>\\^`{|}".indexOf(b) < 0) {
                escaped.append((char) b);
            } else {
                escaped.append(String.format("%%%02X", b & 0xff));
            }
        }
        return escaped.toString();
    }

    private void reportFind() {
        final int active = activeMatch;
        final int count = matchCount;
        main.post(() -> {
            if (findListener != null) {
                findListener.onFindResultReceived(active, count, true);
            }
        });
    }

    private static int countMatches(String text, String find) {
        if (text == null || find == null || find.isEmpty()) {
            return 0;
        }
        String haystack = text.toLowerCase(Locale.ROOT);
        String needle = find.toLowerCase(Locale.ROOT);
        int count = 0;
        for (int at = haystack.indexOf(needle); at >= 0; at = haystack.indexOf(needle, at + needle.length())) {
            count++;
        }
        return count;
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            Matcher matcher = CHARSET.matcher(contentType);
            if (matcher.find() && Charset.isSupported(matcher.group(1))) {
                return matcher.group(1);
            }
        }
        // Only the Content-Type header picks the charset. A page's own meta charset is not looked
        // at and UTF-8 is assumed, where a browser would honour the meta tag.
        return "UTF-8";
    }

    private static String read(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0 && out.size() < MAX_PAGE_BYTES; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toString(charset);
    }

    /** The page's title, or its URL when it has none. */
    private static String titleOf(String html, String url) {
        Matcher matcher = TITLE.matcher(html);
        if (matcher.find()) {
            String title = decodeEntities(matcher.group(1)).replaceAll("\\s+", " ").trim();
            if (!title.isEmpty()) {
                return title;
            }
        }
        return url;
    }

    /** The text a reader sees: no scripts, styles, title, comments or tags. */
    private static String textOf(String html) {
        String text = html.replaceAll("(?is)<(script|style|title)\\b[^>]*>.*?</\\1\\s*>", " ")
                .replaceAll("(?s)<!--.*?-->", " ")
                .replaceAll("(?s)<[^>]*>", " ");
        return decodeEntities(text).replaceAll("\\s+", " ").trim();
    }

    private static String decodeEntities(String text) {
        Matcher matcher = ENTITY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            String value;
            if (name.startsWith("#x") || name.startsWith("#X")) {
                value = codePoint(name.substring(2), 16);
            } else if (name.startsWith("#")) {
                value = codePoint(name.substring(1), 10);
            } else if (name.equals("amp")) {
                value = "&";
            } else if (name.equals("lt")) {
                value = "<";
            } else if (name.equals("gt")) {
                value = ">";
            } else if (name.equals("quot")) {
                value = "\"";
            } else if (name.equals("apos")) {
                value = "'";
            } else if (name.equals("nbsp")) {
                value = " ";
            } else {
                // Named entities other than the six above stay as written, so "&copy;" stays
                // "&copy;" in the title and in the find text, unlike a browser, which decodes the
                // full HTML entity list.
                value = matcher.group();
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String codePoint(String digits, int radix) {
        try {
            return new String(Character.toChars(Integer.parseInt(digits, radix)));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** One entry of the back-forward list. */
    private static final class Entry {
        final String originalUrl;
        String url;
        String title;
        String text;
        String source;

        Entry(String url) {
            this.originalUrl = url;
            this.url = url;
            this.title = url;
        }
    }

    /** What one fetch brought back. */
    private static final class Page {
        String url;
        String html = "";
        String realm;
        /** Set when the response is to be saved, not shown. */
        String mimeType;
        String contentDisposition;
        long contentLength = -1;
        int errorCode;
        String description;

        Page(String url) {
            this.url = url;
        }

        void fail(int code, String text) {
            errorCode = code;
            description = text;
            html = "";
            realm = null;
        }
    }

    /** The main-frame request shown to shouldOverrideUrlLoading. */
    private static final class Request implements WebResourceRequest {
        private final Uri url;
        private final Map<String, String> headers;

        Request(String url, Map<String, String> headers) {
            this.url = Uri.parse(url);
            this.headers = headers != null ? headers : new HashMap<String, String>();
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return headers;
        }
    }

    /** Counts calls into the engine by number; nothing is recorded. */
    public static final class CallRecorder {
        public void record(int call) {
        }

        public void a(int call) {
            record(call);
        }
    }

    /** Runs a script for the page: no script runs, so the result is always "null". */
    public final class Contents {
        public void a(String script, final Callback<String> callback) {
            if (callback != null) {
                main.post(() -> callback.onResult("null"));
            }
        }
    }

    /** Takes a download the page asks for; the stand-in holds no listener, so it is dropped. */
    public static final class Delegate {
        public void dispatch(String url, String userAgent, String contentDisposition, String mimeType,
                String contentDescription) {
        }
    }
}
