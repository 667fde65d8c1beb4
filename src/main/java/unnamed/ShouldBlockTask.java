package unnamed;

import android.os.AsyncTask;

import com.ralrilor.android.webkit.WebResourceResponse;
import com.ralrilor.app.adblock.filter.FilterEngine;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Matches one request against the rules. A blocked request gets an empty response and is counted.
 */
public class ShouldBlockTask implements Callable<WebResourceResponse> {

    public final String url;
    public final FilterEngine.ContentType type;
    public final List<String> documentUrls;
    public final long startTime;

    public ShouldBlockTask(String url, FilterEngine.ContentType type, List<String> documentUrls, long startTime) {
        this.url = url;
        this.type = type;
        this.documentUrls = documentUrls;
        this.startTime = startTime;
    }

    @Override
    public WebResourceResponse call() {
        // The top document of the chain is the page shown in the browser.
        String originUrl = documentUrls.isEmpty() ? null : documentUrls.get(0);
        if (!AdBlocker.shouldBlock(url, Collections.singleton(type), documentUrls, originUrl)) {
            return null;
        }
        AdBlocker.pendingHitCount++;
        AdBlocker.hitCountSaver.hitCount = AdBlocker.getTotalHitCount() + 1;
        AdBlocker.totalHitCount = AdBlocker.hitCountSaver.hitCount;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(AdBlocker.hitCountSaver);
        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
    }
}
