/*
 * A View that hands its drawing to a FadingShader created by setShadow, passing the stored offset,
 * the view height and a strength that starts at 1.0. Both setters request a redraw on the next
 * animation frame, and setStrength skips it when the value is unchanged.
 */
package com.ralrilor.app.browser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FadingShader;

public class FadingShadowView extends View {

    public FadingShader shader;
    public int offset;
    public float strength = 1.0f;

    public FadingShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadow(int type, int offset) {
        shader = new FadingShader(type);
        this.offset = offset;
        postInvalidateOnAnimation();
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        if (this.strength != strength) {
            this.strength  = strength;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setShadow has created a shader.
        if (shader != null) {
            shader.draw(this, canvas, offset, getHeight(), strength);
        }
    }
}
