/*
 * Keeps the download screen's three tab labels in step with the pager. When a page is selected, it
 * records the tab in the activity and colors the selected label with the active color and the
 * other two with the normal tab color. It then clears that tab's notify mark if one is drawn and
 * logs an analytics event named for the tab. Scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.download.activity.DownloadActivity;

public class DownloadPagerListener implements ViewPager.OnPageChangeListener {

    public final DownloadActivity activity;

    public DownloadPagerListener(DownloadActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions map to tabs as 0 offline, 1 video and 2 other. Any other position only updates
        // the current tab and changes no colors.
        DownloadActivity.setCurrentTab(activity, position);
        switch (position){
            case 0:
                DownloadActivity.getOfflineTabText(activity).setTextColor(activity.getResources().getColor(R.color.light_active_color));
                DownloadActivity.getVideoTabText(activity).setTextColor(DownloadActivity.getTabTextColor(activity));
                DownloadActivity.getOtherTabText(activity).setTextColor(DownloadActivity.getTabTextColor(activity));
                // The mark is cleared in the view and in the database only when it was showing, so
                // reselecting a tab writes nothing. Tab 0 passes 100.
                if (DownloadActivity.getOfflineTabText(activity).getDrawNotify()) {
                    DownloadActivity.getOfflineTabText(activity).setDrawNotify(false);
                    DownloadDatabase.Holder.INSTANCE.clearTabNotify(100);
                }
                AnalyticsLogger.logNamedEvent("download_show_webpage");
                break;
            case 1:
                DownloadActivity.getOfflineTabText(activity).setTextColor(DownloadActivity.getTabTextColor(activity));
                DownloadActivity.getVideoTabText(activity).setTextColor(activity.getResources().getColor(R.color.light_active_color));
                DownloadActivity.getOtherTabText(activity).setTextColor(DownloadActivity.getTabTextColor(activity));
                // Unlike tab 0, the video and other tabs also set
                // DownloadTaskManager.perceptionFlag and store the tab's code, 200 here, as
                // pendingFileType before clearing.
                if (DownloadActivity.getVideoTabText(activity).getDrawNotify()) {
                    DownloadActivity.getVideoTabText(activity).setDrawNotify(false);
                    DownloadTaskManager.perceptionFlag = true;
                    DownloadTaskManager.pendingFileType = 200;
                    DownloadDatabase.Holder.INSTANCE.clearTabNotify(200);
                }
                AnalyticsLogger.logNamedEvent("download_show_video");
                break;
            case 2:
                DownloadActivity.getOfflineTabText(activity).setTextColor(DownloadActivity.getTabTextColor(activity));
                DownloadActivity.getVideoTabText(activity).setTextColor(DownloadActivity.getTabTextColor(activity));
                DownloadActivity.getOtherTabText(activity).setTextColor(activity.getResources().getColor(R.color.light_active_color));
                // Same steps as the video tab, with code 300.
                if (DownloadActivity.getOtherTabText(activity).getDrawNotify()) {
                    DownloadActivity.getOtherTabText(activity).setDrawNotify(false);
                    DownloadTaskManager.perceptionFlag = true;
                    DownloadTaskManager.pendingFileType = 300;
                    DownloadDatabase.Holder.INSTANCE.clearTabNotify(300);
                }
                AnalyticsLogger.logNamedEvent("download_show_other");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
