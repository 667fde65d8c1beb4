/*
 * Feeds the add-to-home picker's ViewPager two fragment pages, bookmark suggestions then history.
 * Their tab titles are read from titleResIds through the context.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralrilor.app.browser.R;

/**
 * The pages of the add-to-home picker, one per entry of titleResIds.
 */
public class SelectSitePagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final int[] titleResIds = {R.string.menu_bookmarks, R.string.menu_history};

    public SelectSitePagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the history page, so the order of titleResIds must match
        // this choice.
        return position == 0 ? SiteSuggestionSelectFragment.newInstance() : HistorySiteSelectFragment.newInstance();
    }

    @Override
    public int getCount() {
        // The page count follows the title array, which has two entries here.
        return titleResIds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }
}
