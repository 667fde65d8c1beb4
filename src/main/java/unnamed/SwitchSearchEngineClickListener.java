/*
 * Click handler that finishes the search engine activity it was built with, through that
 * activity's static finishSearchEngineActivity.
 */
package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.setting.activity.SwitchSearchEngineActivity;

public class SwitchSearchEngineClickListener implements View.OnClickListener {
    public final SwitchSearchEngineActivity activity;

    public SwitchSearchEngineClickListener(SwitchSearchEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SwitchSearchEngineActivity.finishSearchEngineActivity(activity);
    }
}
