/*
 * Drives the phone address bar as a view: it shows the current tab's URL, title or search query in
 * urlInputView, switches the clear, cancel and refresh buttons by focus and loading state, and
 * animates the omnibox when focus changes. Focus and text changes are routed through
 * OmniboxController to the suggestion panel, the shortcut view and the content view of the
 * forwarder's host. A find-in-page bar is inflated from a ViewStub on first use and drives the
 * tab's WebView find calls. The view fields are bound in onFinishInflate, so most methods depend
 * on it having run. The bar subscribes to EventBus for ConnectivityEvent while attached.
 */
package com.ralrilor.app.browser.ui.main;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.SearchEngine;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.setting.activity.SwitchSearchEngineActivity;
import com.ralrilor.app.browser.widget.ArrowImageView;
import com.ralrilor.app.browser.widget.tint.TintedImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsLogger;
import unnamed.BottomDialog;
import unnamed.BrowserTab;
import unnamed.ClearAllDataAction;
import unnamed.ColorUtils;
import unnamed.ConnectivityEvent;
import unnamed.ClearDataCancelListener;
import unnamed.InputForwarder;
import unnamed.InputSourceHolder;
import unnamed.KeyboardUtils;
import unnamed.OmniboxController;
import unnamed.OmniboxTextWatcher;
import unnamed.SearchEngineManager;
import unnamed.SearchSuggestManager;
import unnamed.StringHelper;
import unnamed.SuggestionItem;
import unnamed.TabController;
import unnamed.ThemeUtils;
import unnamed.ScreenshotSettings;
import unnamed.NetworkStatusTracker;

/**
 * Address bar of the phone layout: omnibox, search engine switch, toolbar
 * buttons and the find-in-page bar.
 */
public class NavigationBarPhone extends InputSourceHolder implements UrlInputView.StateListener, View.OnClickListener {
    /**
     * View references bound by id in onFinishInflate. They stay null until inflation finishes, and
     * methods such as updateButtons, applyTextColors and animateFocus dereference them without
     * checks.
     */
    public RelativeLayout searchEngineLayout;
    public ArrowImageView searchEngineIcon;
    public TintedImageView clearButton;
    public TextView cancelButton;
    public TintedImageView refreshButton;
    public TintedImageView clearCacheButton;
    public LinearLayout omniboxContainer;
    public FrameLayout omniboxFrame;
    /**
     * Inflated at most once, by the first showFindInPage call. After that, findView and the find
     * fields below are set and reused by later calls and by findInPage.
     */
    public ViewStub findViewStub;
    public View findView;
    public EditText findEditText;
    public TextView findCountText;
    public TintedImageView findPrevButton;
    public TintedImageView findNextButton;
    public TintedImageView findCloseButton;

    /**
     * Set by onStartLoading and onStopLoading, and cleared by the stop branch of the refresh
     * click. It decides whether the refresh button shows the stop icon and whether a tap on it
     * stops the load or reloads.
     */
    public boolean loading = false;
    /**
     * True from showFindInPage until hideFindInPage. It is tracked apart from the find view's
     * visibility and is read through isFindShowing.
     */
    public boolean findActive = false;

    /**
     * constructor for inflating from XML.
     *
     * @param context context
     * @param attrs   attribute set
     */
    public NavigationBarPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor for inflating from XML.
     *
     * @param context  context
     * @param attrs    attribute set
     * @param defStyle style definition
     */
    public NavigationBarPhone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Constructor for inflating programmatically.
     *
     * @param context context
     */
    public NavigationBarPhone(Context context) {
        super(context);
    }

