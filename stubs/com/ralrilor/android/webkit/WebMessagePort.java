/*
 * Stand-in for the embedded web engine: one end of a message channel between the app and a page.
 * No script runs in the stand-in, so no page ever posts a message.
 */
package com.ralrilor.android.webkit;

public abstract class WebMessagePort {

    /** Receives the messages of a port. */
    public abstract static class WebMessageCallback {
    }
}
