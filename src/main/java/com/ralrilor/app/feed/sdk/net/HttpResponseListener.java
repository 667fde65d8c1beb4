package com.ralrilor.app.feed.sdk.net;

/**
 * Result of an HttpTask, delivered on the main thread: the response body, or the failure.
 */
public interface HttpResponseListener {
    void onResponse(String response);

    void onError(Exception exception);
}
