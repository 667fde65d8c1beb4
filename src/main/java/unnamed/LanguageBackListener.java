/*
 * Hands the back click to the static ChangeLanguageActivity.finishPage, passing the activity this
 * listener was built with.
 */
package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.setting.activity.ChangeLanguageActivity;

/**
 * Back button of the language screen: closes the screen.
 */
public class LanguageBackListener implements View.OnClickListener {
    public final ChangeLanguageActivity activity;

    public LanguageBackListener(ChangeLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChangeLanguageActivity.finishPage(activity);
    }
}
