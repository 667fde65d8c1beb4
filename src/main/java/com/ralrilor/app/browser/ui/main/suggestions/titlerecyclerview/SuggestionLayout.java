/*
 * Shows the home page's grid of site tiles in five columns and keeps it in step with
 * SiteSuggestionManager. The view registers itself on the EventBus when constructed, and
 * SiteSuggestionEvent types 1 to 4 then add, remove, update or fully reload tiles on the main
 * thread. Dragging a tile goes through ItemTouchHelper and DragMoveCallback to onItemMove, which
 * reorders the adapter's list, renumbers every position and saves the whole list. The adapter only
 * exists after onFinishInflate, so events, setTheme and touch handling depend on inflation having
 * finished, and unregister() is the only place the EventBus registration is removed.
 */
package com.ralrilor.app.browser.ui.main.suggestions.titlerecyclerview;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.SiteSuggestion;
import com.ralrilor.app.browser.widget.theme.ColorRelativeLayout;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsLogger;
import unnamed.DragMoveCallback;
import unnamed.ItemMoveListener;
import unnamed.SiteSuggestionEvent;
import unnamed.SiteSuggestionManager;
import unnamed.SuggestionAdapter;
import unnamed.SuggestionDragCallback;
import unnamed.SuggestionItemListener;
import unnamed.TabController;
import unnamed.TabHostCallbacks;
import unnamed.ThemeUtils;
import unnamed.ScreenshotSettings;

/**
 * suggestion layout shows on homepage
 */
public class SuggestionLayout extends ColorRelativeLayout implements ItemMoveListener {
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public SuggestionAdapter adapter;
    /**
     * Case 3 of the event handler casts this to TabController.
     */
    public TabHostCallbacks uiController;
    /**
     * Only stored here.
     */
    public  UrlLoadListener urlLoadListener;

    public SuggestionLayout(Context context) {
        this(context, null);
    }

