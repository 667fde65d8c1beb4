/*
 * Animates a translucent disc that grows out from the view's centre in up to three concentric
 * bands, with three rotated star bitmaps flying between the centre and points around the disc.
 * progress holds the current disc radius in pixels, and each animator moves it. startRevealAnim
 * and startStarAnim derive the three band radii from the current width. updateFrame moves the
 * stars and sets the band alpha for a given fraction. Static helpers take the view as an argument
 * so listener classes can read and set its state. When startOvershootAnim finishes, it starts the
 * mask animation on the parent IncognitoAnimView.
 */
package com.ralrilor.app.browser.ui.appmenu.incognito;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.ralrilor.app.browser.R;

import unnamed.BgAnimEndListener;
import unnamed.CloseUpdateListener;
import unnamed.OnBgAnimListener;
import unnamed.RevealUpdateListener;
import unnamed.StarUpdateListener;

public class IncognitoAnimBg extends View {
    // 背景图初始状态
    public float progress = -1;

    public int maxRadius;
    public int midRadius;
    public int startRadius;

    public Paint outerPaint;
    public Paint midPaint;
    public Paint bgPaint;

    // 五角星动画
    public Bitmap starBitmap1, starBitmap2, starBitmap3;
    public int starWidth1, starWidth2, starWidth3;
    public int starHeight1, starHeight2, starHeight3;
    public Matrix matrix1 = new Matrix();
    public Matrix matrix2 = new Matrix();
    public Matrix matrix3 = new Matrix();
    public Paint starPaint;
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    public PointF endPoint = new PointF();


    /**
     * startOvershootAnim casts this to BgAnimEndListener, so a non-null value must be of that
     * type.
     */
    public OnBgAnimListener animListener;

    public IncognitoAnimBg(Context context) {
        super(context);
        initPaints();
    }

    public IncognitoAnimBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public IncognitoAnimBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public static float setProgress(IncognitoAnimBg bg, float progress) {
        bg.progress = progress;
        return progress;
    }

    public static OnBgAnimListener getAnimListener(IncognitoAnimBg bg) {
        return bg.animListener;
    }

    public static int getMaxRadius(IncognitoAnimBg bg) {
        return bg.maxRadius;
    }

    public static int getStartRadius(IncognitoAnimBg bg) {
        return bg.startRadius;
    }

    public static void applyFrame(IncognitoAnimBg bg, float percent) {
        bg.updateFrame(percent);
    }

    /**
     * All three band paints share one colour and start at alpha 0, so nothing shows until
     * updateFrame raises the alpha.
     */
    public final void initPaints() {
        bgPaint = new Paint();
        midPaint = new Paint();
        outerPaint = new Paint();

        bgPaint.setStyle(Paint.Style.FILL);
        midPaint.setStyle(Paint.Style.FILL);
        outerPaint.setStyle(Paint.Style.FILL);

        int midBgColor = Color.parseColor("#E5F7FF");
        bgPaint.setColor(midBgColor);
        midPaint.setColor(midBgColor);
        outerPaint.setColor(midBgColor);

        bgPaint.setAlpha(0);
        midPaint.setAlpha(0);
        outerPaint.setAlpha(0);

        starPaint = new Paint();
    }

    /**
     * Radii come from getWidth(), so this must run after layout; with a width of 0 the bands
     * collapse.
     */
    public void startRevealAnim() {
        // 初始化：
        startRadius = dpToPx(75);
        // Worked example at density 3 and width 1080: startRadius is 225, 1080*8/10 - 450 = 414,
        // and 414/4 = 103 in integer math. That makes midRadius 328 and maxRadius 431.
        midRadius = startRadius + (getWidth() * 8 / 10 - dpToPx(150)) / 4;
        maxRadius = midRadius + (getWidth() * 8 / 10 - dpToPx(150)) / 4;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(300);
        animator.addUpdateListener(new RevealUpdateListener(this));
        animator.start();
    }

