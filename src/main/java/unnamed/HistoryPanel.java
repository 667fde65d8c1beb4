/*
 * Builds the history screen on a selectable list layout. It sets up the toolbar, the empty view,
 * the adapter and the deleter, wires the select-all, delete, cancel, back and time-range controls,
 * and then starts loading history in the background. Selection lives in one HistoryCallback shared
 * by the adapter and the deleter. Changes come back through onSelectionChanged and the layout's
 * selection-state listener, which update the adapter flag, button labels, tints and toolbar mode.
 * The deleting flag gates both delete paths; this class only reads it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.History;
import com.ralrilor.app.browser.ui.history.activity.HistoryActivity;
import com.ralrilor.app.browser.widget.selection.SelectableListLayout;

import java.util.List;

public class HistoryPanel implements HistoryCallback.SelectionListener<History> {
    public final HistoryActivity activity;
    public final SelectableListLayout<History> listLayout;
    public final HistoryAdapter adapter;
    public final HistoryCallback<History> selectionTracker;
    /**
     * Not final, and exposed through the static getDeleter.
     */
    public HistoryDeleter historyDeleter;
    public final TextView emptyView;
    /**
     * When true, both the bottom delete button and the time-range dialog ignore requests.
     */
    public boolean deleting;

    public final View toolbar;
    public final TextView titleView;
    public final TextView rightMenuView;
    public final View backView;
    public RecyclerView.AdapterDataObserver adapterObserver;


    public HistoryPanel(HistoryActivity activity, SelectableListLayout<History> listLayout) {
        this.activity = activity;
        this.listLayout = listLayout;

        selectionTracker = new HistoryCallback<>();
        // The panel subscribes before the tracker is handed to the layout, adapter or deleter, so
        // it sees every later selection change.
        selectionTracker.observers.addObserver(this);

        //初始化内容视图
        listLayout.setupToolbar(R.layout.layout_toolbar, selectionTracker, true);
        // The normal empty icon is used only when night mode and ScreenshotSettings.isEnabled are
        // both off; otherwise the night icon is used. The returned TextView is kept as emptyView.
        emptyView = listLayout.setEmptyView(this.activity.getResources().getDrawable(
                !ScreenshotSettings.isNightMode && !ScreenshotSettings.isEnabled
                        ? R.drawable.icon_history_empty
                        : R.drawable.icon_history_empty_night),
                R.string.history_manager_empty,
                R.string.history_manager_no_results);
        // The same tracker goes to the toolbar, the adapter and the deleter, so all three see a
        // single selection.
        adapter = new HistoryAdapter(selectionTracker, this.activity);
        listLayout.attachAdapter(adapter);

        //初始化历史记录删除view
        historyDeleter = new HistoryDeleter(adapter, selectionTracker, this.activity);

        // findViewById returns null for an ID missing from the toolbar, and the setText and
        // listener calls below would then throw.
        toolbar = this.listLayout.getToolbarStub();
        titleView = toolbar.findViewById(R.id.tv_title);
        rightMenuView = toolbar.findViewById(R.id.tv_right_menu);
        backView = toolbar.findViewById(R.id.iv_navigation_back);

        // 设置toolbar 标题
        titleView.setText(R.string.menu_history);

        // The bottom operate bar is shown or hidden as selection mode turns on or off.
        selectionTracker.setSelectionModeListener(this.listLayout::setBottomLayoutVisiable);
        listLayout.setBottomItemMode(SelectableListLayout.BottomOperateMode.RIGHT);
        listLayout.setLeftClickListener((view) -> {
                    TextView v = (TextView) view;
                    // The button's current label acts as its state. The select-all text selects
                    // every loaded item and the not-select-all text clears the selection. Any
                    // other label does nothing.
                    if (v.getText().equals(this.activity.getResources().getString(R.string.nox_browser_select_all))) {
                        v.setText(R.string.nox_browser_not_select_all);
                        List<History> histories = adapter.getHistories();
                        for (History history : histories) {
                            HistoryCallback<History> tracker = selectionTracker;
                            boolean mSingleSelectionMode = tracker.singleSelectionMode;
                            // In single-selection mode each pass replaces the selection, so only
                            // the last history stays selected. Listeners are notified once per
                            // item, so 50 histories fire 50 notifications.
                            if (mSingleSelectionMode) {
                                tracker.selectedItems.clear();
                                tracker.selectedItems.add(history);
                            } else {
                                tracker.selectedItems.add(history);
                            }
                            tracker.notifySelectionChanged();
                        }
                        AnalyticsLogger.logEventWithAction("history_select_all", null);
                    } else if (v.getText().equals(this.activity.getResources().getString(R.string.nox_browser_not_select_all))) {
                        TextView selectAllView = v;
                        ((TextView) selectAllView).setText(this.activity.getResources().getString(R.string.nox_browser_select_all));
                        HistoryCallback<History> tracker = selectionTracker;
                        // Clears everything and notifies once.
                        tracker.selectedItems.clear();
                        tracker.notifySelectionChanged();
                        AnalyticsLogger.logEventWithAction("history_cancel_select_all", null);
                    }
                })
                .setRightClickListener(view -> {

                    // While a deletion runs, delete clicks are dropped. Otherwise the work goes to
                    // a HistorySortTask on the background executor.
                    if (deleting) {
                        return;
                    }

                    BackgroundExecutor.execute(new HistorySortTask(this));
                })
                .setCancelClickListener(view -> {
                    // Cancel only clears when selection is enabled, as clearSelection below also
                    // does.
                    if (selectionTracker.isSelectionEnabled()) {
                        selectionTracker.clearSelection();
                    }
                })
                .setOnSelectionStateChangeListener((selectItems) -> {

                    List<History> histories = adapter.getHistories();
                    // Only the counts are compared. With 10 loaded histories and 10 selected, the
                    // left button offers unselect-all; with 9 selected it offers select-all.
                    if (histories.size() == selectItems.size()) {
                        listLayout.getLeftOperate().setText(R.string.nox_browser_not_select_all);
                    } else {
                        listLayout.getLeftOperate().setText(R.string.nox_browser_select_all);
                    }

                    listLayout.getRightOperate().setText(R.string.bookmark_item_delete);
                    {
                        // Delete is enabled only with at least one selection. Otherwise it is
                        // greyed out, and the night mode flag takes precedence over the dark flag.
                        if (selectItems.size() > 0) {
                            listLayout.getRightOperate().setEnabled(true);
                            ThemeUtils.tintOperateView(this.activity,
                                    listLayout.getRightOperate(),
                                    getPrimaryTextColor(),
                                    getSecondaryTextColor(),
                                    R.drawable.nox_ic_download_delete);
                        } else {
                            // The button is disabled and tinted grey. Night mode uses one colour
                            // for both tints, and the light grey is used only when both flags are
                            // off.
                            listLayout.getRightOperate().setEnabled(false);
                            ThemeUtils.tintOperateView(this.activity,
                                    listLayout.getRightOperate(),
                                    ScreenshotSettings.isNightMode
                                            ? R.color.browser_color_ff3c3f42
                                            : ScreenshotSettings.isEnabled
                                            ? R.color.button_disabled_dark_color
                                            : R.color.light_grey,
                                    ScreenshotSettings.isNightMode
                                            ? R.color.browser_color_ff3c3f42
                                            : ScreenshotSettings.isEnabled
                                            ? R.color.button_disabled_default_color
                                            : R.color.light_grey,
                                    R.drawable.nox_ic_download_delete);
                        }
                    }
                    // The toolbar shows its check mode while selection is enabled and its normal
                    // mode otherwise.
                    listLayout.setToolbarMode(selectionTracker.isSelectionEnabled()
                            ? SelectableListLayout.ToolbarMode.CHECK
                            : SelectableListLayout.ToolbarMode.NORMAL);
                });


        // Initial tints, applied before any selection event arrives. The delete tint here is the
        // enabled one, even though nothing is selected yet.
        ThemeUtils.tintOperateView(this.activity,
                listLayout.getLeftOperate(),
                getPrimaryTextColor(),
                getSecondaryTextColor(),
                R.drawable.nox_ic_download_select);
        ThemeUtils.tintOperateView(this.activity,
                listLayout.getRightOperate(),
                getPrimaryTextColor(),
                getSecondaryTextColor(),
                R.drawable.nox_ic_download_delete);


        // 设置toolbar 右边按钮跟返回按钮点击事件
        rightMenuView.setOnClickListener(view -> {
            // Each click creates a new dialog. Its three listeners map to the ALL, ONE_HOUR and
            // TODAY ranges and pass the dialog on to the delete task.
            TimeRangeDialog dialog = new TimeRangeDialog();
            dialog.show(this.activity.getSupportFragmentManager(), TimeRangeDialog.TAG);
            //清空历史
            dialog.clearAllListener = v -> {

                deleteHistory(HistoryDeleter.TimeRange.ALL, dialog);
            };
            //一小时内
            dialog.oneHourListener = v -> {

                deleteHistory(HistoryDeleter.TimeRange.ONE_HOUR, dialog);
            };
            //今日内
            dialog.todayListener = v -> {

                deleteHistory(HistoryDeleter.TimeRange.TODAY, dialog);
            };
        });

        // Back simply finishes the activity.
        backView.setOnClickListener((v) -> this.activity.finish());


        //监听适配器history列表内容改变
        adapterObserver = new EmptyViewObserver(this);
        // The observer is registered before the background load starts on the next line, so the
        // data arriving from that load is observed.
        adapter.registerAdapterDataObserver(adapterObserver);


        //后台加载历史记录
        BackgroundExecutor.execute(new LoadHistoryTask(this));
    }

    /**
     * Static accessor for the non-final deleter field.
     */
    public static HistoryDeleter getDeleter(HistoryPanel panel) {
        return panel.historyDeleter;
    }


    /**
     * Calling this outside selection mode does nothing.
     */
    public final void clearSelection() {
        if (selectionTracker.isSelectionEnabled()) {
            selectionTracker.clearSelection();
        }
    }

    /**
     * isNightMode wins over isEnabled, and the light colour is used only when both are false.
     */
    public final int getPrimaryTextColor() {
        return ScreenshotSettings.isNightMode
                ? R.color.textcolor_main_dark
                : ScreenshotSettings.isEnabled
                ? R.color.default_dark_theme_text_color
                : R.color.nox_feed_color_ff333333;
    }

    /**
     * Same precedence as getPrimaryTextColor, but it returns 0 rather than a colour resource when
     * both flags are off.
     */
    public final int getSecondaryTextColor() {
        return ScreenshotSettings.isNightMode
                ? R.color.textcolor_main_dark
                : ScreenshotSettings.isEnabled
                ? R.color.default_dark_theme_text_color
                : 0;
    }

    /**
     * Returns without logging while deleting is true. Otherwise it logs once and runs a
     * HistoryDeleteTask with the range and the dialog.
     */
    public final void deleteHistory(HistoryDeleter.TimeRange range, TimeRangeDialog dialog) {
        if (deleting) {
            return;
        }

        AnalyticsLogger.logEventWithAction("history_delete", null);
        BackgroundExecutor.execute(new HistoryDeleteTask
                (this,range,dialog));
    }

    @Override
    public void onSelectionChanged(List<History> selectedObjects) {
        // The adapter's loading flag mirrors whether selection mode is on and is updated on each
        // selection change.
        adapter.setLoading(selectionTracker.isSelectionEnabled());
    }

}
