/*
 * Runnable posted on the main thread after a native ad link fails to open. It looks up the show
 * listener through the click-open listener and its click handler. It then passes the stored code
 * and message to onTemplateError, and does nothing when no listener is set.
 */
package com.talvirio.sdk.ads.nativead;

public class TemplateErrorNotifier implements Runnable {

    public final NativeAdClickOpenListener clickListener;

    public final int errorCode;

    public final String errorMessage;

    public TemplateErrorNotifier(NativeAdClickOpenListener clickListener, int errorCode, String message) {
        this.clickListener = clickListener;
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    @Override
    public void run() {
        // The listener is read when the runnable runs, not when it is built.
        if (NativeAdClickListener.getShowListener(clickListener.nativeClickListener) != null) {
            NativeAdClickListener.getShowListener(clickListener.nativeClickListener).onTemplateError(errorCode, errorMessage);
        }
    }
}
