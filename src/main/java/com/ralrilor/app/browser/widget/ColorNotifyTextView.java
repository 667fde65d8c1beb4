/*
 * Paints a moving blue and purple linear gradient behind the TextView's own text. The gradient is
 * built once in onMeasure, three times the measured width long. onDraw shifts it left by offset
 * through a translation matrix before filling the whole view. While attached, a Timer runs a
 * ColorFadeTask every 10 ms after a 100 ms delay. The static getOffset and setOffset read and
 * write offset from outside an instance.
 */
package com.ralrilor.app.browser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Timer;

import unnamed.ColorFadeTask;

public class ColorNotifyTextView extends AppCompatTextView {

    public LinearGradient gradient;
    public Paint paint;
    public float offset;
    public Matrix shaderMatrix;
    public int[] colors;
    public float[] positions;
    public Timer timer;

    public ColorNotifyTextView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
        initView();
    }

    public ColorNotifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        initView();
    }

    public ColorNotifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public static float getOffset(ColorNotifyTextView view) {
        return view.offset;
    }

    public static float setOffset(ColorNotifyTextView view, float offset) {
        view.offset = offset;
        return offset;
    }

    public final void initView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Four stops alternate the two colours at thirds of the gradient's length.
        colors = new int[]{Color.parseColor("#3BC4FF"), Color.parseColor("#9F6DFF"), Color.parseColor("#3BC4FF"), Color.parseColor("#9F6DFF")};
        positions = new float[]{0.0f, 0.33f, 0.66f, 1.0f};
        shaderMatrix = new Matrix();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer("ColorNotifyTextView");
            // java.util.Timer runs its tasks on its own background thread, not the UI thread; the
            // null check keeps it to one timer per attachment.
            timer.schedule(new ColorFadeTask(this), 100, 10);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The timer runs only while attached; attaching again creates a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) return;
        // Built only once, so a later size change keeps the gradient sized for the first non-zero
        // measurement.
        if (gradient == null) {
            // A measured width of 200 gives a gradient 600 px long and a starting offset of 400,
            // so the visible 200 px window begins at the last third.
            offset = getMeasuredWidth() * 2;
            gradient = new LinearGradient(0, 0, getMeasuredWidth() * 3, getMeasuredHeight(), colors, positions, Shader.TileMode.CLAMP);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        //设置偏移量
        if (gradient != null) {
            shaderMatrix.setTranslate(-offset, 0);
            gradient.setLocalMatrix(shaderMatrix);
            // The reset comes after the matrix was set, so a frame at offset 0 or below still
            // draws with that offset and the jump back to twice the width shows on the next frame.
            if (offset <= 0) {
                offset = getMeasuredWidth() * 2;
            }
            paint.setShader(gradient);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } else {
            // With no gradient yet, nothing is painted and offset is held at 0.
            offset = 0;
        }

        // super.onDraw comes last so the text is drawn over the gradient fill.
        super.onDraw(canvas);
    }

}