    public void startStarAnim() {
        // 初始化：
        startRadius = dpToPx(75);
        midRadius = startRadius + (getWidth() * 8 / 10 - dpToPx(150)) / 4;
        maxRadius = midRadius + (getWidth() * 8 / 10 - dpToPx(150)) / 4;

        loadStarBitmaps();
        // With the example radii, gap = 328 - 103/2 = 277, so pivotX = width/2 - 154. The star
        // points then sit 154 px either side of the centre, offset by a few dp.
        int gap = this.midRadius - (this.midRadius - startRadius) / 2;
        int pivotX = getWidth() / 2 - this.maxRadius + gap;
        int pivotY = getHeight() / 2 - this.maxRadius + gap;
        startPoint.x = pivotX - dpToPx(10);
        startPoint.y = pivotY - dpToPx(15);
        midPoint.x = pivotX - dpToPx(15);
        midPoint.y = pivotY + dpToPx(10);
        endPoint.x = getWidth() / 2 + this.maxRadius - gap;
        endPoint.y = pivotY - dpToPx(15);

        // Runs from 1 down to 0, the reverse of startOvershootAnim's 0 to 1.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(600);
        animator.setInterpolator(new OvershootInterpolator(-6.8f));
        animator.addUpdateListener(new StarUpdateListener(this));
        animator.start();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            new StringBuilder("width = ").append(getWidth()).append(" height = ").append(getHeight()).toString();
            return;
        }
        // Larger discs are drawn before smaller ones. Because every band uses the same translucent
        // colour, the layers stack and look denser toward the centre. Example: with progress 300,
        // the mid disc of radius 300 is drawn, then the inner disc of radius 225.
        if (progress != -1 && progress != 0) {
            if (progress > startRadius) {
                if (progress <= midRadius) {
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, progress, midPaint);
                } else if (progress > midRadius && progress <= maxRadius) {
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, progress, outerPaint);
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, midRadius, midPaint);
                } else {
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, progress, outerPaint);
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, midRadius, midPaint);
                }
            }

            if (progress <= startRadius) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, progress, bgPaint);
            } else {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) startRadius, bgPaint);
            }
            // The stars are drawn over the discs, and only while their bitmaps exist.
            // recycleBitmaps nulls them, so they vanish.
            if (starBitmap1 != null) {
                canvas.drawBitmap(starBitmap1, matrix1, starPaint);
            }
            if (starBitmap2 != null) {
                canvas.drawBitmap(starBitmap2, matrix2, starPaint);
            }
            if (starBitmap3 != null) {
                canvas.drawBitmap(starBitmap3, matrix3, starPaint);
            }
        }
    }

    public static void startCloseAnim(IncognitoAnimBg bg) {
        // The stars are freed before the close animation starts, so closing frames show only the
        // discs.
        bg.recycleBitmaps();

        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(300);
        animator.addUpdateListener(new CloseUpdateListener(bg));
        animator.start();
    }

    // 展开动画结束弹跳效果：
    public static void startOvershootAnim(IncognitoAnimBg bg) {
        // The radii are not recomputed here. startRevealAnim or startStarAnim must run first, or
        // every radius is 0.
        bg.loadStarBitmaps();
        int gap = bg.midRadius - (bg.midRadius - bg.startRadius) / 2;
        int pivotX = bg.getWidth() / 2 - bg.maxRadius + gap;
        int pivotY = bg.getHeight() / 2 - bg.maxRadius + gap;
        bg.startPoint.x = pivotX - bg.dpToPx(10);
        bg.startPoint.y = pivotY - bg.dpToPx(15);
        bg.midPoint.x = pivotX - bg.dpToPx(15);
        bg.midPoint.y = pivotY + bg.dpToPx(10);
        bg.endPoint.x = bg.getWidth() / 2 + bg.maxRadius - gap;
        bg.endPoint.y = pivotY - bg.dpToPx(15);

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new OvershootInterpolator(4.0f));
        animator.setDuration(400);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // A fraction of 0 maps to startRadius (225 in the example) and 1 maps to maxRadius
            // (431). The overshoot pushes the fraction past 1 for a moment, so the radius briefly
            // exceeds maxRadius.
            bg.progress = bg.startRadius + fraction * (bg.maxRadius - bg.startRadius);
            bg.updateFrame(fraction);
            bg.invalidate();
            // This checks the animated fraction rather than the value. The overshooting value
            // crosses 1 partway through, but the fraction reaches 1 only at the end.
            if (animation.getAnimatedFraction() == 1.0f) {
                if (bg.animListener != null) {
                    // 背景动画结束后开始蒙版动画
                    IncognitoAnimView.getMaskView(((BgAnimEndListener) bg.animListener).animView).startMaskAnim(2);
                }
            }
        });
        animator.start();
    }

    /**
     * Decodes one star image and makes three copies with target sizes of 42, 25 and 31 raw pixels,
     * rotated by 10, 190 and 60 degrees. It stores each copy's size so updateFrame can spin the
     * star around its own centre, then recycles the source.
     */
    public final void loadStarBitmaps() {
        Bitmap starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.incognito_star);
        starBitmap1 = scaleBitmap(starBitmap, 42, 42, 10);
        starBitmap2 = scaleBitmap(starBitmap, 25, 25, 190);
        starBitmap3 = scaleBitmap(starBitmap, 31, 31, 60);
        starWidth1 = starBitmap1.getWidth();
        starHeight1 = starBitmap1.getHeight();
        starWidth2 = starBitmap2.getWidth();
        starHeight2 = starBitmap2.getHeight();
        starWidth3 = starBitmap3.getWidth();
        starHeight3 = starBitmap3.getHeight();
        starBitmap.recycle();
    }

    /**
     * Linearly interpolates between the view centre (percent 0) and the given point (percent 1).
     * Example: with width 1080 the centre x is 540, so point x 386 at percent 0.5 gives 386 +
     * 154*0.5 = 463.
     */
    public final PointF computeStarPosition(PointF pointPrimary, float percent) {
        PointF newPointF = new PointF();
        newPointF.x = pointPrimary.x + (getWidth() / 2 - pointPrimary.x) * (1 - percent);
        newPointF.y = pointPrimary.y + (getHeight() / 2 - pointPrimary.y) * (1 - percent);
        return newPointF;
    }

    /**
     * Each star is moved to its interpolated position and then turned by 360*percent around its
     * own centre. The same percent sets one alpha for all three bands, reaching (int)(0.1*255) =
     * 25 at percent 1.
     */
    public final void updateFrame(float percent) {
        PointF point1 = computeStarPosition(startPoint, percent);
        matrix1.setTranslate(point1.x, point1.y);
        matrix1.postRotate(360 * percent, point1.x + starWidth1 / 2, point1.y + starHeight1 / 2);
        int colorAlpha = (int) (10 * percent / 100 * 255);
        bgPaint.setAlpha(colorAlpha);

        point1 = computeStarPosition(midPoint, percent);
        matrix2.setTranslate(point1.x, point1.y);
        matrix2.postRotate(360 * percent, point1.x + starWidth2 / 2, point1.y + starHeight2 / 2);
        midPaint.setAlpha(colorAlpha);

        point1 = computeStarPosition(endPoint, percent);
        matrix3.setTranslate(point1.x, point1.y);
        matrix3.postRotate(360 * percent, point1.x + starWidth3 / 2, point1.y + starHeight3 / 2);
        outerPaint.setAlpha(colorAlpha);
    }

    /**
     * Uses the larger of the two scale factors, so the result covers the width-by-height box while
     * keeping the aspect ratio. Example: a raw 84x60 image with a 42x42 target gives factors of
     * 0.5 and 0.7, so it scales by 0.7. The rotation then enlarges the bounding box.
     */
    public final Bitmap scaleBitmap(Bitmap starBitmap, float width, float height, float degree) {
        int rawWidth = starBitmap.getWidth();
        int rawHeight = starBitmap.getHeight();
        float scaleWidth = width / (float) rawWidth;
        float scaleHeight = height / (float) rawHeight;
        float scalePoint = Math.max(scaleWidth, scaleHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scalePoint, scalePoint);
        matrix.postRotate(degree);
        return Bitmap.createBitmap(starBitmap, 0, 0, rawWidth, rawHeight, matrix, true);
    }

    /**
     * Each field is nulled after recycling so onDraw skips it. The isRecycled check makes repeated
     * calls harmless.
     */
    public void recycleBitmaps() {
        if (starBitmap1 != null && !starBitmap1.isRecycled()) {
            starBitmap1.recycle();
            starBitmap1 = null;
        }
        if (starBitmap2 != null && !starBitmap2.isRecycled()) {
            starBitmap2.recycle();
            starBitmap2 = null;
        }
        if (starBitmap3 != null && !starBitmap3.isRecycled()) {
            starBitmap3.recycle();
            starBitmap3 = null;
        }
    }

    public void setOnAnimListener(OnBgAnimListener animListener) {
        this.animListener = animListener;
    }

    /**
     * Rounds to the nearest pixel, so 75 dp at density 3 becomes 225.
     */
    public final int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics()));
    }
}
