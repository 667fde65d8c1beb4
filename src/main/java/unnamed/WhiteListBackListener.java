package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.setting.activity.AdblockWhiteListActicity;

/**
 * Back button of the adblock whitelist screen: closes the screen.
 */
public class WhiteListBackListener implements View.OnClickListener {
    public final AdblockWhiteListActicity activity;

    public WhiteListBackListener(AdblockWhiteListActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
