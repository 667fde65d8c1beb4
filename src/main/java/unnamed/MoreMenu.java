/*
 * Runs a bottom menu of browser actions for a themed activity, using webPresenter for the current
 * page URL and title. The constructor builds the menu dialog and caches its buttons. Most click
 * handlers log an analytics event, open a screen or flip a setting, and then dismiss the dialog.
 * Exiting can pass through a confirm dialog whose checkboxes write to the saved AppConfig; quit()
 * then clears history and extra tabs on request, and exitApp() ends the process. saveWebArchive
 * writes the page through the current WebView with limited retries, falls back to
 * OfflinePageSaver, and marks the Download record complete on success.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.global.ApplicationStatus;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.bookmark.activity.BookmarkActivity;
import com.ralrilor.app.browser.ui.download.activity.DownloadActivity;
import com.ralrilor.app.browser.ui.history.activity.HistoryActivity;
import com.ralrilor.app.browser.ui.setting.activity.SettingsActivity;
import com.ralrilor.app.browser.widget.NotifyTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MoreMenu {
    public ThemedActivity activity;
    public WebTabPresenter webPresenter;
    public BottomDialog moreDialog;
    public BottomDialog shareDialog;
    public LinearLayout contentLayout;
    public AppCompatTextView historyButton;
    public AppCompatTextView bookmarkButton;
    public NotifyTextView downloadButton;
    public AppCompatTextView settingButton;
    public NotifyTextView feedbackButton;
    public AppCompatTextView changeThemeButton;
    public AppCompatTextView cancelButton;
    public TextView addBookmarkButton;
    public TextView incognitoButton;
    public TextView toolCaseButton;
    public AppCompatTextView exitButton;

    /**
     * Counts failed archive attempts per URL. The map is created on first use in saveWebArchive,
     * and its entries are never removed in this class, so a URL's count carries over to later
     * saves of the same page.
     */
    public HashMap<String, Integer> archiveRetries;
    /**
     * Holds the time of the last save-archive tap, including rejected taps. It is 0 until the
     * first tap, so the first tap always passes the one-second check.
     */
    public long lastClickTime;
    public boolean showing;

    public MoreMenu(ThemedActivity activity, WebTabPresenter webPresenter) {
        this.webPresenter = webPresenter;
        this.activity = activity;
        // The fields start null, so this block runs once per MoreMenu. It builds the dialog and
        // caches each button view for later icon and text updates.
        if (moreDialog == null) {
            moreDialog = new BottomDialog(this.activity, R.layout.dialog_more, 80, true);
            moreDialog.getWindow().setWindowAnimations(R.style.dialog_anim_from_bottom_menu);
            contentLayout = (LinearLayout) moreDialog.findView(R.id.ll_dialog_more_content);
            historyButton = (AppCompatTextView) moreDialog.findView(R.id.btn_history);
            bookmarkButton = (AppCompatTextView) moreDialog.findView(R.id.btn_bookmark);
            downloadButton = (NotifyTextView) moreDialog.findView(R.id.btn_download);
            settingButton = (AppCompatTextView) moreDialog.findView(R.id.btn_setting);
            feedbackButton = (NotifyTextView) moreDialog.findView(R.id.btn_feedback);
            changeThemeButton = (AppCompatTextView) moreDialog.findView(R.id.btn_change_theme);
            cancelButton = (AppCompatTextView) moreDialog.findView(R.id.btn_cancel);
            addBookmarkButton = (TextView) moreDialog.findView(R.id.btn_add_bookmark);
            incognitoButton = (TextView) moreDialog.findView(R.id.btn_incognito);
            toolCaseButton = (TextView) moreDialog.findView(R.id.btn_tool_case);
            exitButton = (AppCompatTextView) moreDialog.findView(R.id.btn_setting_exit);
        }
    }

    public void onHistoryClick(View view) {
        AnalyticsLogger.logToolmenuItemClick(AnalyticsLogger.history, -1, null, false);
        Intent intent = new Intent(activity, HistoryActivity.class);
        activity.startActivity(intent);
        moreDialog.dismiss();
    }

    public void onBookmarkClick(View view) {
        // Until AppConfigHelper reports bookmarks as updated, a tap only shows a loading toast.
        // The dialog stays open and nothing is logged.
        if (!AppConfigHelper.isBookmarkUpdated()) {
            ToastUtils.show(Utils.getApp(), R.string.loading);
            return;
        }
        AnalyticsLogger.logToolmenuItemClick(AnalyticsLogger.bookmarks, -1, null, false);
        Intent intent = new Intent(activity, BookmarkActivity.class);
        activity.startActivity(intent);
        moreDialog.dismiss();
    }

    public void onDownloadClick(View view) {
        AnalyticsLogger.logToolmenuItemClick(AnalyticsLogger.downloads, -1, null, false);
        Intent intent = new Intent(activity, DownloadActivity.class);
        activity.startActivity(intent);
        moreDialog.dismiss();
    }

    public void onSettingsClick(View view) {
        AnalyticsLogger.logToolmenuItemClick(AnalyticsLogger.settings, -1, null, false);
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
        moreDialog.dismiss();
    }

    public void onCancelClick(View view) {
        moreDialog.dismiss();
    }

    public void onIncognitoClick(View view) {
        // XOR with true flips the shared incognito flag. The new value then drives the night-mode
        // switcher, the theme and the saved config below.
        ScreenshotSettings.isIncognito ^= true;
        NightModeSwitcher nightModeSwitcher = new NightModeSwitcher(this.activity);
        // prepare() runs with the new value before the theme is reapplied, and start() runs only
        // after applyTheme2(), so the switcher work surrounds the theme change.
        nightModeSwitcher.prepare(ScreenshotSettings.isIncognito);
        if (this.activity instanceof MainActivity) {
            ((MainActivity) this.activity).scheduleUnlock(500);
        }

        ((MainActivity) this.activity).applyTheme2();
        nightModeSwitcher.start();
        ((TabBrowserActivity) this.activity).applyNightMode(ScreenshotSettings.isIncognito);
        // Writes the toggled flag into the stored AppConfig so the saved config matches the new
        // mode.
        AppConfig appConfig = AppConfigHelper.loadConfig();
        appConfig.isIncognito = ScreenshotSettings.isIncognito;
        AppConfigHelper.saveConfig(appConfig);
        AnalyticsLogger.logToolmenuItemClick(AnalyticsLogger.incognito, -1, null, false);
        moreDialog.dismiss();
    }

    public void onExitClick(View v) {
        // The menu is closed before either exit path runs.
        moreDialog.dismiss();
        final AppConfig appConfig = AppConfigHelper.loadConfig();
        // The confirm dialog appears only when a config is loaded and its forbidQuitDialog is
        // false. A null config or a suppressed dialog exits at once; with a null config, browse
        // data is not cleared.
        if (appConfig != null && !appConfig.forbidQuitDialog) {
            boolean exitAppWithClearHistory = appConfig.exitAppWithClearHistory;
            ArrayList<NamedFlag> items = new ArrayList<>();
            // List order matters: index 0 is the clear-history option and index 1 the don't-remind
            // option, matching the switch cases in the listener below.
            items.add(new NamedFlag(activity.getString(R.string.exit_app_clear_history), appConfig.quitClearBrowseData));
            items.add(new NamedFlag(activity.getString(R.string.next_not_remind), appConfig.forbidQuitDialog));

            RecyclerView rv;
            QuitOptionAdapter adapter;
            rv = new RecyclerView(activity);
            rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            adapter = new QuitOptionAdapter(items);
            // Each checkbox change mutates the captured appConfig and saves it at once. The choice
            // is therefore kept even if the user then presses cancel.
            adapter.onCheckedChangeListener = (position, isChecked) -> {
                switch (position) {
                    case 0:
                        appConfig.quitClearBrowseData = isChecked;
                        break;
                    case 1:
                        appConfig.forbidQuitDialog = isChecked;
                        break;
                }
                AppConfigHelper.saveConfig(appConfig);
            };
            rv.setAdapter(adapter);

            CustomDialog customDialog = new CustomDialog(activity);
            String title = activity.getResources().getString(R.string.quit_nox_browser);
            customDialog.titleView.setText(title);
            customDialog.setCustomView(rv);
            customDialog.setConfirmButton(activity.getResources().getString(android.R.string.ok), view -> {
                // Reads quitClearBrowseData when OK is tapped, so a checkbox change made while the
                // dialog was open is honoured. quit must run before exitApp, because exitApp kills
                // the process.
                quit(appConfig.quitClearBrowseData, true);
                exitApp();
            });
            customDialog.setCancelButton(activity.getResources().getString(android.R.string.cancel), NoOpClickListener.INSTANCE);
            customDialog.show();
        } else {
            boolean clearBrowseData = false;
            if (appConfig != null) {
                clearBrowseData = appConfig.quitClearBrowseData;
            }
            quit(clearBrowseData, false);
            exitApp();
        }
    }

    public void onShareClick(View view) {
        // Shares the current URL as plain text through the system chooser, using the
        // menu_share_url string as both the subject and the chooser title.
        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("text/plain");
        shareintent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.menu_share_url));
        shareintent.putExtra(Intent.EXTRA_TEXT, webPresenter.getCurrentUrl());
        activity.startActivity(Intent.createChooser(shareintent, activity.getResources().getString(R.string.menu_share_url)));
        AnalyticsLogger.logToolmenuItemClick(AnalyticsLogger.share, -1, null, false);
        shareDialog.dismiss();
    }

    public void onSaveArchiveClick(View view) {
        // Debounces taps: a tap within 1000 ms of the previous one is dropped, but it still resets
        // the timer. With taps at 0, 600 and 1200 ms, only the first runs, since each later tap
        // comes less than a second after the one before.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            lastClickTime = System.currentTimeMillis();
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // Nothing happens until the page is ready. The URL is captured now, before the permission
        // prompt, and passed with this menu to WebArchivePermissionListener.
        if (!webPresenter.isWebPageReady()) {
            return;
        }
        String url = webPresenter.getCurrentUrl();
        String[] permissions = {"android.permission-group.STORAGE"};
        PermissionUtils permissionUtils = new PermissionUtils(permissions);
        permissionUtils.callback(new WebArchivePermissionListener(this, url));
        permissionUtils.request();
    }

    public void onReloadClick(View view) {
        webPresenter.reloadPage();
        shareDialog.dismiss();
    }

    public void onDismissClick(View view) {
        shareDialog.dismiss();
    }

    /**
     * bookMarkIconRes is the icon set when a bookmark is found for the URL, and bookMarkIconRes2
     * the icon set after adding one. Both go through setTopIconWithColors with tint -1, which
     * skips tinting.
     */
    public void onBookmarkToggle(int bookMarkIconRes, int bookMarkIconRes2, View view) {
        if (!AppConfigHelper.isBookmarkUpdated()) {
            return;
        }
        BookmarkRepository repository = BookmarkRepository.InstanceHolder.instance;
        // findByUrl picks the branch. Inside it, hasUrl must also be true before the button
        // reverts to the add icon and text and the menu closes. Either way, the event is logged
        // with 0 as its second argument.
        boolean contains = repository.findByUrl(webPresenter.getCurrentUrl()) != null;
        if (contains) {
            boolean isBookmark = BookmarkRepository.InstanceHolder.instance.hasUrl(webPresenter.getCurrentUrl());
            if (isBookmark) {
                setTopIconWithColors(addBookmarkButton, -1, R.color.button_text_color, bookMarkIconRes);
                addBookmarkButton.setText(R.string.add_bookmark);
                moreDialog.dismiss();
            }
            AnalyticsLogger.logToolmenuItemClick(AnalyticsLogger.bookmarks, 0, webPresenter.getCurrentUrl(), true);
        } else {
            // An empty URL gives a failure toast and no log entry. Otherwise the event is logged
            // with 1 before the bookmark is written.
            if (TextUtils.isEmpty(webPresenter.getCurrentUrl())) {
                ToastUtils.show(activity, R.string.bookmark_page_failed);
                return;
            }
            AnalyticsLogger.logToolmenuItemClick(AnalyticsLogger.bookmarks, 1, webPresenter.getCurrentUrl(), true);
            // The MD5 hex of the URL is passed as the last argument. The returned parent folder
            // name is filled into the bookmark_page_saved format for the toast.
            String folder = BookmarkRepository.InstanceHolder.instance.addBookmarkAndGetParentName(webPresenter.getCurrentUrl(), webPresenter.getDisplayTitle(), null, Md5Utils.md5Hex(webPresenter.getCurrentUrl()));
            setTopIconWithColors(addBookmarkButton, -1, R.color.button_text_color, bookMarkIconRes2);
            addBookmarkButton.setText(R.string.add_bookmark_already);
            moreDialog.dismiss();
            ToastUtils.show(activity,
                    String.format(Locale.getDefault(), activity.getResources().getString(R.string.bookmark_page_saved), folder),
                    Toast.LENGTH_SHORT);
        }
    }

    public final void exitApp() {
        // Skips weak references whose activity has been collected and finishes the rest.
        // killProcess on the own pid then ends this process, so no caller code after exitApp runs.
        for (WeakReference<Activity> activityWeakReference : ApplicationStatus.getRunningActivities()) {
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
        Process.killProcess(Process.myPid());
    }

    public final void setTopIconWithColors(TextView view, int imgTintId, int txtColorId, int d) {
        // onBookmarkToggle passes imgTintId -1, so the tint branch is skipped. The drawable keeps
        // its own colours while the text takes txtColorId.
        Drawable topDrawable = activity.getResources().getDrawable(d);
        // Removes any filter set on this drawable earlier, so an untinted call does not keep an
        // old tint.
        topDrawable.clearColorFilter();
        if (imgTintId > 0) {
            topDrawable.setColorFilter(activity.getResources().getColor(imgTintId), PorterDuff.Mode.SRC_IN);
        }
        // setCompoundDrawables draws with the drawable's current bounds, so the intrinsic size is
        // set here. Without it, the top icon would have empty bounds.
        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        view.setCompoundDrawables(null, topDrawable, null, null);
        view.setTextColor(activity.getResources().getColor(txtColorId));
    }

    public void onDismiss(DialogInterface dialogInterface) {
        showing = false;
    }

    /**
     * isNightMode is checked before isEnabled, and each mode has its own added/not-added
     * pair.
     */
    public final int getBookmarkIcon(boolean isFavored) {
        // Night mode wins when both flags are set: isNightMode and isEnabled both true with
        // isFavored false gives toolbox_icon_addto_bookmark_night.
        if (ScreenshotSettings.isNightMode) {
            if (isFavored) {
                return R.drawable.toolbox_icon_addedto_bookmark_night;
            } else {
                return R.drawable.toolbox_icon_addto_bookmark_night;
            }
        } else if (ScreenshotSettings.isEnabled) {
            if (isFavored) {
                return R.drawable.toolbox_icon_addedto_bookmark_default;
            } else {
                return R.drawable.toolbox_icon_addto_bookmark_default;
            }
        } else {
            if (isFavored) {
                return R.drawable.toolbox_icon_addedto_bookmark;
            } else {
                return R.drawable.toolbox_icon_addto_bookmark;
            }
        }
    }

    public final void saveWebArchive(final String url, final long id, final String saveFilePath) {
        // Created lazily on the first archive attempt. The counts in it are shared across every
        // URL and every call.
        if (archiveRetries == null) {
            archiveRetries = new HashMap<>();
        }
        // The WebView is taken from the tab controller now, but it is only used if the page is
        // still ready on the same URL.
        WebView view = ((TabBrowserActivity) activity).getTabController().getCurrentWebView();
        Download d = DownloadDatabase.Holder.INSTANCE.findById(id);
        if (d == null) return;
        // Ends the call when the record is missing or already at status 2, the value the success
        // branch writes, so a completed download is not archived again.
        if (d.status == 2) return;
        String curUrl = webPresenter.getCurrentUrl();

        // Archiving through the WebView needs the page to be ready and still showing the requested
        // URL. If the user has navigated away, including during a retry, the work goes to
        // OfflinePageSaver instead.
        if (webPresenter.isWebPageReady() && TextUtils.equals(curUrl, url)) {
            view.saveWebArchive(saveFilePath, false, path -> {
                // A non-empty path counts as success. The record is re-read by id and filled in as
                // a finished text/html mht file with the file's size, then updated, and a
                // completion DownloadEvent is posted on the default EventBus.
                if (!TextUtils.isEmpty(path)) {
                    final File file = new File(path);
                    Download download = DownloadDatabase.Holder.INSTANCE.findById(id);
                    download.status = 2;
                    download.path = path;
                    download.progress = 100;
                    download.originalUrl = url;
                    download.url = url;
                    download.title = webPresenter.getDisplayTitle();
                    download.mime = "text/html";
                    download.extension = "mht";
                    download.createTime = System.currentTimeMillis();
                    download.fileType = 100;
                    download.totalSize = file.length();
                    DownloadDatabase.Holder.INSTANCE.update(download);
                    DownloadEvent downloadEvent = new DownloadEvent("value_download_indicate_complete", download);
                    EventBus.getDefault().post(downloadEvent);
                } else {
                    // retry the archive a few times before falling back to the offline saver
                    Integer retries = archiveRetries.get(url);
                    // Trace for one URL: the first failure stores 1 and retries, then the count
                    // goes to 2, then 3, and the fourth failure sees 3 and enqueues
                    // OfflinePageSaver. That makes four WebView attempts in all. Counts are not
                    // reset, so a later save of the same URL whose count already reached 3 falls
                    // back after its first failure.
                    if (retries != null) {
                        if (retries >= 3) {
                            OfflinePageSaver.Holder.instance.enqueue(url, saveFilePath, activity, id);
                        } else {
                            retries++;
                            archiveRetries.put(url, retries);
                            saveWebArchive(url, id, saveFilePath);
                        }
                    } else {
                        archiveRetries.put(url, 1);
                        saveWebArchive(url, id, saveFilePath);
                    }
                }
            });
        } else {
            OfflinePageSaver.Holder.instance.enqueue(url, saveFilePath, activity, id);
        }
    }

    public final void quit(boolean clear, boolean fromQuitDialog) {
        // The analytics event is logged whether or not anything is cleared. With clear false, the
        // method does nothing else.
        AnalyticsLogger.logClickClearHistory(clear, fromQuitDialog);

        if (clear) {
            HistoryStore.Holder.INSTANCE.clear();
            TabManager.getInstance().clearHistory();
            // If no config is stored yet, initConfig is called and the config is reloaded before
            // lastQuitWithClearHistory is set and saved.
            AppConfig appConfig = AppConfigHelper.loadConfig();
            if (appConfig == null) {
                AppConfigHelper.initConfig();
                appConfig = AppConfigHelper.loadConfig();
            }
            appConfig.lastQuitWithClearHistory = true;
            AppConfigHelper.saveConfig(appConfig);

            if (this.activity instanceof MainActivity) {
                TabController tc = ((MainActivity) this.activity).getTabController();
                int idx = tc.tabManager.getTabCount();
                // close every tab except the current one
                for (int i = idx - 1; i >= 0; --i) {
                    BrowserTab tab = tc.tabManager.getTab(i);
                    if (tab != tc.tabManager.getCurrentTab()) {
                        tc.closeTab(tab);
                    }
                }
            }
        }
    }

    public final void setTopIcon(TextView textView, int strRes, int imgRes) {
        // Like setTopIconWithColors but without tinting: strRes is passed to getColor for the text
        // colour, and imgRes becomes the top icon.
        Drawable topDrawable = activity.getResources().getDrawable(imgRes);
        topDrawable.clearColorFilter();
        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, topDrawable, null, null);
        textView.setTextColor(activity.getResources().getColor(strRes));
    }

    public final void setTopIconWithPadding(TextView textView, int strRes, int colorRes, int imgRes) {
        Drawable topDrawable = activity.getResources().getDrawable(imgRes);
        topDrawable.clearColorFilter();
        // Here strRes is the tint colour, applied only when positive. colorRes sets the text
        // colour, and the icon gets 9 dp of padding, converted to pixels by DensityUtils.
        if (strRes > 0) {
            topDrawable.setColorFilter(activity.getResources().getColor(strRes), PorterDuff.Mode.SRC_IN);
        }
        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, topDrawable, null, null);
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(9.0F));
        textView.setTextColor(activity.getResources().getColor(colorRes));
    }

    public void dismissDialogs() {
        // Each dialog is checked for null and for showing, so calling this when a dialog was never
        // created or is already closed leaves that dialog untouched.
        if (moreDialog != null && moreDialog.isShowing()) moreDialog.dismiss();
        if (shareDialog != null && shareDialog.isShowing()) shareDialog.dismiss();
    }
}
