package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The floating download ball: a circle with the overall progress as an arc and, while downloads
 * run, their speed. Shape state 0 shows progress; state 1 offers to download the page's video.
 */
public class ProgressBallView extends View {

    /**
     * What the ball shows: state (1 running, 5 starting), speed and its unit.
     */
    public static class Shape {
        public final int state;
        public final float speed;
        public final String unit;

        public Shape(int state, float speed, String unit) {
            this.state = state;
            this.speed = speed;
            this.unit = unit;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    public int shapeState;
    public Shape shape;
    public int fraction;

    public ProgressBallView(Context context) {
        super(context);
    }

    public int getShapeState() {
        return shapeState;
    }

    public void setShapeState(int shapeState) {
        this.shapeState = shapeState;
        invalidate();
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        invalidate();
    }

    public void setFraction(int fraction) {
        this.fraction = fraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#1E88E5"));
        canvas.drawCircle(size / 2, size / 2, size / 2 - stroke, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        oval.set(stroke * 1.5f, stroke * 1.5f, size - stroke * 1.5f, size - stroke * 1.5f);
        canvas.drawArc(oval, -90, 360f * fraction / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5);
        // State 1 shows a down arrow, the offer to download the page's video.
        String text = shapeState == 1 ? "\u2193" : shape != null && shape.state == 1 ? shape.speed + " " + shape.unit : fraction + "%";
        canvas.drawText(text, size / 2, size / 2 + paint.getTextSize() / 3, paint);
    }
}
