package com.ralrilor.app.browser.widget.selection;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.FadingShadowView;

import java.util.List;
import java.util.Locale;

import unnamed.HistoryCallback;
import unnamed.LayoutScrollListener;
import unnamed.ScreenshotSettings;
import unnamed.SelectableListObserver;

/**
 * Contains a RecyclerView and a Toolbar that will be shown/hidden depending on whether
 * something is selected in the list.
 */
public class SelectableListLayout<E> extends FrameLayout implements HistoryCallback.SelectionListener<E> {
    /**
     * CHECK shows the selection count and cancel button in place of the action bar. NORMAL
     * restores the action bar.
     */
    public enum ToolbarMode {
        NORMAL,
        CHECK;
    }

    /**
     * Selects which of the left, right and center bottom operate views are visible.
     */
    public enum BottomOperateMode {
        ALL,
        LEFT_AND_RIGHT,
        LEFT_AND_CENTER,
        RIGHT_AND_CENTER,
        LEFT,
        RIGHT,
        CENTER
    }

    /**
     * An observer that will update whether the empty view is being shown.
     */
    public final RecyclerView.AdapterDataObserver dataObserver = new SelectableListObserver(this);

    /** The TextView to display when the list is empty. */
    public TextView emptyView;

    /** Delegate that tracks the selection state of the list. */
    public HistoryCallback<E> selectionDelegate;

    /** Listener for selection state changes. */
    public SelectionStateListener selectionStateListener;

    /** The adapter for the RecyclerView. */
    public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;

    /** The View containing an inflated but possibly hidden Toolbar. */
    public RelativeLayout toolbarStub;

    /**
     * The toolbar that will be shown when something in the list is selected. This is inflated
     * lazily.
     */
    public Toolbar toolbar;

    /** Whether or not the toolbar that shows up during selection should be fixed or not. */
    public boolean fixedToolbar;

    /** The shadow that shows up when the RecyclerView can scroll underneath the toolbar. */
    public FadingShadowView toolbarShadow;

    /** The toolbar's stub. */
    public ViewStub actionBarStub;

    /** The RecyclerView managed by this class. */
    public RecyclerView recyclerView;

    /** Bottom operate view layout. */
    public View bottomOperateLayout;
    public TextView leftOperate;
    public TextView rightOperate;
    public TextView centerOperate;

    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;
    public View.OnClickListener centerClickListener;
    public View.OnClickListener cancelClickListener;

    /** Selection count title and cancel button. */
    public TextView selectCountTitle;
    public TextView cancelButton;

    /** String ID for empty text. */
    public int emptyTextRes;

    // Scroll listener registered on the RecyclerView
    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Classes implementing this interface can listen to selection state changes of a list.
     */
    public interface SelectionStateListener<E> {
        /**
         * Notify the listener that the selection state of the list has changed.
         *
         * @param selectionList the currently selected items.
         */
        void onSelectionChanged(List<E> selectionList);
    }

    /**
     * Constructor for inflating from a layout file.
     */
    public SelectableListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RecyclerView.Adapter getAdapter(SelectableListLayout layout) {
        return layout.adapter;
    }

    public static TextView getEmptyView(SelectableListLayout layout) {
        return layout.emptyView;
    }

    public static RecyclerView getRecyclerView(SelectableListLayout layout) {
        return layout.recyclerView;
    }

    public static FadingShadowView getToolbarShadow(SelectableListLayout layout) {
        return layout.toolbarShadow;
    }

    /** Shows the empty view only when the adapter has no items. */
    public static void updateEmptyViewVisibility(SelectableListLayout layout) {
        // This needs an attached adapter. With 0 items the empty view is shown, and with any other
        // count it is hidden.
        layout.emptyView.setVisibility(layout.adapter.getItemCount() == 0 ? VISIBLE : GONE);
    }

