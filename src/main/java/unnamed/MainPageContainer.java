/*
 * Holds the main page content and stacks full-size overlay views over it: a night-mode mask, a
 * blank page, an error page, a download guide and a game-centre loading page. Each overlay is
 * found again only by scanning the children for its String tag, so every has, get and remove
 * method relies on the tags staying distinct. Overlays inserted by index keep a fixed order above
 * child 0: night mask, then error page, then blank page. The guide and loading pages are appended
 * last and so draw on top. errorPage and loadingPage keep inflated views for callback wiring and
 * quick lookup.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.main.blankpage.BlankPageView;
import com.ralrilor.app.browser.ui.main.errorpage.ErrorPageView;
import com.ralrilor.app.browser.ui.main.loadingpage.LoadingGameCenterPageView;
import com.ralrilor.app.browser.ui.main.mask.DownloadGuideView;

public class MainPageContainer extends InputHelperBase {
    /**
     * Each tag is set on an overlay's root view with setTag and matched with TextUtils.equals
     * after an instanceof String check, so children with other tag types are skipped.
     */
    private static final String TAG_NIGHT_MASK_PAGE = "night_mask_tag";
    private static final String TAG_BLANK_PAGE = "blank_page_tag";
    private static final String TAG_DOWNLOAD_GUIDE_PAGE = "download_mask_page_tag";
    private static final String TAG_ERROR_PAGE = "error_page_tag";
    private static final String TAG_LOADING_GAME_CENTER = "loading_game_center_tag";
    /**
     * Sent in a DownloadButtonEvent on EventBus whenever a new error page is shown, to hide the
     * download button.
     */
    private static final String VALUE_HIDE_DOWNLOAD_BUTTON = "value_hide_download_button";

    /**
     * The error page currently shown, set by showErrorPage; it lets setOnErrorPageCallBack reach a
     * page that already exists.
     */
    public ErrorPageView errorPage;
    /**
     * Kept so that an error page inflated later is given the same callback in showErrorPage.
     */
    public Delegatable errorCallback;
    /**
     * Lookup cache filled by getLoadingGameCenterPageView and cleared by removeLoadingPage.
     */
    public LoadingGameCenterPageView loadingPage;
    public void addNightMask() {
        // Returns early so that repeated theme changes or inflation never stack a second mask.
        if (hasNightMask()) {
            return;
        }
        FrameLayout night = new FrameLayout(getContext());
        night.setTag(TAG_NIGHT_MASK_PAGE);
        night.setBackgroundColor(getResources().getColor(R.color.render_dark_bg));
        // A render_dark_bg layer at 80 percent opacity dims what lies under it while letting it
        // show through.
        night.setAlpha(0.8f);
        // Index 1 places the mask directly above child 0 and below every other overlay; -1, -1
        // means MATCH_PARENT in both directions.
        addView(night, 1, new FrameLayout.LayoutParams(-1, -1));
    }
    public boolean hasBlankPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTag() instanceof String && TextUtils.equals((String) v.getTag(), TAG_BLANK_PAGE)) {
                return true;
            }
        }
        return false;
    }
    public boolean hasDownloadMask() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTag() instanceof String && TextUtils.equals((String) v.getTag(), TAG_DOWNLOAD_GUIDE_PAGE)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasErrorPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTag() instanceof String && TextUtils.equals((String) v.getTag(), TAG_ERROR_PAGE)) {
                return true;
            }
        }
        return false;
    }
    public boolean hasNightMask() {

        // Scans every child instead of returning at the first match; the result is the same.
        boolean hasNight = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() instanceof String && TextUtils.equals((String) getChildAt(i).getTag(), TAG_NIGHT_MASK_PAGE)) {
                hasNight = true;
            }
        }
        return hasNight;
    }

    public void removeBlankPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTag() instanceof String && TextUtils.equals((String) v.getTag(), TAG_BLANK_PAGE)) {
                removeView(v);
                errorPage = null;
            }
        }
    }
    public void removeDownloadMask() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTag() instanceof String && TextUtils.equals((String) v.getTag(), TAG_DOWNLOAD_GUIDE_PAGE)) {
                removeView(v);
            }
        }
    }
    public BlankPageView getBlankPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTag() instanceof String && TextUtils.equals((String) v.getTag(), TAG_BLANK_PAGE)) {
                if (v instanceof BlankPageView) {
                    return (BlankPageView) v;
                }
            }
        }
        return null;
    }
    public LoadingGameCenterPageView getLoadingGameCenterPageView() {
        // The cached view is returned without checking that it is still a child; removeLoadingPage
        // is what clears it.
        if (loadingPage != null) {
            return loadingPage;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTag() instanceof String && TextUtils.equals((String) v.getTag(), TAG_LOADING_GAME_CENTER)) {
                if (v instanceof LoadingGameCenterPageView) {
                    loadingPage = (LoadingGameCenterPageView) v;
                    return loadingPage;
                }
            }
        }
        return null;
    }
    /**
     * Returns whichever of the error page or blank page comes first among the children, cast to
     * ViewGroup, or null when neither is shown.
     */
    public ViewGroup getWebContentPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTag() instanceof String && (TextUtils.equals((String) v.getTag(), TAG_ERROR_PAGE) || TextUtils.equals((String) v.getTag(), TAG_BLANK_PAGE))) {
                return (ViewGroup) v;
            }
        }
        return null;
    }
    public void removeErrorPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTag() instanceof String && TextUtils.equals((String) v.getTag(), TAG_ERROR_PAGE)) {
                removeView(v);
                errorPage = null;
            }
        }
    }

    public void removeLoadingPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTag() instanceof String && TextUtils.equals((String) v.getTag(), TAG_LOADING_GAME_CENTER)) {
                removeView(v);
                loadingPage = null;
            }
        }
    }

    public void removeNightMask() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() instanceof String && TextUtils.equals((String) getChildAt(i).getTag(), TAG_NIGHT_MASK_PAGE)) {
                removeView(getChildAt(i));
            }
        }
    }

    public void showBlankPage() {
        // At most one blank page is shown, so a second call does nothing.
        if (hasBlankPage()) {
            return;
        }
        if (hasErrorPage()) {
            // A blank page and an error page are not shown together, so the error page is removed
            // first.
            removeErrorPage();
        }
        View blankPage = LayoutInflater.from(getContext()).inflate(R.layout.view_blank_page, this, false);
        blankPage.setTag(TAG_BLANK_PAGE);
        FrameLayout.LayoutParams params  = new FrameLayout.LayoutParams(-1, -1);
        boolean hasNightMask = hasNightMask();
        boolean hasErrorPage = hasErrorPage();
        // Starts just above child 0 and moves up one slot for each overlay that must stay below
        // the blank page. With only a night mask present, the index is 2.
        int index = 1;
        if (hasErrorPage && hasNightMask) {
            index = 3;
        } else if (hasErrorPage || hasNightMask) {
            index = 2;
        }
        addView(blankPage, index, params);
    }
    public void showLoadingGameCenterPage() {
        boolean hasPage = false;
        // The duplicate check needs both the tag and the LoadingGameCenterPageView type, the same
        // test getLoadingGameCenterPageView applies.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTag() instanceof String && TextUtils.equals((String) v.getTag(), TAG_LOADING_GAME_CENTER)) {
                if (v instanceof LoadingGameCenterPageView) {
                    hasPage = true;
                    break;
                }
            }
        }
        if (hasPage) {
            return;
        }
        LoadingGameCenterPageView loadingGameCenterView = (LoadingGameCenterPageView) LayoutInflater.from(getContext()).inflate(R.layout.view_loading_game_center, this, false);
        loadingGameCenterView.setTag(TAG_LOADING_GAME_CENTER);
        // Added without an index, so it is appended after all children and covers every other
        // overlay.
        addView(loadingGameCenterView, new FrameLayout.LayoutParams(-1, -1));
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Night mode is read once after inflation; later changes reach the mask through setTheme.
        if (ScreenshotSettings.isNightMode) {
            addNightMask();
        }
    }
    public void setOnErrorPageCallBack(Delegatable callBack) {
        this.errorCallback = callBack;
        // Only an error page already shown needs the callback now; new ones read errorCallback in
        // showErrorPage.
        if (errorPage != null) {
            errorPage.setOnErrorPageCallBack(callBack);
        }
    }
    @Override
    public void setTheme(Resources.Theme theme) {
        // -1 means no theme resource; the mask is synced with ScreenshotSettings.isNightMode either
        // way.
        if (themeResId != -1) {
            ThemeUtils.applyTheme(this, theme, themeResId);
        }
        if (ScreenshotSettings.isNightMode) {
            addNightMask();
        } else {
            removeNightMask();
        }
    }
    public void showDownloadGuidePage(String url , FileInfo item) {
        // Only one guide is shown at a time; while its tag is present, further calls return.
        if (hasDownloadMask()) {
            return;
        }
        StringHelper.newBuilder("show download guide page = ").append(url).append(" boolean = ").append(ScreenshotSettings.showVideoDownloadGuide).toString();
        DownloadGuideView guideView = (DownloadGuideView) LayoutInflater.from(getContext()).inflate(R.layout.view_download_guide, this, false);
        guideView.setTag(TAG_DOWNLOAD_GUIDE_PAGE);
        // Runs when the guide is dismissed. An empty url returns before anything is logged, saved
        // or removed.
        guideView.setOnDownloadGuideDismissListener(() -> {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            AnalyticsLogger.logShowDownloadVideoGuide(url);
            AppConfig config = AppConfigHelper.loadConfig();
            // Only these two prefixes persist a forbid flag, and only the first resets
            // ScreenshotSettings.showVideoDownloadGuide. Any other url just records the item as shown.
            if (url.startsWith("https://m.youtube.com/watch?v=")) {
                ScreenshotSettings.showVideoDownloadGuide = false;
                config.downloadGuideForbid = true;
                AppConfigHelper.saveConfig(config);
            } else if (url.startsWith("https://tv.line.me/v/")) {
                config.linetvGuideForbid = true;
                AppConfigHelper.saveConfig(config);
            }
            // Recorded for every non-empty url, after any forbid flag has been saved.
            DownloadGuideManager.saveGuideShown(item);
            removeDownloadMask();
        });
        // Appended last, so the guide covers the page content and the other overlays.
        addView(guideView, new FrameLayout.LayoutParams(-1, -1));
    }
    public void showErrorPage(String errorCode, String msg) {
        // The blank page is removed before the duplicate check, so it is cleared even when an
        // error page is already shown.
        if (hasBlankPage()) {
            removeBlankPage();
        }
        if (hasErrorPage()) {
            return;
        }
        errorPage = (ErrorPageView) LayoutInflater.from(getContext()).inflate(R.layout.view_error_page, this, false);
        errorPage.setTag(TAG_ERROR_PAGE);
        errorPage.setErrorInfo(errorCode, msg);
        FrameLayout.LayoutParams params  = new FrameLayout.LayoutParams(-1, -1);
        // The error page goes just above the night mask when child 1 is that mask, and otherwise
        // just above child 0. With children [content, mask] the index is 2; with [content] alone
        // it is 1.
        int index = getChildCount() < 2 || !(getChildAt(1).getTag() instanceof String) || !TextUtils.equals((String) getChildAt(1).getTag(), TAG_NIGHT_MASK_PAGE) ? 1 : 2;
        // Uses the stored callback so that pages created after setOnErrorPageCallBack still report
        // through it.
        errorPage.setOnErrorPageCallBack(errorCallback);
        addView(errorPage, index, params);
        // Posted only for a newly shown error page; the early return above skips it when one is
        // already shown.
        EventBus.getDefault().post(new DownloadButtonEvent(VALUE_HIDE_DOWNLOAD_BUTTON));
    }
    /**
     * The loading page stands in front of the web content while a page of the game centre loads:
     * stopping or going back leaves it; the other overlays hold no running content.
     */
    public boolean canGoBack() {
        return getLoadingGameCenterPageView() != null;
    }

    public void releaseContent() {
        removeLoadingPage();
    }

    public void stopLoading() {
        // Stopping a load removes only the loading overlay; an error or blank page stays.
        removeLoadingPage();
    }

    public boolean isContentReady() {
        // Ready means no loading page and no error page; a blank page, night mask or download
        // guide does not block readiness.
        return getLoadingGameCenterPageView() == null && !hasErrorPage();
    }

    public void refreshContent() {
        // Re-applies the context theme, which also adds or removes the night mask to match the
        // current mode.
        setTheme(getContext().getTheme());
    }

    public void pauseContent() {
    }

    public void resumeContent() {
    }

    /**
     * Each constructor forwards to the three-argument super constructor, using null attributes and
     * style 0 where none are given.
     */
    public MainPageContainer(Context context) {
        super(context, null, 0);
    }
    public MainPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    public MainPageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
