/*
 * Picks between the list and card modes of the tab switcher. It builds two labels and selects row
 * 0 when config.switchTabUseListMode is set, row 1 otherwise. The loaded AppConfig and this
 * activity are handed to TabViewOptionListener, which handles selections.
 */
package com.ralrilor.app.browser.ui.setting.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfigHelper;
import unnamed.OptionAdapter;
import unnamed.TabViewBackListener;
import unnamed.TabViewOptionListener;
import unnamed.ThemedActivity;

public class ChangeTabViewActivity extends ThemedActivity {

    public RecyclerView tabList;
    public ImageView backButton;
    public List<String> labels = new ArrayList<>();
    /**
     * The order must match the selection rule below: index 0 is list mode and index 1 is card
     * mode.
     */
    public int[] labelIds = new int[] {
            R.string.tab_list_view,
            R.string.tab_card_view
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_tab_view);
        backButton = findViewById(R.id.iv_setting_back);
        tabList = findViewById(R.id.rv_setting_change_tab);

        backButton.setOnClickListener(new TabViewBackListener(this));
        for (int labelId :
                labelIds) {
            labels.add(getString(labelId));
        }
        final AppConfig config = AppConfigHelper.loadConfig();
        OptionAdapter adapter = new OptionAdapter(labels, config.switchTabUseListMode ? 0 : 1);
        adapter.listener = new TabViewOptionListener(this, config);
        tabList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tabList.setAdapter(adapter);
    }
}
