/*
 * Timer task that lowers a ColorNotifyTextView's offset by 10 on each run and then asks the view
 * to redraw.
 */
package unnamed;

import com.ralrilor.app.browser.widget.ColorNotifyTextView;

import java.util.TimerTask;

public class ColorFadeTask extends TimerTask {
    public final ColorNotifyTextView textView;
    public ColorFadeTask(ColorNotifyTextView textView) {
        this.textView = textView;
    }
    @Override
    public void run() {
        ColorNotifyTextView.setOffset(this.textView, ColorNotifyTextView.getOffset(this.textView) - 10f);
        // postInvalidate is used because a TimerTask runs on the timer's thread, not the UI
        // thread.
        this.textView.postInvalidate();
    }
}
