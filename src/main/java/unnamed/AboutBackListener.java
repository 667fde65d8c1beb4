package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.setting.activity.AboutActivity;

/**
 * Back button of the about screen: closes the screen.
 */
public class AboutBackListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AboutActivity.finishPage(activity);
    }
}
