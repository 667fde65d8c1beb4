/*
 * Holds an InputHelpView as an InputSourceHolder callback; it declares nothing beyond the
 * constructor.
 */
package unnamed;

import com.ralrilor.app.browser.ui.inputhelper.InputHelpView;

public class InputHelpViewCallback implements InputSourceHolder.Callback {

    public final InputHelpView helpView;

    public InputHelpViewCallback(InputHelpView helpView) {
        this.helpView = helpView;
    }
}
