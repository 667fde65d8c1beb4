/*
 * Stacks overlay views over the web content in this frame container: a dimming night mask, an
 * error page, a blank page and a download guide mask. Each overlay is found only by its String
 * tag, so the has and remove methods scan the children and compare tags. The error page is also
 * kept in a field so that a callback set later can reach it. Insert indexes keep the stacking
 * order: the first child stays at the bottom, the night mask goes to index 1, error or blank pages
 * go just above the masks present, and the download mask is appended on top.
 */
package com.ralrilor.app.browser.ui.main;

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
import com.ralrilor.app.browser.ui.main.errorpage.ErrorPageView;
import com.ralrilor.app.browser.ui.main.mask.DownloadGuideView;

import unnamed.Delegatable;
import unnamed.ScreenshotSettings;
import unnamed.InputHelperBase;
import unnamed.ThemeUtils;
import unnamed.AppConfigHelper;

public class WebContentFrameLayout extends InputHelperBase {
    /**
     * Kept so that an error page created later by showErrorPage receives it;
     * setOnErrorPageCallBack also passes it to a page already shown.
     */
    public Delegatable errorPageCallback;
    /**
     * The error page currently shown, or null once removed; set by showErrorPage and cleared by
     * both removeErrorPage and removeBlankPage.
     */
    public ErrorPageView errorPage;

    public WebContentFrameLayout(Context context) {
        this(context, null);
    }

