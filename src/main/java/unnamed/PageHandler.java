package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The browser page's delayed messages: 1 hides the title bar unless the page is busy.
 */
public class PageHandler extends Handler {
    public final BrowserPage page;

    public PageHandler(BrowserPage page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) page.hideToolbarIfIdle();
    }
}
