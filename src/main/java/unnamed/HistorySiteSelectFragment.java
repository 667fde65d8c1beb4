package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.ralrilor.app.browser.R;

/**
 * The history page of the add-to-home picker: the bookmarks page's layout and list, filled with the
 * visited sites, newest first, those already on the home page checked.
 */
public class HistorySiteSelectFragment extends SiteSuggestionSelectFragment {

    public static HistorySiteSelectFragment newInstance() {
        HistorySiteSelectFragment fragment = new HistorySiteSelectFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public Drawable getEmptyDrawable() {
        return getResources().getDrawable(!ScreenshotSettings.isNightMode && !ScreenshotSettings.isEnabled
                ? R.drawable.icon_history_empty
                : R.drawable.icon_history_empty_night);
    }

    @Override
    public int getEmptyTextResId() {
        return R.string.history_manager_empty;
    }

    @Override
    public void refreshData() {
        BackgroundExecutor.execute(new LoadHistorySitesTask(this));
    }
}
