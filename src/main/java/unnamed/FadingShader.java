package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * Draws a shadow that fades from the shadow colour at the top to transparent at the bottom.
 */
public class FadingShader {
    public final int shadowColor;
    public final Paint paint = new Paint();

    public FadingShader(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /**
     * Draws over the view's width from offset down to height; strength (0 to 1) scales the
     * shadow's opacity.
     */
    public void draw(View view, Canvas canvas, int offset, int height, float strength) {
        if (height <= offset || strength <= 0) {
            return;
        }
        int alpha = Math.round(Color.alpha(shadowColor) * Math.min(1f, strength));
        int top = Color.argb(alpha, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
        int bottom = Color.argb(0, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
        paint.setShader(new LinearGradient(0, offset, 0, height, top, bottom, Shader.TileMode.CLAMP));
        canvas.drawRect(0, offset, view.getWidth(), height, paint);
    }
}
