package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;

/**
 * Delayed steps of the card switcher. 113 ends a tab removal: the page takes clicks again.
 */
public class SwitchTabHandler extends Handler {
    public final CardSwitchTabPage page;

    public SwitchTabHandler(CardSwitchTabPage page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 113) {
            CardSwitchTabPage.setBusy(page, false);
        }
    }
}
