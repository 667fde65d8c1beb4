/*
 * Each frame places the mask from the animator's value, centred vertically, and redraws the view;
 * on the last frame it starts the panel's hide animation when the listener is an
 * IncognitoMaskListener.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

import com.ralrilor.app.browser.ui.appmenu.incognito.MaskImageView;

/**
 * Sweeps the mask bitmap across the middle of the view; at the last frame the mask is hidden and
 * the incognito panel slides away.
 */
public class MaskUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MaskImageView view;
    public final int operationId;

    public MaskUpdateListener(MaskImageView view, int operationId) {
        this.view = view;
        this.operationId = operationId;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        Bitmap mask = MaskImageView.getMaskBitmap(view);
        int maskWidth = mask != null ? mask.getWidth() : 0;
        int maskHeight = mask != null ? mask.getHeight() : 0;
        // The mask moves from one mask width left of the view to its right edge: with a 400 px
        // view and a 100 px mask, value 0.5 gives -100 + 0.5 * 500 = 150. A null mask counts as 0
        // by 0.
        MaskImageView.setMaskX(view, -maskWidth + fraction * (view.getWidth() + maskWidth));
        MaskImageView.setMaskY(view, (view.getHeight() - maskHeight) / 2f);
        if (animation.getAnimatedFraction() == 1.0f) {
            MaskImageView.setMaskY(view, -1);
            if (MaskImageView.getAnimListener(view) instanceof IncognitoMaskListener) {
                ((IncognitoMaskListener) MaskImageView.getAnimListener(view)).animView.playHideAnim();
            }
        }
        view.invalidate();
    }
}
