/*
 * When an animation ends, removes a drawable from a view group's overlay and sets a view's
 * transition alpha to a stored value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

public class OverlayRemoveListener extends AnimatorListenerAdapter {

  public final ViewGroup overlayParent;
  public final BitmapDrawable fadingDrawable;
  public final View fadingView;

  public final float targetY;

  public OverlayRemoveListener(DefaultConfigItem configItem, ViewGroup overlayParent, BitmapDrawable fadingDrawable, View fadingView, float targetY) {
    this.overlayParent = overlayParent;
    this.fadingDrawable = fadingDrawable;
    this.fadingView = fadingView;
    this.targetY = targetY;
  }

  /**
   * The overlay drawable is removed first, then the view's transition alpha is set to the value
   * held in targetY.
   */
  @Override public void onAnimationEnd(Animator animation) {
    TransitionViewUtils.getOverlay(overlayParent).remove(fadingDrawable);

    View view = fadingView;

    TransitionViewUtils.IMPL.setTransitionAlpha(view, targetY);
  }
}
