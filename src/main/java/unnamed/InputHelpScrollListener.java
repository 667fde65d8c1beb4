/*
 * Turns drag gestures on an expand control into caret and selection movement in the URL input that
 * the help view's observer points to. onExpandStart records the caret as both the selection anchor
 * and the moving end in the help view. Each onScroll then shifts either the caret alone or the
 * moving end by one character and clamps the result to the text. The direction depends on where
 * the touch sits across the control and which way it moved.
 */
package unnamed;

import android.text.TextUtils;

import com.ralrilor.app.browser.ui.inputhelper.InputExpandView;
import com.ralrilor.app.browser.ui.inputhelper.InputHelpView;
import com.ralrilor.app.browser.ui.main.UrlInputView;

public class InputHelpScrollListener implements InputExpandView.ExpandObserver {
    public final InputHelpView helpView;

    public InputHelpScrollListener(InputHelpView helpView) {
        this.helpView = helpView;
    }

    @Override
    public int getViewWidth() {
        return helpView.getWidth();
    }

    /**
     * A drag starts at the caret: it is both the anchor of a selection and the moving end.
     */
    @Override
    public void onExpandStart() {
        // Nothing happens until the help view has an observer with a source holder.
        if (InputHelpView.getObserver(helpView) == null || InputHelpView.getObserver(helpView).getSourceHolder() == null) {
            return;
        }
        int start = InputHelpView.getObserver(helpView).getSourceHolder().getEditText().getSelectionStart();
        InputHelpView.setSelectedPosition(helpView, start);
        InputHelpView.setCursorPosition(helpView, start);
    }

    @Override
    public void onScroll(float location, boolean cursorOn, int touchXDiff) {
        if (InputHelpView.getObserver(helpView) == null || InputHelpView.getObserver(helpView).getSourceHolder() == null) {
            return;
        }
        UrlInputView et = InputHelpView.getObserver(helpView).getSourceHolder().getEditText();
        if (et != null) {
            String text = et.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (!cursorOn) {
                int selectionStart = et.getSelectionStart();
                // The band from 0.1 to 0.9 follows the drag direction, while the outer bands push
                // one step toward their own edge; e.g. caret 3 at location 0.5 with touchXDiff -4
                // moves to 2, and at location 0.95 it moves to 4.
                if (location >= 0.1f && location <= 0.9f) {
                    if (touchXDiff > 0) {
                        selectionStart++;
                    } else {
                        selectionStart--;
                    }
                }
                if (location < 0.1f) {
                    selectionStart--;
                }
                if (location > 0.9f) {
                    selectionStart++;
                }

                // The result is clamped to 0..length before setSelection, which rejects an index
                // outside the text.
                if (selectionStart < 0) {
                    selectionStart = 0;
                }
                et.setSelection(selectionStart > text.length() ? text.length() : selectionStart);
            } else {
                // A negative anchor stops selection mode here, before any cursor change.
                if (InputHelpView.getSelectedPosition(helpView) < 0) {
                    return;
                }
                if (location <= 0.9f && location >= 0.1f) {
                    if (touchXDiff > 0) {
                        InputHelpView.setCursorPosition(helpView, InputHelpView.getCursorPosition(helpView) + 1);
                    } else {
                        InputHelpView.setCursorPosition(helpView, InputHelpView.getCursorPosition(helpView) - 1);
                    }
                }
                // These edge tests include 0.1 and 0.9, which also fall in the middle band; e.g.
                // at 0.1 with touchXDiff > 0 the +1 and -1 cancel and the end stays put.
                if (location <= 0.1f) {
                    InputHelpView.setCursorPosition(helpView, InputHelpView.getCursorPosition(helpView) - 1);
                }
                if (location >= 0.9f) {
                    InputHelpView.setCursorPosition(helpView, InputHelpView.getCursorPosition(helpView) + 1);
                }
                if (InputHelpView.getCursorPosition(helpView) < 0) {
                    InputHelpView.setCursorPosition(helpView, 0);
                }
                if (InputHelpView.getCursorPosition(helpView) > text.length()) {
                    InputHelpView.setCursorPosition(helpView, text.length());
                }
                try {
                    // When the moving end returns to the anchor, a plain caret is set instead of
                    // an empty range.
                    if (InputHelpView.getSelectedPosition(helpView) == InputHelpView.getCursorPosition(helpView)) {
                        et.setSelection(InputHelpView.getCursorPosition(helpView));
                    } else {
                        et.setSelection(InputHelpView.getSelectedPosition(helpView), InputHelpView.getCursorPosition(helpView));
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

}
