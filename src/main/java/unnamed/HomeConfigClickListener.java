/*
 * Click handler that closes the given HomeNewConfigActivity through its static finishPage,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.setting.activity.HomeNewConfigActivity;

public class HomeConfigClickListener implements View.OnClickListener {
    public final HomeNewConfigActivity activity;

    public HomeConfigClickListener(HomeNewConfigActivity homeNewConfigActivity) {
        this.activity = homeNewConfigActivity;
    }

    @Override
    public void onClick(View view) {
        HomeNewConfigActivity.finishPage(this.activity);
    }
}