    public static void refreshToolbarShadow(SelectableListLayout layout) {
        layout.updateToolbarShadow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The child layout must be inflated into this view before any of the findViewById calls
        // below can find their views.
        LayoutInflater.from(getContext()).inflate(R.layout.selectable_list_layout, this);

        emptyView = (TextView) findViewById(R.id.empty_view);

        toolbarStub = (RelativeLayout) findViewById(R.id.rl_toolbar_layout);
        toolbarStub.setVisibility(VISIBLE);

        selectCountTitle = (TextView) findViewById(R.id.title_select_count);
        cancelButton = (TextView) findViewById(R.id.title_select_cancel);


        actionBarStub = (ViewStub) findViewById(R.id.action_bar_stub);

        bottomOperateLayout = findViewById(R.id.bottom_operate_layout);
        // The bottom bar starts hidden until setBottomLayoutVisiable(true) is called.
        bottomOperateLayout.setVisibility(GONE);

        leftOperate = (TextView) bottomOperateLayout.findViewById(R.id.tv_left_operate);
        rightOperate = (TextView) bottomOperateLayout.findViewById(R.id.tv_right_operate);
        centerOperate = (TextView) bottomOperateLayout.findViewById(R.id.tv_center_operate);

        setFocusable(true);
        setFocusableInTouchMode(true);


        // The listener fields are read at click time, so they can be assigned after inflation. A
        // null field makes the click do nothing.
        leftOperate.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            }
        });

        rightOperate.setOnClickListener(v -> {
            if (rightClickListener != null) {
                rightClickListener.onClick(v);
            }
        });

        centerOperate.setOnClickListener(v -> {
            if (centerClickListener != null) {
                centerClickListener.onClick(v);
            }
        });

        cancelButton.setOnClickListener(v -> {
            // Leaving check mode happens before the caller's cancel listener runs, so that
            // listener sees the normal toolbar.
            setToolbarMode(ToolbarMode.NORMAL);
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            }
        });
    }

    /**
     * Every mode sets all three views explicitly, so nothing from an earlier mode stays visible.
     */
    public void setBottomItemMode(BottomOperateMode enabled) {
        switch (enabled) {
            case ALL:
                getLeftOperate().setVisibility(VISIBLE);
                getRightOperate().setVisibility(VISIBLE);
                getCenterOperate().setVisibility(VISIBLE);
                break;
            case LEFT_AND_RIGHT:
                getLeftOperate().setVisibility(VISIBLE);
                getRightOperate().setVisibility(VISIBLE);
                getCenterOperate().setVisibility(GONE);
                break;
            case LEFT_AND_CENTER:
                getLeftOperate().setVisibility(VISIBLE);
                getRightOperate().setVisibility(GONE);
                getCenterOperate().setVisibility(VISIBLE);
                break;
            case RIGHT_AND_CENTER:
                getLeftOperate().setVisibility(GONE);
                getRightOperate().setVisibility(VISIBLE);
                getCenterOperate().setVisibility(VISIBLE);
                break;
            case LEFT:
                getLeftOperate().setVisibility(VISIBLE);
                getRightOperate().setVisibility(GONE);
                getCenterOperate().setVisibility(GONE);
                break;
            case RIGHT:
                getLeftOperate().setVisibility(GONE);
                getRightOperate().setVisibility(VISIBLE);
                getCenterOperate().setVisibility(GONE);
                break;
            case CENTER:
                getLeftOperate().setVisibility(GONE);
                getRightOperate().setVisibility(GONE);
                getCenterOperate().setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setBottomLayoutVisiable(boolean visiable) {
        // The null check covers calls made before onFinishInflate has looked up the bottom layout.
        if (bottomOperateLayout != null) {
            bottomOperateLayout.setVisibility(visiable ? VISIBLE : GONE);
        }
    }

    /**
     * @param listener A listener for selection state changes.
     */
    public void setOnSelectionStateChangeListener(SelectionStateListener listener) {
        selectionStateListener = listener;
    }

    /**
     * Initializes the UI for the given model and adapter. This must be called prior to the
     * SelectableListLayout being usable.
     *
     * @param adapter The adapter that represents data shown in the list.
     * @return The RecyclerView that was created.
     */
    public RecyclerView attachAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
        // The observer keeps the empty view in step with the item count. detachAdapter removes it
        // again.
        this.adapter.registerAdapterDataObserver(dataObserver);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This tells RecyclerView that adapter content changes do not change its own size, so it
        // can skip a full relayout on item updates.
        recyclerView.setHasFixedSize(true);
        scrollListener = new LayoutScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.getItemAnimator();
        return recyclerView;
    }

    /**
     * Updates the visibility of the shadow that is shown when the RecyclerView can be scrolled
     * underneath the toolbar.
     */
    public final void updateToolbarShadow() {
        // toolbar is set only after selectionDelegate and toolbarShadow are set in setupToolbar,
        // so passing this check means both can be dereferenced below.
        if (toolbar == null || recyclerView == null) return;

        // Show a shadow when the content can scroll up, or when selection is enabled with a
        // fixed toolbar.
        boolean toolbarShadowVisible = recyclerView.canScrollVertically(-1)
                || (selectionDelegate.isSelectionEnabled() && fixedToolbar);

        // canScrollVertically(-1) is true when the list can still scroll up, which means content
        // sits under the toolbar.
        toolbarShadow.setVisibility(toolbarShadowVisible ? VISIBLE : GONE);
    }

    /**
     * Sets the empty view's image and text. This will be shown if the list is empty. This
     * also sets the color of the text.
     */
    public TextView setEmptyView(Drawable drawable, int id, int color) {
        emptyTextRes = id;
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        emptyView.setText(emptyTextRes);
        // Night mode takes priority over the second flag. The light text color is used only when
        // both flags are false.
        emptyView.setTextColor(getResources().getColor(
                ScreenshotSettings.isNightMode ? R.color.textcolor_main_dark :
                        (ScreenshotSettings.isEnabled ? R.color.default_dark_theme_text_color : R.color.textcolor_main_light)));
        return emptyView;
    }

    /**
     * Must be called before the SelectableListLayout ceases to be used. Removes the scroll
     * listener and detaches the adapter.
     */
    public void detachAdapter() {
        if (scrollListener != null && recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // attachAdapter must have run first, because adapter and recyclerView are used here
        // without a null check.
        adapter.unregisterAdapterDataObserver(dataObserver);
        recyclerView.setAdapter(null);
    }

    public Toolbar setupToolbar(int toolbarLayoutId, HistoryCallback<E> selectionDelegate, boolean fixedToolbar) {
        return setupToolbar(toolbarLayoutId, selectionDelegate, fixedToolbar, /*hideStub*/false);
    }

    public Toolbar setupToolbar(int toolbarLayoutId, HistoryCallback<E> selectionDelegate, boolean fixedToolbar, boolean hideStub) {
        toolbarShadow = (FadingShadowView) findViewById(R.id.shadow);
        toolbarShadow.setShadow(getResources().getColor(R.color.toolbar_shadow_color), 0);

        this.fixedToolbar = fixedToolbar;
        this.selectionDelegate = selectionDelegate;
        // Registers this layout for selection callbacks, which arrive in onSelectionChanged. Each
        // call adds the observer again.
        selectionDelegate.observers.addObserver(this);

        // Hide the toolbar stub instead of inflating a toolbar
        if (hideStub) {
            getToolbarStub().setVisibility(View.GONE);
            return null;
        }

        actionBarStub.setLayoutResource(toolbarLayoutId);
        // ViewStub.inflate() can run only once, so this path must not be taken twice on the same
        // layout. The inflated root must be a RelativeLayout that contains R.id.toolbar.
        toolbar = (Toolbar) ((RelativeLayout) actionBarStub.inflate()).findViewById(R.id.toolbar);
        // This runs after toolbar is assigned, because updateToolbarShadow returns early while
        // toolbar is still null.
        updateToolbarShadow();
        return toolbar;
    }

    public View getToolbarStub() {
        return toolbarStub;
    }

    public View getToolbarShadowForTests() {
        return toolbarShadow;
    }

    @Override
    public void onSelectionChanged(List<E> selection) {
        int id = R.string.nox_browser_title_select_count;
        // The shadow depends on whether selection is enabled, so it is recomputed on every
        // selection change.
        updateToolbarShadow();
        if (selectionStateListener != null) {
            selectionStateListener.onSelectionChanged(selection);
        }

        // The string takes one integer argument. With 3 items selected, the count 3 is formatted
        // using the default locale's digits.
        selectCountTitle.setText(String.format(Locale.getDefault(), getResources().getString(id), selection.size()));


        // If everything is unselected, then switch out of selection mode (irrespective
        // of previous state).
        if (selection.size() == 0 && selectionDelegate.isSelectionEnabled()) {
            // An empty selection while selection is still enabled clears the delegate's selection
            // state, leaving selection mode.
            selectionDelegate.clearSelection();
        }
    }

    public void setToolbarMode(ToolbarMode mode) {
        if (mode == ToolbarMode.CHECK) {
            selectCountTitle.setVisibility(VISIBLE);
            cancelButton.setVisibility(VISIBLE);
            // INVISIBLE keeps the action bar's layout space, so the title row does not shift. Once
            // the stub is inflated, ViewStub forwards visibility to the inflated view. Before
            // that, a VISIBLE or INVISIBLE call inflates it, so setupToolbar must have set the
            // layout resource first.
            actionBarStub.setVisibility(View.INVISIBLE);
        } else {
            selectCountTitle.setVisibility(GONE);
            cancelButton.setVisibility(GONE);
            actionBarStub.setVisibility(VISIBLE);
        }
    }

    public TextView getLeftOperate() {
        return leftOperate;
    }

    public TextView getRightOperate() {
        return rightOperate;
    }

    public TextView getCenterOperate() {
        return centerOperate;
    }

    /**
     * A null listener is ignored, so a listener cannot be cleared once set. The same applies to
     * the other setters. Returns this for chaining.
     */
    public SelectableListLayout setRightClickListener(View.OnClickListener listener) {
        if (listener != null) {
            this.rightClickListener = listener;
        }
        return this;
    }

    public SelectableListLayout setLeftClickListener(View.OnClickListener listener) {
        if (listener != null) {
            this.leftClickListener = listener;
        }
        return this;
    }

    public SelectableListLayout setCenterClickListener(View.OnClickListener listener) {
        if (listener != null) {
            this.centerClickListener = listener;
        }
        return this;
    }

    public SelectableListLayout setCancelClickListener(View.OnClickListener listener) {
        if (listener != null) {
            this.cancelClickListener = listener;
        }
        return this;
    }

    public void setSelectChangeListener(SelectChangeListener<E> listener) {
    }

    public static interface SelectChangeListener<E> {
    }
}
