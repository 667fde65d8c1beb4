/*
 * Base client for web content events: subclasses implement the abstract callbacks, and the shared
 * code keeps a handler bound to the constructing thread's looper. It turns load errors into the
 * legacy or the newer client error callback, depending on the platform level. It posts URL updates
 * through the handler only when the URL changes. The error path casts this to
 * WebViewContentsClientAdapter and reads its fields d, e, f and g, so any other subclass fails the
 * cast there. The nested classes d, a and b are plain holders filled by constructors or field
 * writes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Trace;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.security.Principal;
import java.util.HashMap;

import org.chromium.android_webview.AwContentsClientBridge;
import org.chromium.android_webview.AwHttpAuthHandler;
import org.chromium.android_webview.AwRenderProcess;
import org.chromium.android_webview.AwWebResourceResponse;
import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.base.Callback;
import org.chromium.base.TraceEvent;
import org.chromium.base.metrics.RecordHistogram;

public abstract class AwContentsClient {
    public int b;
    /**
     * Last URL accepted by c(String, boolean); starts empty and is what later calls compare
     * against to skip duplicate posts.
     */
    public String c;
    /**
     * Built once in the constructor; its handler carries the URL messages posted by c(String,
     * boolean).
     */
    public final ContentsHandler a;

    /**
     * Holder whose constructor stores an int, three strings and a boolean, in order, into a to e.
     */
    public static class d {
        public int a;
        public String b;
        public String c;
        public String d;
        public boolean e;

        public d(int mode, String acceptTypes, String title, String defaultName, boolean capture) {
            this.a = mode;
            this.b = acceptTypes;
            this.c = title;
            this.d = defaultName;
            this.e = capture;
        }
    }

    /**
     * Mutable error state: a holds the error code, starting at -1, and b the description, which
     * the error path fills in when it is null or empty.
     */
    public static class a {
        public String b;
        public int a = -1;
    }

    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    /**
     * Request holder: a is the URL and b is the flag the error path reads to decide whether the
     * legacy callback fires; f is the header map.
     */
    public static class b {
        public boolean d;
        public String a;
        public boolean b;
        public boolean c;
        public String e;
        public HashMap<String, String> f;

        public b(String url, boolean isMainFrame, boolean isRedirect, String method, HashMap<String, String> headers) {
            this.a = url;
            this.b = isMainFrame;
            this.c = isRedirect;
            this.e = method;
            this.f = headers;
        }

        /**
         * Builds the header map from parallel arrays, pairing key[i] with value[i]; the loop runs
         * over key.length, so value must be at least as long, and a repeated key keeps its last
         * value, e.g. keys {"A","A"} with values {"1","2"} give A=2.
         */
        public b(String url, boolean isMainFrame, boolean isRedirect, String method, String[] key, String[] value) {
            HashMap<String, String> headerMap = new HashMap<>(value.length);
            this.a = url;
            this.b = isMainFrame;
            this.c = isRedirect;
            this.e = method;
            this.f = headerMap;
            for (int i = 0; i < key.length; i++) {
                this.f.put(key[i], value[i]);
            }
        }
    }

    public AwContentsClient() {
        // Looper.myLooper() returns null on a thread without a looper; the handler is built with
        // whatever is returned.
        Looper looper = Looper.myLooper();
        this.b = 0;
        this.c = "";
        // Begins a trace section that is ended once the handler exists.
        new TraceSpan("AwContentsClient.constructorOneArg");
        Throwable failure = null;
        try {
            this.a = new ContentsHandler(looper, this);
        } catch (Throwable t) {
            failure = t;
            throw t;
        } finally {
            // If handler creation threw, an exception from ending the trace section is attached as
            // suppressed, so the original exception is the one that propagates.
            if (failure != null) {
                try {
                    Trace.endSection();
                } catch (Throwable suppressed) {
                    failure.addSuppressed(suppressed);
                }
            } else {
                Trace.endSection();
            }
        }
    }

    /**
     * Reports a load error in two stages: first, for a request whose b flag is set and only below
     * API 23, the legacy callback; then, for every request, a description fill-in, the newer
     * callback on API 23 and up, and a histogram of the code. Example: a request without the flag
     * on API 21 reaches no client callback but is still recorded.
     */
    public final void a(b failingRequest, a errorState) {
        if (failingRequest.b) {
            int errorCode = errorState.a;
            String description = errorState.b;
            String failingUrl = failingRequest.a;
            WebViewContentsClientAdapter adapter = (WebViewContentsClientAdapter) this;
            // Older platforms only get the legacy main-frame error callback.
            if (Build.VERSION.SDK_INT < 23) {
                try {
                    TraceEvent.a("WebViewContentsClientAdapter.onReceivedError", null);
                    // A null or empty description is replaced by adapter.e.describe for the code;
                    // this local value is not written back to errorState.
                    String message = description == null || description.isEmpty() ? adapter.e.describe(adapter.f, errorCode) : description;
                    adapter.g.onReceivedError(adapter.d, errorCode, message, failingUrl);
                } finally {
                    TraceEvent.b("WebViewContentsClientAdapter.onReceivedError");
                }
            }
        }
        WebViewContentsClientAdapter adapter = (WebViewContentsClientAdapter) this;
        try {
            TraceEvent.a("WebViewContentsClientAdapter.onReceivedError", null);
            // Writes the fallback into the caller's errorState, so the wrapped error sees a
            // description and the caller's object stays changed after return.
            if (errorState.b == null || errorState.b.isEmpty()) {
                errorState.b = adapter.e.describe(adapter.f, errorState.a);
            }
            if (Build.VERSION.SDK_INT >= 23) {
                adapter.g.onReceivedError(adapter.d, new ErrorInfoAdapter(failingRequest), new ErrorDescriptionAdapter(errorState));
            }
        } finally {
            TraceEvent.b("WebViewContentsClientAdapter.onReceivedError");
        }
        // Runs after the finally block, so a throwing client callback skips the histogram.
        RecordHistogram.a("Android.WebView.onReceivedError.ErrorCode", errorState.a);
    }

    /**
     * Stores the URL before posting it as message 10; TextUtils.equals treats two nulls as equal.
     * Example: c("u", false) twice posts once, while c("u", true) posts again.
     */
    public final void c(String url, boolean force) {
        if (force || !TextUtils.equals(c, url)) {
            c = url;
            ContentsHandler contentsHandler = a;
            String current = c;
            Handler handler = contentsHandler.handler;
            handler.sendMessage(handler.obtainMessage(10, current));
        }
    }

    public abstract Bitmap a();

    public abstract AwWebResourceResponse a(b request);

    public abstract void a(float oldScale, float newScale);

    public abstract void a(int progress);

    public abstract void a(int x, int y, boolean flag);

    public abstract void a(Bitmap icon);

    public abstract void a(Picture picture);

    public abstract void a(Message dontResend, Message resend);

    public abstract void a(KeyEvent event);

    public abstract void a(View view, CustomViewCallback callback);

    public abstract void a(String text);

    public abstract void a(String url, String message, DialogResultCallback callback);

    public abstract void a(String realm, String account, String args);

    public abstract void a(String url, String message, String defaultValue, PromptResultCallback callback);

    public abstract void a(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

    public abstract void a(String origin, GeolocationPrompt.Callback callback);

    public abstract void a(String url, boolean flag);

    public abstract void a(AwContentsClientBridge.a certificateRequest, String[] keyTypes, Principal[] principals, String host, int port);

    public abstract void a(AwHttpAuthHandler handler, String host, String realm);

    public abstract void a(AwRenderProcess renderProcess);

    public abstract void a(AwPermissionRequest permissionRequest);

    public abstract void a(Callback<String[]> callback);

    public abstract void a(Callback<Boolean> callback, SslError error);

    public abstract void a(Callback<String[]> callback, d params);

    public abstract void a(b request, int value, Callback<LoadResult> callback);

    public abstract void a(b request, AwWebResourceResponse response);

    public abstract boolean a(NavigationParams params);

    public abstract boolean a(NavigationRequest request);

    public abstract boolean a(boolean isDialog, boolean isUserGesture);

    public abstract void b();

    public abstract void b(String text);

    public abstract void b(String url, String message, DialogResultCallback callback);

    public abstract void b(String url, boolean flag);

    public abstract void b(AwRenderProcess renderProcess);

    public abstract void b(AwPermissionRequest permissionRequest);

    public abstract boolean b(KeyEvent event);

    public abstract void c();

    public abstract void c(String text);

    public abstract void c(String url, String message, DialogResultCallback callback);

    public abstract void d();

    public abstract void d(String text);

    public abstract void e();

    public abstract void e(String text);
}