    public WebContentFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebContentFrameLayout(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void removeNightMask() {
        // The instanceof check comes before the comparison, so children with null or non-String
        // tags are skipped.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() instanceof String
                    && TextUtils.equals((String) getChildAt(i).getTag(),
                    "night_mask_tag")) {
                removeView(getChildAt(i));
            }
        }
    }

    public void addNightMask() {
        // This guard keeps one mask from this method, so calls from both onFinishInflate and
        // setTheme don't stack dimming layers.
        if (hasNightMask()) {
            return;
        }
        // 遮罩View放在第一个子View之上
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setTag("night_mask_tag");
        frameLayout.setBackgroundColor(getResources().getColor(R.color.render_dark_bg));
        // A full-size dark layer at 0.8 alpha, so the content below still shows through faintly.
        frameLayout.setAlpha(.8f);
        LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // Index 1 puts the mask directly above child 0. addView rejects an index past the child
        // count, so at least one child must already exist.
        addView(frameLayout, 1, layoutParams);
    }

    public boolean hasErrorPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getTag() instanceof String) {
                if (TextUtils.equals((String) view.getTag(),
                        "error_page_tag")) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasNightMask() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() instanceof String
                    && TextUtils.equals((String) getChildAt(i).getTag(),
                    "night_mask_tag")) {
                return true;
            }
        }
        return false;
    }

    public void addBlankPage() {
        if (hasBlankPage()) {
            return;
        }
        // A blank page replaces an error page, so this path never shows both together.
        if (hasErrorPage()) {
            removeErrorPage();
        }
        View blank_page_view = LayoutInflater.from(getContext()).inflate(R.layout.view_blank_page,
                this, false);
        blank_page_view.setTag("blank_page_tag");
        LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        boolean hasNightMask = hasNightMask();
        boolean hasErrorPage = hasErrorPage();
        // The index counts the overlays that sit below the blank page. With only a night mask
        // present it goes to 2, and with no overlay it goes to 1.
        int index = 1;
        if (hasErrorPage && hasNightMask) {
            index = 3;
        } else if (hasErrorPage || hasNightMask) {
            index = 2;
        }

        addView(blank_page_view, index, layoutParams);
    }

    public void addDownloadMask(final String url) {
        if (hasDownloadMask()) {
            return;
        }
        // Inflated with attachToRoot false, so the layout params below set its size when addView
        // runs.
        DownloadGuideView view = (DownloadGuideView) LayoutInflater.from(getContext()).inflate(R.layout.view_download_guide, this, false);
        view.setTag("download_mask_page_tag");
        view.setOnDownloadGuideDismissListener(() -> {
            // A preference is recorded only when a URL was given. With an empty URL the mask
            // stays, because removeDownloadMask is reached only after this return.
            if (TextUtils.isEmpty(url)) return;
            AppConfig appConfig = AppConfigHelper.loadConfig();
            // The URL prefix picks which guide is switched off, both in the in-memory flag and in
            // the saved config. Other URLs save the config unchanged and just remove the mask.
            if (url.startsWith("https://m.youtube.com/watch?v=")) {
                ScreenshotSettings.showVideoDownloadGuide = false;
                appConfig.downloadGuideForbid = true;
            } else if (url.startsWith("https://tv.line.me/v/")) {
                FeatureFlags.linetvGuideEnabled = false;
                appConfig.linetvGuideForbid = true;
            }
            AppConfigHelper.saveConfig(appConfig);
            removeDownloadMask();
        });
        LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // No index is given, so the download mask is appended last and drawn above every other
        // overlay.
        addView(view, layoutParams);
    }

    public boolean hasBlankPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getTag() instanceof String) {
                if (TextUtils.equals((String) view.getTag(),
                        "blank_page_tag")) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasDownloadMask() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getTag() instanceof String) {
                if (TextUtils.equals((String) view.getTag(),
                        "download_mask_page_tag")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void removeBlankPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getTag() instanceof String) {
                if (TextUtils.equals((String) view.getTag(),
                        "blank_page_tag")) {
                    removeView(view);
                    errorPage = null;
                }
            }
        }
    }

    public void removeDownloadMask() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getTag() instanceof String) {
                if (TextUtils.equals((String) view.getTag(),
                        "download_mask_page_tag")) {
                    removeView(view);
                }
            }
        }
    }

    /**
     * Returns the error or blank page that comes first in child order, cast to ViewGroup, or null
     * when neither is present.
     */
    public ViewGroup getWebContentPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getTag() instanceof String) {
                if (TextUtils.equals((String) view.getTag(),
                        "error_page_tag") || TextUtils.equals((String) view.getTag(),
                        "blank_page_tag")) {
                    return (ViewGroup) view;
                }
            }
        }
        return null;
    }

    public void removeErrorPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getTag() instanceof String) {
                if (TextUtils.equals((String) view.getTag(),
                        "error_page_tag")) {
                    removeView(view);
                    errorPage = null;
                }
            }
        }
    }

    public void showErrorPage(String currentUrl, String errorMsg) {
        // An error page takes over from a blank page. If an error page already exists, its message
        // is not updated.
        if (hasBlankPage()) {
            removeBlankPage();
        }
        if (hasErrorPage()) {
            return;
        }
        errorPage = (ErrorPageView) LayoutInflater.from(getContext()).inflate(R.layout.view_error_page, this, false);
        errorPage.setTag("error_page_tag");
        errorPage.setErrorInfo(currentUrl, errorMsg);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Only index 1 is checked for the night mask. For example, children [content, mask] give i
        // = 2, which puts the page above the mask; children [content] give i = 1.
        int i = 1;
        if (!(getChildCount() >= 2
                && getChildAt(1).getTag() instanceof String
                && TextUtils.equals((String) getChildAt(1).getTag(),
                "night_mask_tag"))) {
            i = 1;
        } else {
            i = 2;
        }

        // The callback may still be null here; setOnErrorPageCallBack passes it to the page later.
        errorPage.setOnErrorPageCallBack(errorPageCallback);

        addView(errorPage, i, layoutParams);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are attached, so the mask can go at index 1 above the first
        // child.
        if (ScreenshotSettings.isNightMode) {
            addNightMask();
        }
    }

    public void setOnErrorPageCallBack(Delegatable callBack) {
        this.errorPageCallback = callBack;
        if (errorPage != null) {
            errorPage.setOnErrorPageCallBack(callBack);
        }
    }

    @Override
    public void setTheme(final Resources.Theme theme) {
        // A value of -1 means no theme resource, so only the night mask is updated.
        if (themeResId != -1) {
            ThemeUtils.applyTheme(this, theme, themeResId);
        }
        // Night mode is read again on every theme change, and the mask is added or removed to
        // match.
        if (ScreenshotSettings.isNightMode) {
            addNightMask();
        } else {
            removeNightMask();
        }
    }
}
