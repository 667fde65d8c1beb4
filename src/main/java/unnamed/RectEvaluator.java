package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * Interpolates each edge of the Rect separately. Both values must be Rects, or the casts throw
 * ClassCastException.
 */
public class RectEvaluator implements TypeEvaluator {
    // Optional -- might as well cache a bounding box so we don't create new ones all the time.
    // Not thread safe!
    // 可选的 - 可以缓存一个边界框，这样就不会一直创建新的。非线程安全的！
    public Rect cachedRect;
    
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        final Rect startRect = (Rect) startValue;
        final Rect endRect = (Rect) endValue;
        // Create a new Rect with the values of the interpolated fraction for each boundary.
        // 使用每个边界的插值分数的值创建一个新的Rect
        
        int left = startRect.left + (int) ((endRect.left - startRect.left) * fraction);
        int top = startRect.top + (int) ((endRect.top - startRect.top) * fraction);
        int right = startRect.right + (int) ((endRect.right - startRect.right) * fraction);
        int bottom = startRect.bottom + (int) ((endRect.bottom - startRect.bottom) * fraction);
        
        // When cachedRect is set, every call returns that same instance, so the next frame
        // overwrites any result a caller kept.
        if (cachedRect == null) {
            return new Rect(left, top, right, bottom);
        } else {
            cachedRect.set(left, top, right, bottom);
            return cachedRect;
        }
    }
}