    public SuggestionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The isRegistered check keeps the same view from being registered on the EventBus twice.
     */
    public SuggestionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.recycler_view_home_page);
        // Five columns means 5 and 10 tiles fill exactly one and two rows, which is why
        // isPointBeyondItems treats those counts separately.
        layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        adapter = new SuggestionAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // add drag feature
        ItemTouchHelper touchHelper = new ItemTouchHelper(new DragMoveCallback(SuggestionLayout.this, adapter));
        touchHelper.attachToRecyclerView(recyclerView);
        adapter.dragCallback = new SuggestionDragCallback(SuggestionLayout.this, touchHelper);

        adapter.itemListener = new SuggestionItemListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSuggestionEventCome(SiteSuggestionEvent event) {
        switch (event.type) {
            case 1:
                adapter.addSuggestion(event.suggestion);
                break;
            case 2:
                adapter.removeSuggestion(event.suggestion);
                break;
            case 3:
                // The impression is logged only when the home page is currently visible; the tile
                // is updated either way.
                if (uiController != null && ((TabController) uiController).callbacks != null
                        && ((TabController) uiController).callbacks.isHomePageVisible()) {
                    AnalyticsLogger.logEventOnly("main_H5_imp");
                }
                adapter.updateSuggestion(event.suggestion);
                break;
            case 4:
                setData(SiteSuggestionManager.InstanceHolder.INSTANCE.getSortedSuggestions());
                break;
        }
    }

    public void setData(List<SiteSuggestion> suggestions) {
        adapter.setSuggestions(suggestions);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (backgroundAttr != -1) {
            ThemeUtils.applyBackground(this, theme, backgroundAttr);
        }
        // The add tile is refreshed only while there are fewer than 10 tiles, edit mode is off and
        // its holder exists.
        if (adapter.list.size() < 10 && !adapter.editMode && adapter.addItemHolder != null) {
            adapter.refreshAddItem();
        }
        // tint the site icons for the current theme
        for (ImageView iconView : adapter.iconViews) {
            if (iconView.getDrawable() != null) {
                iconView.clearColorFilter();
                iconView.getDrawable().clearColorFilter();
                Drawable drawable = iconView.getDrawable();
                Resources resources = Utils.getApp().getResources();
                drawable.setColorFilter(resources.getColor(ScreenshotSettings.isNightMode ? R.color.bg_main_dark : R.color.bg_main_light),
                        PorterDuff.Mode.SRC_IN);
                iconView.setColorFilter(Utils.getApp().getResources().getColor(ScreenshotSettings.isNightMode ? R.color.bg_main_dark : R.color.bg_main_light));
            }
        }
        // refresh UI
        adapter.notifyDataSetChanged();
    }

    public void setUiController(TabHostCallbacks tabController) {
        uiController = tabController;
    }

    public void setUrlLoadListener(UrlLoadListener listener) {
        urlLoadListener = listener;
    }

    public interface UrlLoadListener{
        void onUrlLoad();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        List<SiteSuggestion> suggestions = adapter.list;
        // A target at or beyond the end of the list is ignored; for example, with 6 tiles, index 6
        // is dropped.
        if (toPosition >= suggestions.size()) {
            return;
        }
        // move item from fromPosition to toPosition
        suggestions.add(toPosition, suggestions.remove(fromPosition));
        // reset position
        for (int i=0; i<suggestions.size(); i++) {
            SiteSuggestion suggestion = suggestions.get(i);
            suggestion.position = i;
        }
        // save database.
        SiteSuggestionManager.InstanceHolder.INSTANCE.putSuggestions(suggestions);
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Must be called once the view is discarded, because the constructor registered it.
     */
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * logs an event when any site may not be deleted
     */
    public void checkDeletable(){
        // Stops at the first tile marked disallowDelete and logs at most one event.
        boolean undeletable = false;
        List<SiteSuggestion> suggestions = adapter.list;
        for (int i=0; i<suggestions.size(); i++) {
            if (suggestions.get(i).disallowDelete){
                undeletable =true;
                break;
            }
        }
        if (undeletable){
            AnalyticsLogger.logEventOnly("main_H5_imp");
        }
    }
    public boolean isEditing() {
        return adapter.isEditMode();
    }

    /**
     * when editing, if users touch outside site-items, exit edit mode.
     */
    public boolean handleTouchOutside(MotionEvent event) {
        // Raw screen coordinates are compared with the grid's on-screen origin, where position[0]
        // is x and position[1] is y.
        if (adapter != null && adapter.editMode) {
            float x = event.getRawX();
            float y = event.getRawY();
            int[] position = new int[2];
            recyclerView.getLocationOnScreen(position);
            int location0 = position[1];
            // A touch above or below the grid, or past the last tile, counts as outside and
            // returns true.
            if (y>location0 + recyclerView.getHeight() || y<position[1] ||isPointBeyondItems(x,y,position[1],position[0])) {
                adapter.isEditMode();
                return true;
            }
        }
        return false;
    }

    /**
     * Which checks run depends on the tile count. With fewer than 5 tiles (one partial row), the
     * point is beyond when it is below half of the last child's bottom or right of its right edge.
     * With exactly 5 or 10 tiles (full rows), only a point below the grid's bottom counts. With 6
     * to 9 or more than 10 tiles, the point must be both right of the last child and below half of
     * the grid's bottom. An empty list, or a missing last child, returns false.
     */
    public boolean isPointBeyondItems(float x,float y,int positionY,int positionX) {
        List<SiteSuggestion> suggestions = adapter.list;
        if (suggestions.size() == 0) {
            return false;
        }
        if (adapter.list.size() < 5) {
            // With 3 tiles, a grid at screen x 0 and a last child whose right edge is 300, a touch
            // at x 350 returns true.
            View view= recyclerView.getChildAt(suggestions.size() - 1);
            if(view ==null){
                return false;
            }
            if (y> (view.getBottom()/2 + positionY)) {
                return true;
            }
            if(x> (view.getRight() +positionX)){
                return true;
            }

        } else if (suggestions.size() == 5) {
            if (y>recyclerView.getBottom() +positionY) {
                return true;
            }

        } else if (suggestions.size() > 5 && suggestions.size() < 10) {
            View view= layoutManager.getChildAt(suggestions.size() - 1);
            if (view ==null){
                return false;
            }
            int viewX = view.getRight() + positionX;
            int viewY = recyclerView.getBottom() / 2 + positionY;
            if(x> viewX && y> viewY ){
                return true;
            }
        } else if (suggestions.size() == 10) {
            if (y >recyclerView.getBottom() +positionY) {
                return true;
            }
        } else if (suggestions.size() > 10) {
            View view= layoutManager.getChildAt(suggestions.size() - 1);
            if (view ==null){
                return false;
            }
            int viewX = view.getRight() + positionX;
            int viewY = recyclerView.getBottom() / 2 + positionY;
            if(x> viewX && y> viewY ){
                return true;
            }
        }
        return false;
    }

}
