/*
 * Checks FlowLayout's wrapping arithmetic with plain views: children run left to right inside the
 * padding and move to a new row when the next would pass the width. Each test measures with an
 * exact width of 320 and unspecified height, then lays out at that width.
 */
package com.ralrilor.app.browser.ui.omnibox.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application replaces the app's own application class, so its startup does not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowLayoutTest {
    @Test
    public void wrapsChildrenThatPassTheRowWidth() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        layout.setPadding(10, 0, 10, 0);
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(layout.getContext()), new ViewGroup.MarginLayoutParams(120, 40));
        }
        layout.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 320, layout.getMeasuredHeight());

        // Width 320 less 10 padding per side leaves 300: the first child spans 10 to 130, the
        // second 130 to 250, and the third would end at 370, so it wraps to left 10 at top 40,
        // giving height 2 × 40 = 80.
        assertEquals(130, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(10, layout.getChildAt(2).getLeft());
        assertEquals(40, layout.getChildAt(2).getTop());
        assertEquals(80, layout.getMeasuredHeight());
    }

    @Test
    public void placesAChildAddedWithPlainLayoutParams() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(layout.getContext()), new ViewGroup.MarginLayoutParams(120, 40));
        layout.addView(new View(layout.getContext()), new ViewGroup.LayoutParams(100, 30));
        layout.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 320, layout.getMeasuredHeight());

        // A child with plain LayoutParams, without margins, is still placed: right after the
        // 120-wide first child, 100 wide and 30 high.
        assertEquals(120, layout.getChildAt(1).getLeft());
        assertEquals(220, layout.getChildAt(1).getRight());
        assertEquals(30, layout.getChildAt(1).getHeight());
    }
}
