package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Animation set whose animators are started together.
 * 一次动画集合代表一组关联动画, 动画集合中的 动画之间被组织为(使用 ViewAnimatorCompat)并且 一同播放。
 *
 * @see ViewAnimatorCompat
 */
public class AnimationSet2 {

    public boolean running; // start2 -> true, cancel -> false

    /**
     * -1 means unset. Only values >= 0 are applied in start2, so 0 is a valid setting.
     */
    public long startDelay = -1L;

//    动画集合中的动画执行更新通知
    public final AnimatorUpdateListener updateListener = new ViewUpdateListener(this);

//    动画集合中的动画执行同样的 插值  Interpolator 方式播放动画
    public Interpolator interpolator;

//    动画集合中的动画执行更新事件监听器
    public AnimationListener listener;

//    动画集合中的具体动画
    public final ArrayList<ViewAnimatorCompat> animators = new ArrayList<>();

//    动画集合中的动画执行取消操作
    public void cancel() {

        // Cancelling a set that is not running does nothing.
        if (!running) return;

        for (final ViewAnimatorCompat animator : animators)
            {animator.cancel2();}

        running = false;
    }

//    动画集合中的动画执行 开始播放 操作
    public void start2() {

        // A second start2 while running is ignored. Call cancel first to restart.
        if (running) return;

        for (final ViewAnimatorCompat animator : animators) {

            if (startDelay >= 0L) {
                final View view = animator.viewRef.get();
                if (view != null) view.animate().setStartDelay(startDelay); // 动画集合中的动画执行同样的 开始播放 的时间
            }

            if (interpolator != null) {
                final View view = animator.viewRef.get();
                if (view != null) view.animate().setInterpolator(interpolator); // 动画集合中的动画执行同样的 插值  Interpolator 方式播放动画
            }

            // The set-level updateListener is installed only when a listener has been given.
            if (listener != null) animator.setUpdateListener2(updateListener); // 动画集合中的动画执行更新事件监听器

            // Views are held weakly. An animator whose view is gone is skipped, and running still
            // becomes true.
            final View view = animator.viewRef.get();
            if (view != null) view.animate().start(); // 动画集合中的动画执行 开始播放，启动动画
        }

        running = true;
    }

//    动画集合中的动画执行同样的 开始播放 的时间
    public AnimationSet2 setStartDelay(final long startDelay) {
        // While running, these setters are ignored, so configure the set before start2.
        if (!running) this.startDelay = startDelay;
        return this;
    }

//    动画集合中的动画执行同样的 插值  Interpolator 方式播放动画
    public AnimationSet2 setInterpolator2(final Interpolator interpolator) {
        if (!running) this.interpolator = interpolator;
        return this;
    }

//    动画集合中的动画执行更新事件监听器
    public AnimationSet2 setListener(final AnimationListener listener) {
        if (!running) this.listener = listener;
        return this;
    }

}
