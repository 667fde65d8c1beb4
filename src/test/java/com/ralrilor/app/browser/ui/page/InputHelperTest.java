/*
 * Checks the strip shown above the keyboard while the address bar is edited, tapping its items as
 * a user would. Robolectric shows no keyboard, so the test toggles the strip through
 * updateInputHelpVisibility and finds items by label with tapItem.
 */
package com.ralrilor.app.browser.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The input-helper strip above the keyboard while an address is typed: prefixes for empty text,
 * suffixes after, each inserted at the cursor.
 */
@RunWith(RobolectricTestRunner.class)
public class InputHelperTest {

    private static void tapItem(RecyclerView list, String text) {
        // Laying the list out at 1080 by 200 makes the RecyclerView create its item views; only
        // those can be found, and a missing label fails the test with AssertionError.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (text.equals(((TextView) item.findViewById(R.id.tv_input_help_item)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    public void stripInsertsPrefixAndSuffixWhileEditingUrl() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationBarPhone bar = activity.getNavigationBarPhone();
        bar.urlInputView.requestFocus();
        bar.urlInputView.setText("");
        // Robolectric shows no keyboard: the test reports one as the keyboard listener does.
        activity.updateInputHelpVisibility(true);
        assertTrue(activity.inputHelpView.isShown());
        RecyclerView list = activity.inputHelpView.findViewById(R.id.rv_view_input_help);
        tapItem(list, "www.");
        bar.urlInputView.append("example");
        tapItem(list, ".com");
        assertEquals("www.example.com", bar.urlInputView.getText().toString());
        activity.updateInputHelpVisibility(false);
        assertFalse(activity.inputHelpView.isShown());
    }
}
