package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.setting.activity.ChangeTabViewActivity;

/**
 * Back button of the tab view screen: closes the screen.
 */
public class TabViewBackListener implements View.OnClickListener {
    public final ChangeTabViewActivity activity;

    public TabViewBackListener(ChangeTabViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
