/*
 * Wraps two GridLayout.a instances and picks one per view from its layout direction: second when
 * the view is right-to-left, first otherwise. Both a overloads forward to the chosen instance, and
 * b names both as L and R.
 */
package unnamed;

import android.support.v7.widget.GridLayout;
import android.view.View;

/**
 * Switches between left and right alignments depending on view layout direction.
 */
public final class RtlSwitchingAlignment extends GridLayout.a {
    public final GridLayout.a first;
    public final GridLayout.a second;

    public RtlSwitchingAlignment(GridLayout.a first, GridLayout.a second) {
        super();
        this.first = first;
        this.second = second;
    }

    private boolean isRtl(View view) {
        return KeyEventUtils.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public int a(View view, int viewSize) {
        // The direction is checked on every call, so a view that changes direction is handled on
        // its next layout.
        return (isRtl(view) ? second : first).a(view, viewSize);
    }

    @Override
    public String b() {
        return "SWITCHING[L:" + first.b() + ", R:" + second.b() + "]";
    }

    @Override
    public int a(View view, int viewSize, int mode) {
        return (isRtl(view) ? second : first).a(view, viewSize, mode);
    }
}
