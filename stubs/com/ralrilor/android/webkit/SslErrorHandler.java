/*
 * Stand-in for the embedded web engine: the answer to a certificate error. The stand-in reports a
 * failed secure connection through onReceivedError instead, so it never makes one of these.
 */
package com.ralrilor.android.webkit;

public class SslErrorHandler {

    public void cancel() {
    }
}
