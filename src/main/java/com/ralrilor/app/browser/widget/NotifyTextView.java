/*
 * Text view that can draw a small filled circle in its top-right corner when drawNotify is set.
 * The circle takes a light or dark colour resource depending on ScreenshotSettings.isNightMode.
 * The constructor loads both colours and the radius, and setDrawNotify and setTheme recolour the
 * paint and ask for a redraw. onDraw paints the circle after the text, placing it using the width
 * that getTextWidth measures.
 */
package com.ralrilor.app.browser.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.theme.ColorTextView;

import unnamed.DensityUtils;
import unnamed.ScreenshotSettings;

public class NotifyTextView extends ColorTextView {
    public boolean drawNotify = false;
    public Paint paint = new Paint();
    /**
     * Only darkColor is initialised to -1 here; lightColor starts at 0 until the constructor loads
     * both.
     */
    public int lightColor,darkColor = -1;
    public int radius;
    public NotifyTextView(Context context) {
        this(context,null);
    }

    public NotifyTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NotifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        lightColor = getResources().getColor(R.color.text_color_red_light);
        darkColor = getResources().getColor(R.color.text_color_red_dark);
        paint.setColor(ScreenshotSettings.isNightMode ? darkColor : lightColor);
        // The radius is 4 dp converted to pixels, and it is also used as the circle's vertical
        // centre.
        radius = DensityUtils.dp2px(getContext(),4f);
    }

    public boolean getDrawNotify(){
        return drawNotify;
    }

    public void setDrawNotify(boolean drawNotify) {
        this.drawNotify = drawNotify;
        // The paint is recoloured only when neither colour equals -1. postInvalidate queues the
        // redraw, so this may be called off the UI thread.
        if(darkColor != -1 && lightColor != -1) {
            paint.setColor(ScreenshotSettings.isNightMode ? darkColor : lightColor);
            postInvalidate();
        }
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        if(darkColor != -1 && lightColor != -1) {
            paint.setColor(ScreenshotSettings.isNightMode ? darkColor : lightColor);
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!drawNotify)
            return ;
        // Nothing is drawn before layout or when the text is empty, since getTextWidth returns 0
        // then.
        if(getWidth() == 0 || getHeight() == 0 || getTextWidth() == 0){
            return ;
        }
        // When the view is more than 15 px wider than its text, the circle sits 15 px in from the
        // right edge; otherwise it touches the edge. Example: width 200, text 100, radius 8 gives
        // x = 177, and y = 8 makes it touch the top.
        float x = (getWidth() - getTextWidth() > 15) ? (getWidth() - radius - 15) : (getWidth() - radius);
        canvas.drawCircle(x,radius,radius,paint);
    }

    private int getTextWidth() {
        String text = getText().toString();
        float size = getTextSize();
        if(size == Float.NaN || TextUtils.isEmpty(text))
            return 0;
        // Only the text size is copied to this fresh Paint. Each character width is rounded up
        // before summing, so the total can exceed the exact run width.
        Paint paint = new Paint();
        paint.setTextSize(size);
        int length = text.length();
        float[] widths = new float[length];
        paint.getTextWidths(text, widths);
        int allwidth = 0;
        for (int i = 0; i < length; i++) {
            allwidth += (int) Math.ceil(widths[i]);
        }
        return allwidth;
    }
}
