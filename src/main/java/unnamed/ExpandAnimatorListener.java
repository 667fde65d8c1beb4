/*
 * Follows a ValueAnimator for an InputExpandView. While the animated value stays above
 * targetValue, each frame recomputes the view's layout rects from that value and invalidates the
 * view. Once the value reaches or passes targetValue, the view is marked not expanded. If an
 * InputHelpScrollListener is attached, its help view has its selection cleared and its expand view
 * resized and centred. The listener then unregisters itself from the animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.ralrilor.app.browser.ui.inputhelper.InputExpandView;
import com.ralrilor.app.browser.ui.inputhelper.InputHelpView;

public class ExpandAnimatorListener
  implements ValueAnimator.AnimatorUpdateListener {
  public final ValueAnimator animator; //暂存属性动画
  public final InputExpandView expandView; //该属性动画所属的展开视图
  public final float targetValue; //暂存该属性动画的终止值

  /**
   * 构造器
   * @param target 指示该属性动画所属的展开视图
   * @param destination 指示该属性动画的终值
   * @param whichAnimator 指示该属性动画所包含的动画控制器
   */
  public ExpandAnimatorListener(InputExpandView target,
                                float destination,
                                ValueAnimator whichAnimator) {
    expandView = target;
    targetValue = destination;
    animator = whichAnimator;
  }

  /**
   * 实现属性动画更新响应的接口方法
   */
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must have been built with float values, or this cast throws.
    float value = (float) animation.getAnimatedValue(); //获取动画当前值

    if (value <= targetValue) { //若当前值不大于终止值，则
      InputExpandView.setExpanded(expandView, false); //置展开标记为false
      if (InputExpandView.getObserver(expandView) != null ){ //若有响应事件监听器，则
        InputHelpScrollListener l = (InputHelpScrollListener) InputExpandView.getObserver(expandView);
        if (InputHelpView.getObserver(l.helpView) != null) {
          // The selection is set to -1 first, so the cursor copied from it on the next line is -1
          // as well.
          InputHelpView.setSelectedPosition(l.helpView, -1);
          InputHelpView.setCursorPosition(l.helpView,
                                          InputHelpView.getSelectedPosition(l.helpView));
        }
        //更新展开视图的布局
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) InputHelpView.getExpandView(l.helpView).getLayoutParams();
        // The width becomes one eighth of the help view's width, e.g. 80 px for a 640 px view.
        params.width = l.helpView.getWidth() /8;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        InputHelpView.getExpandView(l.helpView).setLayoutParams(params);
        l.helpView.postInvalidateDelayed(10);
      }
      // Removing itself stops later frames at or below the target from running this branch again.
      animator.removeUpdateListener(this); //移除属性动画监听器
    }
    else {
      InputExpandView.invokeLayoutRects(expandView, value); //调用展开视图布局计算函数
      expandView.invalidate();
    }
  }

}
