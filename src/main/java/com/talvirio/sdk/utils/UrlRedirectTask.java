/*
 * Callable that resolves one redirect hop for its stored URL, letting RedirectResolver run the
 * blocking request on an executor thread.
 */
package com.talvirio.sdk.utils;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class UrlRedirectTask implements Callable<String> {

    public final String url;

    public UrlRedirectTask(String url)
    {
        this.url = url;
    }

    @Override
    public String call() throws IOException {
        return RedirectResolver.getRedirectLocation(this.url);
    }
}
