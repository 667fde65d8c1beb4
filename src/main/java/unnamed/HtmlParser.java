/*
 * Fetches a page's HTML and rewrites each tag's first src or href with a regular expression. The
 * links it finds go into three duplicate-free lists: frames, style sheets and files. Each
 * rewritten link becomes getFileName(link), the name the file is expected under in the same
 * directory. processCss does the same for url(..) references in a style sheet, adding them to
 * files. After cancel, downloadPage keeps the remaining links as written and returns false.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.Download;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves a web page for offline reading: the page (and its frames) with their links rewritten to
 * local file names; the style sheets it names (frames, cssFiles) and the other files it uses
 * (files: images, scripts, media) are listed for fetching into the same directory.
 */
public class HtmlParser {
    /**
     * Groups: 1 is the tag, 2 is the text up to whitespace before the attribute, 3 is src or href,
     * and 4 is the equals sign. Group 5 is the quote and 6 the quoted value; 7 is an unquoted
     * value. Since each match starts at '<' and stays inside the tag, one attribute per tag is
     * rewritten.
     */
    private static final Pattern LINK = Pattern.compile("<(\\w+)([^>]*?\\s)(src|href)(\\s*=\\s*)(?:([\"'])([^\"'>]+)\\5|([^\\s\"'>]+))", Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 is an optional quote that must also close the value, so url('a.png'), url("a.png")
     * and url(a.png) all give a.png.
     */
    private static final Pattern CSS_URL = Pattern.compile("url\\(\\s*([\"']?)([^\"')]+)\\1\\s*\\)", Pattern.CASE_INSENSITIVE);

    public final Download download;
    public final Set<String> pendingResources = new HashSet<>();
    public final Set<String> loadedResources = new HashSet<>();
    public final Set<String> failedResources = new HashSet<>();
    public String content = "";
    public volatile boolean cancelled;
    public final Client client = new Client();
    public final List<String> frames = new ArrayList<>();
    public final List<String> cssFiles = new ArrayList<>();
    public final List<String> files = new ArrayList<>();
    public String indexFileName = "index.html";

    public static class Client {
        public String userAgent;
        final OkHttpClient http = new OkHttpClient();
    }

    public HtmlParser(Download download) {
        this.download = download;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Fetches the page at url and saves it into dir, the main page as indexFileName and a frame
     * under getFileName(url). Returns whether it was saved.
     */
    public boolean downloadPage(String url, String dir, boolean isFrame) {
        try {
            // The body is read whole and decoded as UTF-8, whatever charset the server sends.
            String html = new String(readAll(openStream(url, !isFrame)), "UTF-8");
            Matcher m = LINK.matcher(html);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                String tag = m.group(1).toLowerCase();
                // An unquoted value gets an empty quote, so it is written back unquoted.
                String quote = m.group(5) == null ? "" : m.group(5);
                String raw = m.group(6) != null ? m.group(6) : m.group(7);
                String link = resolve(url, raw);
                String value = link;
                // Links that are not http(s) or cannot be resolved, and every link after a cancel,
                // keep their raw text.
                if (link == null || cancelled) {
                    value = raw;
                } else if (tag.equals("frame") || tag.equals("iframe")) {
                    add(frames, link);
                    value = getFileName(link);
                } else if (tag.equals("link") && (m.group(2).toLowerCase().contains("stylesheet") || link.toLowerCase().contains(".css"))) {
                    add(cssFiles, link);
                    value = getFileName(link);
                } else if (!tag.equals("a") && !tag.equals("form") && !tag.equals("base")) {
                    add(files, link);
                    value = getFileName(link);
                }
                // quoteReplacement keeps any '$' or '\' in the rebuilt tag literal.
                m.appendReplacement(out, Matcher.quoteReplacement("<" + m.group(1) + m.group(2) + m.group(3) + m.group(4) + quote + value + quote));
            }
            m.appendTail(out);
            if (!isFrame) {
                content = out.toString();
            }
            saveToFile(new ByteArrayInputStream(out.toString().getBytes("UTF-8")),
                    new File(dir, isFrame ? getFileName(url) : indexFileName));
            // The page is written to disk and added to loadedResources before the cancel check
            // decides the return value.
            loadedResources.add(url);
            return !cancelled;
        } catch (IOException e) {
            failedResources.add(url);
            return false;
        }
    }

    /**
     * A local name for the file at url: the MD5 of the URL with the extension of its path.
     */
    public String getFileName(String url) {
        String path = url;
        try {
            path = new URI(url).getPath();
        } catch (Exception ignored) {
        }
        String extension = "";
        if (path != null && path.lastIndexOf('.') > path.lastIndexOf('/')) {
            extension = path.substring(path.lastIndexOf('.'));
            // Extensions longer than six characters counting the dot, such as ".verylong", are
            // dropped.
            if (extension.length() > 6) {
                extension = "";
            }
        }
        return Md5Utils.md5Hex(url) + extension;
    }

    public InputStream openStream(String url, boolean mainResource) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (client.userAgent != null) {
            request.header("User-Agent", client.userAgent);
        }
        Response response = client.http.newCall(request.build()).execute();
        // A status outside 200–299 closes the response and throws.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        return response.body().byteStream();
    }

    /**
     * Lists the files a style sheet names with url(..) and points them at their local names.
     */
    public InputStream processCss(InputStream is, String cssUrl) throws IOException {
        Matcher m = CSS_URL.matcher(new String(readAll(is), "UTF-8"));
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String link = resolve(cssUrl, m.group(2));
            if (link != null) {
                add(files, link);
                m.appendReplacement(out, Matcher.quoteReplacement("url(" + getFileName(link) + ")"));
            }
        }
        m.appendTail(out);
        return new ByteArrayInputStream(out.toString().getBytes("UTF-8"));
    }

    public void saveToFile(InputStream is, File file) throws IOException {
        OutputStream os = new FileOutputStream(file);
        try {
            os.write(readAll(is));
        } finally {
            os.close();
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1.
            for (int n; (n = is.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            // Closes the input even on failure, so every stream handed in is used up.
            is.close();
        }
    }

    private static void add(List<String> list, String link) {
        if (!list.contains(link)) {
            list.add(link);
        }
    }

    /**
     * The absolute http(s) URL of link on the page at base, or null for other schemes.
     */
    private static String resolve(String base, String link) {
        try {
            String url = new URI(base).resolve(link.trim().replace(" ", "%20")).toString();
            return url.startsWith("http://") || url.startsWith("https://") ? url : null;
        } catch (Exception e) {
            return null;
        }
    }
}
