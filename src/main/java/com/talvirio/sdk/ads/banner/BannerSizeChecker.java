/*
 * Runs one size check once the banner view has been laid out. It removes itself at once so it
 * fires only a single time. If the view's size in dp is at least the agent's desired size, it
 * starts the request; otherwise it reports that there is not enough space.
 */
package com.talvirio.sdk.ads.banner;

import android.view.ViewTreeObserver;

import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.setting.SettingConstants;

public class BannerSizeChecker implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BannerAgent agent;

    public BannerSizeChecker(BannerAgent bannerAgent) {

        agent = bannerAgent;

    }


    @Override
    public void onGlobalLayout() {
        LogUtils.logDebug(BannerAgent.getTag(),"checkParentView---globalLayout--child--width:" + BannerAgent.getBannerView(agent).getWidth() + "--height:" + BannerAgent.getBannerView(agent).getHeight());
        // Global layout fires on every layout pass, so the listener must be removed first to avoid
        // sending several requests.
        BannerAgent.getBannerView(agent).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int widthDp = (int) DensityUtils.pxToDp(BannerAgent.getBannerView(agent).getContext(), BannerAgent.getBannerView(agent).getWidth());
        int heightDp = (int) DensityUtils.pxToDp(BannerAgent.getBannerView(agent).getContext(), BannerAgent.getBannerView(agent).getHeight());
        LogUtils.logDebug(BannerAgent.getTag(),"checkViewSize--child456--widthDp:" + widthDp + "--heightDp:" + heightDp);
        // The pixel sizes are turned into dp and truncated to whole numbers; for example 1080 px
        // at a density of 3 is 360 dp, which passes a desired width of 320.
        if (BannerAgent.getDesiredWidth(agent) <= widthDp
                && BannerAgent.getDesiredHeight(agent) <= heightDp) {
            BannerAgent.triggerRequest(agent);
        } else {
            String logTag = SettingConstants.LOG_TAG;
            String errorMsg = "The Banner Which PlacementId Is \"" +
                    BannerAgent.getPlacementId(agent) + "\" Don't Have Enough Space To Show!" +
                    "The Desired Width Is " + BannerAgent.getDesiredWidth(agent) + "dp And The Desired Height Is " + BannerAgent.getDesiredHeight(agent) + "dp." +
                    "But The Actual Width Is " + widthDp + "dp And The Actual Height Is " + heightDp + "dp."
                    ;
            if (BannerAgent.getListener(agent) != null) {
                BannerAgent.getListener(agent).onAdError(-1,"have not enough space to show");
            }
        }
    }

}
