/*
 * Paints an ActionBarContainer's backgrounds by reading the container's fields at draw time, so
 * the drawable holds no state of its own. In split mode it draws only the split background.
 * Otherwise it draws the main background, plus the stacked background when the container is
 * stacked. Alpha and color filter requests are ignored. The outline comes from the split or main
 * background, chosen by the same split flag.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.ActionBarContainer;

public class ContainerBackgroundDrawable extends Drawable {

    public final ActionBarContainer container;

    public ContainerBackgroundDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.container.mIsSplit) {
            if (this.container.mSplitBackground != null) {
                this.container.mSplitBackground.draw(canvas);
            }
        } else {
            if (this.container.mBackground != null) {
                this.container.mBackground.draw(canvas);
            }

            // The stacked background is drawn after the main one, so it lands on top.
            if (this.container.mStackedBackground != null && this.container.mIsStacked) {
                this.container.mStackedBackground.draw(canvas);
            }

        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        // Opacity is reported as unknown because the result depends on which of the container's
        // drawables are present.
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void getOutline(Outline outline) {
        if (this.container.mIsSplit) {
            if (this.container.mSplitBackground != null) {
                this.container.mSplitBackground.getOutline(outline);
            }
        } else if (this.container.mBackground != null) {
            this.container.mBackground.getOutline(outline);
        }
    }
}
