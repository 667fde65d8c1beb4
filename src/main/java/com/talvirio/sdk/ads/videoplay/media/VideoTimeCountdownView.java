/*
 * Draws a circular countdown: a filled background circle, a progress arc starting at the top, and
 * a centred text label. startAnimation runs a linear ValueAnimator from animatedFraction down to 0
 * over the given seconds, and starts a one-second-tick SkipCountdownTimer alongside it. pause
 * records the remaining seconds and the animator's current fraction, then cancels both. resume
 * restarts from those saved values unless the paused flag is set.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talvirio.sdk.R;
import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.util.LogUtils;

public class VideoTimeCountdownView extends View {
    public int backgroundStrokeWidth = 2;
    /**
     * Radius in pixels; changing it with setRadius affects later draws and measures.
     */
    public int radius = 20;// px
    public int circleStrokeWidth = 4;
    public int padding = 5;
    /**
     * Converted to pixels once in initPaints, so later changes to this value or to the stroke
     * widths do not reach the paints.
     */
    public float textSize = 10; // sp
    public Paint backgroundPaint;
    public Paint circlePaint;
    public Paint fillPaint;
    public Paint textPaint;
    public String displayText = "0";

    public long remainingSeconds = 0;
    /**
     * Fraction of a full turn drawn by the arc, from 0 to 1.
     */
    public float sweepFraction = 0;
    /**
     * -90 degrees starts the arc at the top of the circle.
     */
    public float startAngle = -90f;
    public int countdownMode = 0;
    public CountDownTimer countdownTimer;
    public boolean finished = false;

    public ValueAnimator progressAnimator;

    public boolean paused = false;
    /**
     * Remaining seconds saved by pause; 0 means there is nothing to resume.
     */
    public long pausedAt = 0;
    /**
     * Starting value of the next animation: 1 for a full ring, or the value captured by pause.
     */
    public float animatedFraction = 1;


    public VideoTimeCountdownView(Context context) {
        this(context, null, 0);
    }

    public VideoTimeCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTimeCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public static float setSweepFraction(VideoTimeCountdownView view, float sweepFraction) {
        view.sweepFraction = sweepFraction;
        return sweepFraction;
    }

    public static long getRemainingSeconds(VideoTimeCountdownView view) {
        return view.remainingSeconds;
    }

    public static long setRemainingSeconds(VideoTimeCountdownView view, long remainingSeconds) {
        view.remainingSeconds = remainingSeconds;
        return remainingSeconds;
    }

    public static String setDisplayText(VideoTimeCountdownView view, String displayText) {
        view.displayText = displayText;
        return displayText;
    }

    public static boolean setFinished(VideoTimeCountdownView view, boolean finished) {
        view.finished = finished;
        return finished;
    }

    public static int getCountdownMode(VideoTimeCountdownView view) {
        return view.countdownMode;
    }

    public static boolean setPaused(VideoTimeCountdownView view, boolean paused) {
        view.paused = paused;
        return paused;
    }

    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setDither(true);
        backgroundPaint.setStrokeWidth(backgroundStrokeWidth);
        backgroundPaint.setColor(getResources().getColor(R.color.video_count_down_bg));


        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(circleStrokeWidth);
        circlePaint.setColor(getResources().getColor(R.color.video_count_down_circle));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setDither(true);
        fillPaint.setColor(getResources().getColor(R.color.video_count_down_bg));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(DensityUtils.spToPx(getContext(), textSize));
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // 画背景圆
        canvas.drawCircle(radius + padding, radius + padding, radius, backgroundPaint);

        // 画进度圆环
        RectF rectF = new RectF(padding, padding, 2 * radius + padding, 2 * radius + padding);

        // A negative sweep draws counter-clockwise, so sweepFraction 0.5 draws a half ring from
        // the top down the left side to the bottom.
        canvas.drawArc(rectF, startAngle, -sweepFraction * 360, false, circlePaint);


        // 画中间字
        float textWidth = textPaint.measureText(displayText);
        // Half of descent plus ascent, normally negative because ascent is negative; subtracting
        // it below moves the baseline down so the text is vertically centred. Example: ascent -10
        // and descent 3 give -3.5, so the baseline sits 3.5 px below the circle centre.
        float textHeight = (textPaint.descent() + textPaint.ascent()) / 2;


        canvas.drawText(displayText, radius - textWidth / 2 + padding,
                radius - textHeight + padding, textPaint);


    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int stokeWidth = Math.max(backgroundStrokeWidth, circleStrokeWidth);

        // Any dimension not given EXACTLY is forced to the ring size: the diameter plus view
        // padding, the wider stroke and padding. Example: radius 20 with no view padding gives 40
        // + 4 + 5 = 49 px.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(radius * 2 + getPaddingLeft() + stokeWidth + getPaddingRight() + padding, MeasureSpec.EXACTLY);
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(radius * 2 + getPaddingTop() + stokeWidth + getPaddingBottom() + padding, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCountdownMode(int mode) {
        countdownMode = mode;
    }

    public void startCountDown(long countdownSeconds) {
        // One extra second is added, so a countdown of 5 runs a 6000 ms timer that ticks every
        // 1000 ms.
        remainingSeconds = countdownSeconds + 1;
        // Clears any pause marker left from a previous run.
        pausedAt = 0;
        LogUtils.logDebug("VideoTimeCountdownView", "startCountDown----time:" + countdownSeconds);
        countdownTimer = new SkipCountdownTimer(this, remainingSeconds * 1000, 1000);
        countdownTimer.start();
    }

    public boolean isFinished() {

        return finished;
    }

    public void pause() {

        pausedAt = remainingSeconds;

        if (countdownTimer != null) {

            countdownTimer.cancel();
        }

        if (progressAnimator != null) {
            // Captures the current ring fraction so that resume continues the ring from the same
            // point.
            animatedFraction = (float) progressAnimator.getAnimatedValue();
            progressAnimator.cancel();

        }

    }

    public void startAnimation(long remainingSeconds) {
        // The view is made non-clickable while counting.
        setClickable(false);

        // Animates linearly from animatedFraction down to 0 over remainingSeconds seconds; the
        // update listener receives each value.
        progressAnimator = ValueAnimator.ofFloat(animatedFraction, 0f);
        progressAnimator.setDuration(remainingSeconds * 1000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setRepeatCount(0);
        progressAnimator.addUpdateListener(new CountdownAnimationUpdateListener(this));
        progressAnimator.start();
        progressAnimator.addListener(new CountdownAnimationListener(this));

        startCountDown(remainingSeconds);
    }

    public void resume() {
        if (pausedAt > 0) {
            // startCountDown adds one second. Example: pausedAt 3 gives a 3 s
            // animation and a 4000 ms timer.
            remainingSeconds = pausedAt;


            // With the paused flag set, resume does nothing even when a pause position is stored.
            if (!paused) {
                startAnimation(remainingSeconds);
            }

        }

    }
}
