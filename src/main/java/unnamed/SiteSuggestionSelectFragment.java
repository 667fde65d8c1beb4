/*
 * Fragment that lists bookmarks through a SiteSuggestionAdapter. Its background and empty-state
 * icon follow the ScreenshotSettings night and isEnabled flags. Data is loaded by handing a
 * LoadBookmarksTask for this fragment to BackgroundExecutor.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrilor.app.browser.R;

public class SiteSuggestionSelectFragment extends BaseSiteSuggestionFragment {

    public static SiteSuggestionSelectFragment newInstance() {
        Bundle args = new Bundle();
        SiteSuggestionSelectFragment fragment = new SiteSuggestionSelectFragment();
        // The arguments bundle is empty. The fragment reads all of its state from
        // ScreenshotSettings at view time.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_site_suggestion_select;
    }

    @Override
    public void onViewCreated(View rootView) {
        // isNightMode takes priority over isEnabled. With neither set, the plain background
        // is used.
        int drawableRes = ScreenshotSettings.isNightMode
                ? R.drawable.shape_bg_diolog_select_site_suggestion_night
                : ScreenshotSettings.isEnabled
                ? R.drawable.shape_bg_diolog_select_site_suggestion_default
                : R.drawable.shape_bg_diolog_select_site_suggestion;
        rootView.setBackgroundResource(drawableRes);
        // The page's sites (bookmarks here) load when the view is created, and again on each
        // refreshData.
        refreshData();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The adapter is built from the context the fragment has when createAdapter is called.
        return new SiteSuggestionAdapter(getContext());
    }

    @Override
    public Drawable getEmptyDrawable() {
        // The light icon is used only when both flags are off. Either flag on selects the night
        // icon.
        int drawableRes = !ScreenshotSettings.isNightMode && !ScreenshotSettings.isEnabled
                ? R.drawable.icon_bookmarks_empty
                : R.drawable.icon_bookmarks_empty_night;
        return getResources().getDrawable(drawableRes);
    }

    @Override
    public int getEmptyTextResId() {
        return R.string.bookmark_no_result;
    }

    @Override
    public void refreshData() {
        // Each call queues a new LoadBookmarksTask, so repeated refreshes each start their own
        // load.
        BackgroundExecutor.execute(new LoadBookmarksTask(this));
    }
}
