package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrilor.app.browser.R;

/**
 * The history page of the add-to-home picker: visited sites, newest first, those already on the
 * home page checked.
 */
public class HistorySiteSelectFragment extends BaseSiteSuggestionFragment {

    public static HistorySiteSelectFragment newInstance() {
        HistorySiteSelectFragment fragment = new HistorySiteSelectFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_site_suggestion_select;
    }

    @Override
    public void onViewCreated(View rootView) {
        rootView.setBackgroundResource(ScreenshotSettings.isCaptureEnabled
                ? R.drawable.shape_bg_diolog_select_site_suggestion_night
                : ScreenshotSettings.isEnabled
                ? R.drawable.shape_bg_diolog_select_site_suggestion_default
                : R.drawable.shape_bg_diolog_select_site_suggestion);
        refreshData();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new SiteSuggestionAdapter(getContext());
    }

    @Override
    public Drawable getEmptyDrawable() {
        return getResources().getDrawable(!ScreenshotSettings.isCaptureEnabled && !ScreenshotSettings.isEnabled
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
