/*
 * Screen that lists browsing history through a HistoryPanel built on the selectable list layout.
 * onCreate finds the layout and shows an incognito prompt when ScreenshotSettings.isIncognito is
 * true. Back clears any active selection first. onDestroy detaches the panel from the selection
 * tracker, the list and the adapter.
 */
package com.ralrilor.app.browser.ui.history.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.History;
import com.ralrilor.app.browser.widget.selection.SelectableListLayout;

import unnamed.HistoryPanel;
import unnamed.ScreenshotSettings;
import unnamed.HistoryCallback;
import unnamed.ThemedActivity;

public class HistoryActivity extends ThemedActivity {

    public HistoryPanel historyController;

    public SelectableListLayout selectListLayout;

    public TextView incognitoPromptView;

    @Override
    public void onBackPressed() {
        HistoryPanel historyController = this.historyController;
        if (historyController != null) {
            HistoryCallback<History> selectionDelegate = historyController.selectionTracker;
            // leave selection mode first instead of closing the page
            if (selectionDelegate != null && selectionDelegate.isSelectionEnabled()) {
                // The toolbar is set back to NORMAL along with the cleared selection, and the
                // press is consumed, so the activity stays open.
                historyController.selectionTracker.clearSelection();
                SelectableListLayout<History> listLayout = historyController.listLayout;
                if (listLayout != null) {
                    listLayout.setToolbarMode(SelectableListLayout.ToolbarMode.NORMAL);
                }
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        selectListLayout = (SelectableListLayout) findViewById(R.id.history_select_layout);
        incognitoPromptView = (TextView)findViewById(R.id.select_list_tv_incognito_prompt);
        // The prompt is only shown here, never hidden, so outside incognito it keeps its layout
        // visibility.
        if(ScreenshotSettings.isIncognito){
            incognitoPromptView.setVisibility(View.VISIBLE);
        }
        // Created last, once the list layout it is given has been found.
        historyController = new HistoryPanel(this, selectListLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having set historyController, since it is read without a null check.
        HistoryPanel historyController = this.historyController;
        // Observers are removed so the delegate and adapter no longer refer to the controller after
        // the screen is gone.
        HistoryCallback selectionDelegate = historyController.selectionTracker;
        if (selectionDelegate != null) {
            selectionDelegate.observers.removeObserver(historyController);
        }
        SelectableListLayout<History> listLayout = historyController.listLayout;
        if (listLayout != null) {
            // Each link is null-checked on its own, so a partly built panel is still torn down as
            // far as it goes.
            listLayout.detachAdapter();
        }
        RecyclerView.Adapter adapter = historyController.adapter;
        if (adapter != null) {
            RecyclerView.AdapterDataObserver adapterObserver = historyController.adapterObserver;
            if (adapterObserver != null) {
                adapter.unregisterAdapterDataObserver(adapterObserver);
            }
        }
    }

}
