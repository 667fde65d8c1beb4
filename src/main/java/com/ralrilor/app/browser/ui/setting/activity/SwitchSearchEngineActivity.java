/*
 * Lists the search engines from SearchEngineManager and handles a tap on one. The tapped engine
 * becomes the only default, the list is saved, the choice is logged with the launch tag,
 * SearchEngineChangedEvent and ConnectivityEvent are posted, and the screen closes. The launch tag
 * arrives as the Intent extra set by createIntent. The back arrow gets a listener holding the
 * activity, and finishSearchEngineActivity is a static way to close the screen.
 */
package com.ralrilor.app.browser.ui.setting.activity;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.SearchEngine;

import java.util.List;

import unnamed.SwitchSearchEngineClickListener;
import unnamed.AnalyticsLogger;
import unnamed.SearchEngineAdapter;
import unnamed.SearchEngineManager;
import unnamed.ConnectivityEvent;
import unnamed.SearchEngineChangedEvent;
import unnamed.ThemedActivity;

public class SwitchSearchEngineActivity extends ThemedActivity {
    public RecyclerView recyclerView;
    public List<SearchEngine> searchEngines;
    public SearchEngineAdapter adapter;
    /**
     * Starts at 0 here, but onCreate replaces it with the Intent extra, falling back to 1 when the
     * extra is absent.
     */
    public int launchTag = 0;


    public static Intent createIntent(Context context, int launchTag) {
        Intent intent = new Intent(context, SwitchSearchEngineActivity.class);
        // This key must match the one read in onCreate, or the default of 1 is used instead.
        intent.putExtra("switch_search_engine_launch_tag", launchTag);
        return intent;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_search_engine);
        launchTag = getIntent().getIntExtra("switch_search_engine_launch_tag", 1);
        recyclerView = findViewById(R.id.rv_search_engine);
        ((ImageView) findViewById(R.id.iv_setting_back)).setOnClickListener(new SwitchSearchEngineClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchEngines = SearchEngineManager.getInstance().getSearchEngines();
        adapter = new SearchEngineAdapter(searchEngines);
        // Engines are matched by name in the manager's list, so every engine with the tapped name
        // is marked default and all others are cleared. For example, tapping position 2 leaves
        // only that engine's name flagged isDefault.
        adapter.engineClickListener = position -> {
            SearchEngineManager manager = SearchEngineManager.getInstance();
            String engineName = searchEngines.get(position).name;
            List<SearchEngine> engines = manager.getSearchEngines();
            for (int i = 0; i < engines.size(); i++) {
                SearchEngine searchEngine = engines.get(i);
                if (TextUtils.equals(searchEngine.name, engineName)) {
                    searchEngine.isDefault = true;
                } else {
                    searchEngine.isDefault = false;
                }
            }
            manager.saveSearchEngines(engines);
            AnalyticsLogger.logChangeSettingsSe(searchEngines.get(position).name, launchTag);
            // The displayed list is refilled from the saved engines before the adapter is
            // notified.
            searchEngines.clear();
            searchEngines.addAll(engines);
            adapter.notifyDataSetChanged();
            // SettingsActivity rebuilds its rows on this event, so its search-engine row shows the
            // new default name.
            EventBus.getDefault().post(new SearchEngineChangedEvent());
            EventBus.getDefault().post(new ConnectivityEvent());
            finish();
        };
        recyclerView.setAdapter(adapter);
    }

    public static void finishSearchEngineActivity(SwitchSearchEngineActivity activity) {
        activity.finish();
    }
}