    /**
     * Editor-action handler for the find field. It only hides the keyboard and returns false, so
     * the action is not reported as consumed.
     */
    public static boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        KeyboardUtils.hideKeyboard(v);
        return false;
    }

    @Override
    public void onStartLoading() {
        // The flag is set before updateButtons so the refresh button switches to the stop icon in
        // the same call.
        loading = true;
        updateButtons();
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onStopLoading() {
        loading = false;
        updateButtons();
        onStateChanged(urlInputView.getState());
    }

    @Override
    public void onTabChanged(BrowserTab tab) {

    }

    /**
     * Marks find mode active and resets the page's content container. Each call then clears the
     * query and the count, disables both step buttons and tints them inactive. Focus moves to the
     * find field, the keyboard is shown, and the input-help strip is turned on. The buttons are
     * enabled again only by the listener that findInPage installs once it counts at least one
     * match.
     */
    public void showFindInPage() {
        findActive = true;
        browserPage.resetContentContainer();
        // A ViewStub can be inflated only once, so its children are looked up and wired only when
        // findView is still null.
        if (findView == null) {
            findView = findViewStub.inflate();
            findEditText = findView.findViewById(R.id.edt_content_finding);
            findCountText = findView.findViewById(R.id.tv_count_finded);
            findPrevButton = findView.findViewById(R.id.iv_find_pre);
            findNextButton = findView.findViewById(R.id.iv_find_next);
            findCloseButton = findView.findViewById(R.id.quit_find_in_page);
            // Both step buttons hide the keyboard first and then move through the matches found by
            // findAllAsync: false steps backward and true steps forward. They do nothing when
            // tabHost is null.
            findPrevButton.setOnClickListener(v -> {
                if (findEditText != null) {
                    KeyboardUtils.hideKeyboard(findEditText);
                }
                if (tabHost != null) {
                    ((TabController) tabHost).getWebView().findNext(false);
                }
            });
            findNextButton.setOnClickListener(v -> {
                if (findEditText != null) {
                    KeyboardUtils.hideKeyboard(findEditText);
                }
                if (tabHost != null) {
                    ((TabController) tabHost).getWebView().findNext(true);
                }
            });
            // Closing goes through hideFindInPage, which also clears the highlights and resets
            // findActive.
            findCloseButton.setOnClickListener((View v) -> hideFindInPage());
        }
        findView.setVisibility(View.VISIBLE);
        findEditText.setText("");
        findCountText.setText("");
        findNextButton.setEnabled(false);
        findPrevButton.setEnabled(false);

        // The active argument is false here, so both buttons start with the inactive colour from
        // getFindTint.
        findPrevButton.setTint(getFindTint(ScreenshotSettings.isNightMode, ScreenshotSettings.isIncognito, false, ScreenshotSettings.isEnabled));
        findNextButton.setTint(getFindTint(ScreenshotSettings.isNightMode, ScreenshotSettings.isIncognito, false, ScreenshotSettings.isEnabled));

        findEditText.addTextChangedListener(new OmniboxTextWatcher(this));
        findEditText.requestFocus();
        // Shows the keyboard 200 ms after focus is requested, posted to this view's message queue.
        postDelayed(() -> {
            KeyboardUtils.showKeyboard(findEditText);
        }, 200);
        // Turns the input-help strip on only when the page is hosted by MainActivity.
        // onFocusChange turns it off again when the URL input loses focus.
        if (browserPage.getActivity() instanceof MainActivity) {
            ((MainActivity) browserPage.getActivity()).updateInputHelpVisibility(true);
        }
        findEditText.setOnEditorActionListener(NavigationBarPhone::onEditorAction);
    }

    public boolean isFindShowing() {
        return findActive;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns true only when there is a current tab, its URL is not empty, and
     * SearchSuggestManager.extractQuery finds a non-empty query in the trimmed URL. tabHost is
     * dereferenced without the null check used by the find methods.
     */
    public boolean hasSearchQuery() {
        BrowserTab currentTab = ((TabController) tabHost).getCurrentTab();
        if (currentTab == null) {
            return false;
        } else {
            String url = currentTab.getUrl();
            if (TextUtils.isEmpty(url)) {
                return false;
            } else {
                String query = SearchSuggestManager.extractQuery(url.trim());
                return TextUtils.isEmpty(query) != true;
            }
        }
    }

    /**
     * Clears the WebView highlights whenever tabHost is set, even if the bar was never shown. It
     * returns true only when the find view existed and was visible and is now hidden. It returns
     * false when the bar was never inflated or was already gone, so a caller can tell whether
     * anything was closed.
     */
    public boolean hideFindInPage() {
        findActive = false;
        if (tabHost != null) {
            ((TabController) tabHost).getWebView().clearMatches();
        }
        if (findView != null) {
            // Hides the keyboard through the find view before its visibility is checked, so this
            // runs even when the bar is already gone.
            KeyboardUtils.hideKeyboard(findView);
            if (findView.getVisibility() == View.VISIBLE) {
                findView.setVisibility(View.GONE);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Buttons and the cancel text use the light colour only when night mode, incognito and
     * isEnabled are all off. Otherwise they use the dark colour. The hint colour is chosen in a
     * different order: night mode first, then isEnabled, then the light widget colour. For
     * example, incognito alone gives textcolor_main_dark on the buttons but
     * searchwidget_color_main_light on the hint.
     */
    public final void applyTextColors() {
        ColorStateList color = ColorUtils.getColorStateList((Resources) getResources(), (!ScreenshotSettings.isNightMode && !ScreenshotSettings.isIncognito && !ScreenshotSettings.isEnabled) ? R.color.textcolor_main_light : R.color.textcolor_main_dark);
        clearButton.setTint(color);
        refreshButton.setTint(color);
        clearCacheButton.setTint(color);
        cancelButton.setTextColor(color);
        urlInputView.moveCursorToStart();
        color = ColorUtils.getColorStateList((Resources) getResources(), (ScreenshotSettings.isNightMode) ?
                R.color.second_textcolor_main_dark : ((ScreenshotSettings.isEnabled) ? R.color.default_searchwidget_textcolor : R.color.searchwidget_color_main_light));
        urlInputView.setHintTextColor(color);
    }

    /**
     * While input is active, cancel is shown, refresh is removed, and clear is shown only for
     * non-empty text. Outside input, cancel and clear are removed and refresh shows the stop icon
     * while loading or the refresh icon otherwise.
     */
    public final void updateButtons() {
        if (isInputActive()) {
            if (TextUtils.isEmpty(urlInputView.getText().toString())) {
                // INVISIBLE keeps the clear button's layout space while it is hidden, unlike the
                // GONE used in the other branches.
                clearButton.setVisibility(View.INVISIBLE);
                refreshButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
            }
        } else {
            cancelButton.setVisibility(View.GONE);
            if (loading) {
                clearButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                refreshButton.setImageResource(R.drawable.ic_more_vert_black_24dp_2_cancel);
            } else {
                clearButton.setVisibility(View.GONE);
                refreshButton.setImageResource(R.drawable.ic_omnibox_refresh);
                refreshButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Animates a value from 1 to 0.9 when showing and from 0.9 to 1 when hiding, over 150 ms. On
     * each frame the frame's scaleX is the value, its alpha is (1 − value) × 10, and both side
     * margins grow by offset × (1 − value). For example, with a 600 px container the offset is
     * 300. At value 0.9 the engine layout's left margin is 10 + 30 = 40 and the clear button's
     * right margin is 30. At value 1 they are 10 and 0.
     */
    public void animateFocus(boolean show) {
        ValueAnimator animator;
        if (show) {
            animator = ValueAnimator.ofFloat(1f, 0.9f);
        } else {
            animator = ValueAnimator.ofFloat(0.9f, 1f);
        }
        // getWidth returns an int, so the division is done in integers before the float
        // conversion. A width of 601 gives an offset of 300. The offset is read once, when the
        // animation is built.
        final float offset = (omniboxContainer.getWidth()) / 2;

        animator.setDuration(150);
        animator.addUpdateListener(animation -> {
            // The focused background is set on the first frame of a show. It is removed only on
            // the last frame of a hide, so it stays on while the frame fades out.
            if (animation.getAnimatedFraction() == 0 && show) {
                omniboxFrame.setBackgroundResource(ScreenshotSettings.isNightMode ?
                        R.drawable.shape_omnibox_focus_bg_night : ((ScreenshotSettings.isEnabled) ? R.drawable.shape_omnibox_focus_bg_default : R.drawable.shape_omnibox_focus_bg));
            }
            float fraction = (float) animation.getAnimatedValue();
            omniboxFrame.setScaleX(fraction);
            // Alpha runs opposite to the scale: value 1 gives alpha 0, value 0.95 gives 0.5, and
            // value 0.9 gives about 1.
            omniboxFrame.setAlpha((1.0f - fraction) * 10);
            ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) searchEngineLayout.getLayoutParams();
            lp1.leftMargin = (int) (10 + offset * (1.0f - fraction));
            searchEngineLayout.setLayoutParams(lp1);

            ViewGroup.MarginLayoutParams lp3 = (ViewGroup.MarginLayoutParams) clearButton.getLayoutParams();
            lp3.rightMargin = (int) (offset * (1.0f - fraction));
            clearButton.setLayoutParams(lp3);

            if (animation.getAnimatedFraction() == 1 && !show) {
                omniboxFrame.setBackgroundResource(0);
            }
        });
        animator.start();
    }

    /**
     * Without focus, the icon comes from iconConfig through InputSourceHolder.resolveIconResource,
     * with the arrow off. The grey home logo is used when that call returns 0. With focus, the
     * icon is the current search engine's icon for the night-mode setting, with the arrow on.
     */
    public final void updateSearchEngineIcon() {
        int id;
        if (urlInputView.hasFocus() == false) {
            id = InputSourceHolder.resolveIconResource(3, true, iconConfig);
            searchEngineIcon.setArrowEnabled(false);
            if (id != 0) {
                searchEngineIcon.setImageResource(id);
            } else {
                searchEngineIcon.setImageResource(R.drawable.ic_home_logo_grey);
            }
        } else {
            SearchEngine searchEngine = SearchEngineManager.getInstance().getCurrentEngine();
            searchEngineIcon.setArrowEnabled(true);
            // The name is read from the current engine without a null check, so a current engine
            // must exist while the input has focus.
            id = ThemeUtils.getEngineIcon(searchEngine.name, ScreenshotSettings.isNightMode);
            searchEngineIcon.setImageResource(id);
        }
    }

    @Override
    public void onClick(View v) {
        // All five buttons wired in onFinishInflate end up here, and the handler is chosen by view
        // id.
        switch (v.getId()) {
            case R.id.rl_search_engine:
                // The engine switcher opens only during input. Taps at other times are ignored.
                if (!isInputActive()) {
                    return;
                }
                Intent intent = SwitchSearchEngineActivity.createIntent(getContext(), 0);
                getContext().startActivity(intent);
                break;
            case R.id.iv_titlebar_clear_cache:
                // Builds a bottom dialog whose cancel and confirm rows are wired to a new
                // ClearAllDataAction for the MainActivity host. The background is picked by night
                // mode first, then by isEnabled. The click is logged before the dialog is built.
                if (browserPage.getActivity() != null && browserPage.getActivity() instanceof MainActivity) {
                    ClearAllDataAction clearAllDataAction = new ClearAllDataAction((MainActivity) browserPage.getActivity());
                    AnalyticsLogger.logClickOmniboxClearData();
                    final BottomDialog bottomDialog = new BottomDialog(clearAllDataAction.activity, R.layout.dialog_omnibox_clear_cache, Gravity.BOTTOM, true);
                    Window window = bottomDialog.getWindow();
                    bottomDialog.setCancelable(true);
                    window.setWindowAnimations(R.style.dialog_anim_from_bottom_menu);
                    LinearLayout backGround = bottomDialog.findViewById(R.id.ll_dialog_omnibox_bg_clear_content);
                    backGround.setBackgroundResource(ScreenshotSettings.isNightMode ?
                            R.drawable.shape_corner_bg_show_more_dialog_night : ((ScreenshotSettings.isEnabled) ? R.drawable.shape_corner_bg_show_more_dialog_default : R.drawable.shape_corner_bg_show_more_dialog));
                    LinearLayout cancel = bottomDialog.findViewById(R.id.ll_dialog_omnibox_cancel);
                    cancel.setOnClickListener(new ClearDataCancelListener(clearAllDataAction, bottomDialog));
                    LinearLayout confirm = bottomDialog.findViewById(R.id.ll_omnibox_clear_data);
                    confirm.setOnClickListener(v1 -> clearAllDataAction.confirm(bottomDialog, v1));
                    // The dialog is shown only when the activity is not finishing. On Android,
                    // showing a dialog on a finishing activity's window can fail with a bad-token
                    // error.
                    if (clearAllDataAction.activity == null || !clearAllDataAction.activity.isFinishing()) {
                        bottomDialog.show();
                    }
                }
                break;
            case R.id.iv_titlebar_refresh:
                // While loading, the refresh button acts as stop. It marks the current tab as not
                // loading and stops its WebView. If the page can go back, it also releases the web
                // content and has MainActivity call switchToTab(7). Finally it clears this bar's
                // loading flag.
                if (loading) {
                    AnalyticsLogger.logToolbarItemClick(
                            AnalyticsLogger.stopLoading, ScreenshotSettings.isIncognito);
                    if (browserPage.getCurrentTab() != null) {
                        BrowserTab tab = browserPage.getCurrentTab();
                        tab.loading = false;
                        if (tab.webView != null) {
                            tab.webView.stopLoading();
                        }
                    }
                    if (browserPage.canGoBack()) {
                        browserPage.releaseWebContent();
                        if (browserPage.getActivity() instanceof MainActivity) {
                            ((MainActivity) browserPage.getActivity()).switchToTab(7);
                        }
                    }
                    loading = false;
                } else {
                    // The reload path refreshes the tab's stored URL from the WebView before
                    // reloading, then resets the tab's progress.
                    AnalyticsLogger.logToolbarItemClick(
                            AnalyticsLogger.reload, ScreenshotSettings.isIncognito);
                    if (browserPage != null && browserPage.getCurrentTab() != null) {
                        BrowserTab tab = browserPage.getCurrentTab();
                        if (tab.webView != null) {
                            tab.updateUrl(tab.webView.getUrl(), null);
                            tab.webView.reload();
                            tab.resetProgress();
                        }
                    }
                }
                break;
            case R.id.iv_titlebar_delete:
                // Emptying the input is allowed only during input, and only then is the click
                // logged.
                if (isInputActive()) {
                    urlInputView.setText("");
                    AnalyticsLogger.logToolbarItemClick(
                            AnalyticsLogger.clearInput, ScreenshotSettings.isIncognito);
                }
                break;
            case R.id.tv_titlebar_cancel:
                // Acts only when the input has focus, so a tap without focus logs nothing and
                // changes nothing.
                if (urlInputView.hasFocus()) {
                    AnalyticsLogger.logToolbarItemClick(
                            AnalyticsLogger.lostFocus, ScreenshotSettings.isIncognito);
                    urlInputView.clearFocus();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        // urlInputView is not assigned in this class, yet it is used right after this call, so the
        // superclass setup has to run first.
        super.onFinishInflate();

        searchEngineLayout = findViewById(R.id.rl_search_engine);
        omniboxContainer = findViewById(R.id.ll_navigation_bar_omnibox_container);
        omniboxFrame = findViewById(R.id.fl_navigation_bar_omnibox_container);
        searchEngineIcon = findViewById(R.id.iv_search_engine);
        clearButton = findViewById(R.id.iv_titlebar_delete);
        cancelButton = findViewById(R.id.tv_titlebar_cancel);
        refreshButton = findViewById(R.id.iv_titlebar_refresh);
        findViewStub = findViewById(R.id.find_in_page_view_stub);
        clearCacheButton = findViewById(R.id.iv_titlebar_clear_cache);

        // Set initial focus state
        setFocusState(false);

        // Listener for changing focus states
        urlInputView.setStateListener(this);
        updateSearchEngineIcon();
        updateButtons();

        // Click handling for the bar's buttons
        searchEngineLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        clearCacheButton.setOnClickListener(this);

        // Registers here and again on attach only when not already registered. EventBus throws if
        // the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        applyTextColors();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on detach. A later attach registers again through the isRegistered check
        // above.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * For the URL input, it refreshes the displayed text, turns off the input-help strip on blur,
     * and runs the focus animation. On focus it cancels any scheduled toolbar hide. On blur,
     * unless editing, it finishes the unfocus, restores a title for empty text, and lets the page
     * hide the toolbar when idle. It then switches the suggestion UI between input mode and page
     * mode, and refreshes the icon and the buttons last.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view == urlInputView) {
            // On Android the focus listener runs after focus has changed. showCurrentUrl therefore
            // already sees the new hasFocus value and picks the focused layout (query or URL, all
            // selected) or the unfocused one (title or query).
            showCurrentUrl(false);

            if (!hasFocus && browserPage.getActivity() instanceof MainActivity) {
                ((MainActivity) browserPage.getActivity()).updateInputHelpVisibility(false);
            }
            animateFocus(hasFocus
            );
        }

        // Updated the visible state of the views
        if (hasFocus || view.isInTouchMode() || urlInputView.isEditing()) {
            setFocusState(hasFocus);
        }

        if (hasFocus) {
            browserPage.cancelScheduledHide();
        } else {
            if (!urlInputView.isEditing()) {
                urlInputView.onUnfocused();
                // With empty text on blur, the current tab's URL is passed to setDisplayTitle.
                // That call returns early for the home URL and the new-tab string.
                if (urlInputView.getText().length() == 0) {
                    BrowserTab tab = ((TabController) tabHost).tabManager.getCurrentTab();
                    if (tab != null) {
                        setDisplayTitle(tab.getUrl());
                    }
                }
                browserPage.hideToolbarIfIdle();
            }
        }

        urlInputView.refreshState();
        // inputListener is cast to InputForwarder, so any listener set on this bar must be of that
        // type.
        if (inputListener != null) {
            InputForwarder forwarder = (InputForwarder) inputListener;
            String text = forwarder.host.getNavigationBar().getEditText().getText().toString();
            // Gaining focus shows the suggestion panel, enters input mode and, in night mode, adds
            // the overlay. Non-empty text hides the shortcut view. Empty text shows shortcuts with
            // an empty list in incognito, and recent history otherwise.
            if (hasFocus) {
                OmniboxController.getSuggestionPanel(forwarder.host).setVisibility(View.VISIBLE);
                OmniboxController.enterInputMode(forwarder.host);
                if (ScreenshotSettings.isNightMode) {
                    OmniboxController.getBrowserPage(forwarder.host).applyNightOverlay();
                }
                if (!TextUtils.isEmpty(text)) {
                    OmniboxController.getShortcutView(forwarder.host).setVisibility(View.GONE);
                    // startsWith("http") is also true for text starting with https. Such text gets
                    // no remote fetch: the list is rebuilt with only the current tab's title and
                    // URL. Any other non-empty text fetches suggestions along with that same
                    // current-tab item.
                    if (!text.startsWith("http") && !text.startsWith("https")) {
                        SuggestionItem item = new SuggestionItem();
                        item.type = 1;
                        if (OmniboxController.getBrowserPage(forwarder.host) != null
                                && OmniboxController.getBrowserPage(forwarder.host).getCurrentTab() != null) {
                            item.title = OmniboxController.getBrowserPage(forwarder.host).getCurrentTab().getTitle();
                            item.url = OmniboxController.getBrowserPage(forwarder.host).getCurrentTab().getUrl();
                        }
                        OmniboxController.getSuggestManager(forwarder.host).fetchSuggestions(text, true, item);
                    } else {
                        OmniboxController.getSuggestManager(forwarder.host).clearSuggestions();
                        OmniboxController.getSuggestionList(forwarder.host).clear();
                        if (OmniboxController.getBrowserPage(forwarder.host) != null
                                && OmniboxController.getBrowserPage(forwarder.host).getCurrentTab() != null) {
                            SuggestionItem item = new SuggestionItem();
                            item.type = 1;
                            item.title = OmniboxController.getBrowserPage(forwarder.host).getCurrentTab().getTitle();
                            item.url = OmniboxController.getBrowserPage(forwarder.host).getCurrentTab().getUrl();
                            OmniboxController.getSuggestionList(forwarder.host).add(item);
                        }
                        OmniboxController.getSuggestionAdapter(forwarder.host).notifyDataSetChanged();
                    }
                } else if (ScreenshotSettings.isIncognito) {
                    OmniboxController.getShortcutView(forwarder.host).setVisibility(View.VISIBLE);
                    OmniboxController.getSuggestManager(forwarder.host).clearSuggestions();
                    OmniboxController.getSuggestionList(forwarder.host).clear();
                    OmniboxController.getSuggestionAdapter(forwarder.host).notifyDataSetChanged();
                } else {
                    OmniboxController.getSuggestManager(forwarder.host).showRecentHistory();
                    OmniboxController.getShortcutView(forwarder.host).setVisibility(View.GONE);
                }
            } else {
                // Losing focus reverses input mode: the night overlay is removed, the suggestion
                // panel is hidden, the content view is shown, and the current tab's progress is
                // reset.
                OmniboxController.exitInputMode(forwarder.host);
                if (ScreenshotSettings.isNightMode) {
                    OmniboxController.getBrowserPage(forwarder.host).removeNightOverlay();
                }
                OmniboxController.getSuggestionPanel(forwarder.host).setVisibility(View.GONE);
                OmniboxController.getContentView(forwarder.host).setVisibility(View.VISIBLE);
                if (OmniboxController.getBrowserPage(forwarder.host) != null
                        && OmniboxController.getBrowserPage(forwarder.host).getCurrentTab() != null) {
                    OmniboxController.getBrowserPage(forwarder.host).getCurrentTab().resetProgress();
                }
            }
        }

        // The icon and buttons are refreshed last because both read the focus and input state that
        // was just updated above.
        updateSearchEngineIcon();

        updateButtons();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Suggestion work is skipped when no listener is set or when the text equals lastText. For
        // example, setting the same text again does not fetch again. The input-help filter and the
        // buttons are still updated below in every case.
        if (inputListener != null && !TextUtils.equals(lastText, s.toString())) {
            InputForwarder forwarder = (InputForwarder) inputListener;
            // Outside input mode, text changes only make sure the suggestion panel is hidden.
            if (!OmniboxController.getInputBar(forwarder.host).isInputActive()) {
                if (OmniboxController.getSuggestionPanel(forwarder.host).getVisibility() != View.GONE) {
                    OmniboxController.getSuggestionPanel(forwarder.host).setVisibility(View.GONE);
                }
            } else {
                // In input mode, empty text hides the shortcut view. Incognito then clears
                // suggestions and shows the configured site list. Otherwise it shows recent
                // history. Non-empty text fetches suggestions with no current-tab item.
                if (TextUtils.isEmpty(s.toString())) {
                    OmniboxController.getShortcutView(forwarder.host).setVisibility(View.GONE);
                    if (ScreenshotSettings.isIncognito) {
                        OmniboxController.getSuggestManager(forwarder.host).clearSuggestions();
                        SearchSuggestManager suggestManager = OmniboxController.getSuggestManager(forwarder.host);
                        okhttp3.Call call = suggestManager.suggestCall;
                        // A pending suggestion request is cancelled and dropped before the local
                        // site list is delivered.
                        if (call != null && !call.isCanceled()) {
                            suggestManager.suggestCall.cancel();
                            suggestManager.suggestCall = null;
                        }
                        // Empty input: show the configured site list instead of remote suggestions
                        if (ScreenshotSettings.isIncognito && !TextUtils.isEmpty(ScreenshotSettings.quickSitesJson)) {
                            // quickSitesJson must be a JSON array; otherwise getAsJsonArray
                            // throws. Each non-null element must be an object with title, url and
                            // icon members. A missing member makes get return null, and
                            // getAsString then throws. For example, an array of one full site
                            // object followed by null yields one item.
                            JsonArray sites = new JsonParser().parse(ScreenshotSettings.quickSitesJson).getAsJsonArray();
                            ArrayList<SuggestionItem> items = new ArrayList<>();
                            for (JsonElement element : sites) {
                                if (element != null && !(element instanceof JsonNull)) {
                                    JsonObject site = element.getAsJsonObject();
                                    SuggestionItem item = new SuggestionItem();
                                    item.type = 8;
                                    item.title = site.get("title").getAsString();
                                    item.url = site.get("url").getAsString();
                                    item.icon = site.get("icon").getAsString();
                                    items.add(item);
                                }
                            }
                            // The site items go straight to the manager's listener without a
                            // fetch. Nothing is delivered when no listener is set.
                            SearchSuggestManager.SuggestionListener callback = suggestManager.listener;
                            if (callback != null) {
                                callback.onSuggestionsReady(items);
                            }
                        }
                    } else {
                        OmniboxController.getSuggestManager(forwarder.host).showRecentHistory();
                    }
                } else {
                    OmniboxController.getSuggestManager(forwarder.host).fetchSuggestions(s.toString(), false, null);
                }
                // In input mode the content view is forced visible after each text change.
                if (OmniboxController.getContentView(forwarder.host).getVisibility() != View.VISIBLE) {
                    OmniboxController.getContentView(forwarder.host).setVisibility(View.VISIBLE);
                }
            }
        }
        // The input-helper strip above the keyboard offers prefixes for empty text, suffixes after.
        if (browserPage != null && browserPage.getActivity() instanceof MainActivity
                && ((MainActivity) browserPage.getActivity()).inputHelpView != null) {
            ((MainActivity) browserPage.getActivity()).inputHelpView.updateFilter(s.toString());
        }
        updateButtons();
    }

    /**
     * Delivered on the main thread. Only type 1 events change the offline flag, but every event
     * refreshes the engine icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyEvent(final ConnectivityEvent event) {
        if (event.type == 1) {
            setOffline(event.offline);
        }
        updateSearchEngineIcon();
    }

    @Override
    public void setDisplayTitle(final String url) {
        // The url argument is only compared against the home URL and the new-tab string. The text
        // shown comes from the current tab through showCurrentUrl.
        boolean isHome = (TextUtils.equals(url, NetworkStatusTracker.instance.getHomeUrl()) ||
                TextUtils.equals(url, getContext().getString(R.string.new_tab))) ? true : false;
        if (isHome) {
            return;
        }
        // While input is active, the text is left alone so typing is not overwritten.
        if (!isInputActive()) {
            showCurrentUrl(false);
        }
    }

    /**
     * sets the theme.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        // A themeResId of -1 skips applying the theme, but the text colours are reapplied either
        // way.
        if (themeResId != -1) {
            ThemeUtils.applyTheme((View) this, theme, themeResId);
        }
        applyTextColors();
    }

    /**
     * Reads the current tab. With isInit true, it first copies the title and URL from the tab's
     * WebView into pageState, so that WebView must exist. An empty URL shows the placeholder
     * string. A title equal to the new-tab or new-incognito-tab string counts as no title. The
     * query extracted from the URL and the URL itself are URL-decoded, so a query of red+shoes
     * becomes red shoes.
     */
    public void showCurrentUrl(boolean isInit) {
        BrowserTab currentTab = ((TabController) tabHost).getCurrentTab();
        if (currentTab == null) {
            return;
        }
        if (isInit) {
            currentTab.pageState.title = currentTab.webView.getTitle();
            currentTab.pageState.url = currentTab.webView.getUrl();
        }
        String url = currentTab.pageState.url;
        String title = currentTab.getTitle();
        if (TextUtils.isEmpty(url)) {
            urlInputView.setText(getContext().getString(R.string.search_or_type_web_address));
            return;
        }
        if (TextUtils.equals(title, getContext().getString(R.string.new_tab)) ||
                TextUtils.equals(title, getContext().getString(R.string.new_incognito_tab))) {
            title = null;
        }
        String searchQuery = SearchSuggestManager.extractQuery(url.trim());
        // Both decodes share one try block. A failure stops the later one. The title is plain
        // text and is not decoded. The log line names only the search term.
        try {
            if (!TextUtils.isEmpty(searchQuery)) {
                searchQuery = URLDecoder.decode(searchQuery, "UTF-8");
            }
            if (!TextUtils.isEmpty(url)) {
                url = URLDecoder.decode(url, "UTF-8");
            }
        } catch (Exception e) {
            StringHelper.log("NavigationBarPhone", StringHelper.concat("use UTF-8 decode failure search term = ", searchQuery));
        }
        // With focus, the query is preferred over the URL, and everything is selected so the next
        // keystroke replaces it.
        if (urlInputView.hasFocus()) {
            if (!TextUtils.isEmpty(searchQuery)) {
                urlInputView.setText(searchQuery);
            } else {
                urlInputView.setText(url);
                urlInputView.moveCursorToStart();
            }
            urlInputView.selectAll();
        } else {
            // Without focus, a query wins. Otherwise the title is shown, or the URL when there is
            // no title. The cursor moves to the start so the beginning of a long URL stays
            // visible.
            if (TextUtils.isEmpty(searchQuery)) {
                if (!TextUtils.isEmpty(title)) {
                    urlInputView.setText(title);
                } else {
                    urlInputView.setText(url);
                    urlInputView.moveCursorToStart();
                }
            } else {
                urlInputView.setText(searchQuery);
            }
        }
    }

    /**
     * Needs showFindInPage to have run first, since the listener writes to the find views without
     * null checks. Each call clears old highlights and starts a new async search. The listener
     * acts only on the final count. It shows current/total with the current index one-based, or 0
     * when there are no matches. For example, ordinal 2 of 12 gives 3/12, with 3 bold at 14dp and
     * /12 normal at 12dp. 0/0 is red in both parts, and the step buttons are disabled.
     */
    public static void findInPage(final NavigationBarPhone ui, final String searchText) {
        if (ui.tabHost != null) {
            WebView webView = ((TabController) ui.tabHost).getWebView();
            webView.clearMatches();
            webView.findAllAsync(searchText);
            webView.setFindListener((activeMatchOrdinal, numberOfMatches, isDoneCounting) -> {
                if (!isDoneCounting) {
                    return;
                }
                int indexCount =  numberOfMatches > 0 ? activeMatchOrdinal + 1 : 0;
                String count = indexCount + "/" + numberOfMatches;
                SpannableString string = new SpannableString(count);
                // Span ranges split at the index digits. For 12/40, the first three spans cover 0
                // to 2 ("12") and the last three cover 2 to 5 ("/40").
                string.setSpan(new AbsoluteSizeSpan((int) ui.getResources().getDimension(R.dimen.base14dp)), 0, String.valueOf(indexCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new ForegroundColorSpan(ui.getResources().getColor(numberOfMatches == 0 ? R.color.nox_color_ef5350 : R.color.nox_color_cccccc)), 0, String.valueOf(indexCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(indexCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new AbsoluteSizeSpan((int) ui.getResources().getDimension(R.dimen.base12dp)), String.valueOf(indexCount).length(), count.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                string.setSpan(new ForegroundColorSpan(ui.getResources().getColor(numberOfMatches != 0 ? R.color.nox_color_333333 : R.color.nox_color_ef5350)), String.valueOf(indexCount).length(), count.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                string.setSpan(new StyleSpan(Typeface.NORMAL), String.valueOf(indexCount).length(), count.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ui.findCountText.setText(string);
                ui.findNextButton.setEnabled(numberOfMatches > 0);
                ui.findPrevButton.setEnabled(numberOfMatches > 0);

                ui.findPrevButton.setTint(ui.getFindTint(ScreenshotSettings.isNightMode, ScreenshotSettings.isIncognito, numberOfMatches > 0, ScreenshotSettings.isEnabled));
                ui.findNextButton.setTint(ui.getFindTint(ScreenshotSettings.isNightMode, ScreenshotSettings.isIncognito, numberOfMatches > 0, ScreenshotSettings.isEnabled));
                // The close button is always tinted as active once counting finishes.
                ui.findCloseButton.setTint(ui.getFindTint(ScreenshotSettings.isNightMode, ScreenshotSettings.isIncognito, true, ScreenshotSettings.isEnabled));
            });
        }
    }

    /**
     * If any of night, black or theme is set, the result comes from the dark palette:
     * textcolor_main_dark when active, button_disabled_dark_color when not. Otherwise it comes
     * from the light palette: nox_color_333333 when active, nox_color_cccccc when not. Callers
     * pass the incognito flag as black and isEnabled as theme. All four lists are resolved on
     * every call.
     */
    public final ColorStateList getFindTint(boolean night, boolean black, boolean active, boolean theme) {
        ColorStateList content = ColorUtils.getColorStateList(getResources(), R.color.nox_color_cccccc);
        ColorStateList contentEnable = ColorUtils.getColorStateList(getResources(), R.color.nox_color_333333);
        ColorStateList contentDisable = ColorUtils.getColorStateList(getResources(), R.color.button_disabled_dark_color);
        ColorStateList contentDark = ColorUtils.getColorStateList(getResources(), R.color.textcolor_main_dark);

        if (night || black || theme) {
            return active ? contentDark : contentDisable;
        } else {
            return active ? contentEnable : content;
        }
    }

}
