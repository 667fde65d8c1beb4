/*
 * Draws ten copies of a petal bitmap around the view's centre, rotating the canvas between each
 * copy so the petals fan out into a full circle. Both bitmaps are decoded once in the constructor.
 * onMeasure then records the view size, the petal width and the sun height, and onDraw reads them
 * to place each petal.
 */
package com.ralrilor.app.browser.ui.appmenu.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralrilor.app.browser.R;

public class SunLightView extends View {
    public Paint paint;
    public Bitmap petalBitmap;
    public Bitmap sunBitmap;

    public int height, width, petalWidth, sunHeight;

    public SunLightView(Context context) {
        this(context, null);
    }

    public SunLightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        petalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.day_petal);
        sunBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.day_sun);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for(int petal = 0 ; petal < 10; petal++){
            // 360/10 is integer division, giving 36 degrees. The rotations add up on the same
            // canvas, so after ten steps it has turned a full 360 degrees.
            canvas.rotate(360/10, width / 2, height / 2);
            // The petal is centred horizontally. Its top sits 48 raw pixels above where a
            // vertically centred sun bitmap would start, so each rotated copy rings the middle.
            canvas.drawBitmap(petalBitmap, (width - petalWidth) / 2, (height - sunHeight) / 2 - 48, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onDraw uses these measured sizes. Until the first measure pass they are 0.
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        if(petalBitmap != null){
            petalWidth = petalBitmap.getWidth();
            petalBitmap.getHeight();
        }
        if(sunBitmap != null){
            sunBitmap.getWidth();
            sunHeight = sunBitmap.getHeight();
        }
    }

}
