/*
 * Defers a setLayerType call on the given WebViewChromium, applying the layer type and paint
 * captured at construction when run.
 */
package unnamed;

import android.graphics.Paint;

import com.ralrilor.android.webview.chromium.WebViewChromium;

public class LayerTypeRunnable implements Runnable {
    public final WebViewChromium chromium;
    public final int layerType;
    public final Paint paint;

    public LayerTypeRunnable(WebViewChromium chromium, int layerType, Paint paint) {
        this.chromium  = chromium;
        this.layerType = layerType;
        this.paint     = paint;
    }

    @Override
    public void run() {
        chromium.setLayerType(layerType, paint);
    }
}
