/*
 * Supplies the Downloads pager with one list fragment per file category, and passes each fragment
 * its category code through its arguments.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The three pages of the Downloads screen: offline pages (100), videos (200), other files (300).
 */
public class DownloadPagerAdapter extends FragmentPagerAdapter {
    public static final int[] TYPES = {100, 200, 300};

    public DownloadPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // The page at position 1, for example, gets a new DownloadListFragment whose KEY_TYPE
        // argument is 200.
        DownloadListFragment fragment = new DownloadListFragment();
        Bundle args = new Bundle();
        args.putInt(DownloadListFragment.KEY_TYPE, TYPES[position]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }
}
