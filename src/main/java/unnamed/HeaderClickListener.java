package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.main.ErrorConsoleView;

/**
 * A tap on the console's header switches between the header alone (0) and the full console (1).
 */
public class HeaderClickListener implements View.OnClickListener {
    public final ErrorConsoleView console;

    public HeaderClickListener(ErrorConsoleView console) {
        this.console = console;
    }

    @Override
    public void onClick(View view) {
        console.setConsoleState(ErrorConsoleView.getConsoleState(console) == 0 ? 1 : 0);
    }
}
