/*
 * Runs the held script in the controller's WebView when posted as a Runnable, then logs it; on API
 * levels below KITKAT it does nothing.
 */
package com.talvirio.sdk.ads.videoplay.web;

import android.os.Build;

import com.talvirio.sdk.util.LogUtils;

public class JsInjectRunnable implements Runnable{

    public final VideoWebController controller;
    public final StringBuilder script;

    public JsInjectRunnable(VideoWebController controller, StringBuilder script){
        this.controller = controller;
        this.script = script;
    }

    @Override
    public void run() {

        // evaluateJavascript exists only from KITKAT, so older devices skip both the call and the
        // log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            controller.webView.evaluateJavascript(script.toString(), null);
            LogUtils.logDebug("NoxWebViewController", "injectMethod--->evaluateJavascript:" + script.toString());
        }
    }
}
