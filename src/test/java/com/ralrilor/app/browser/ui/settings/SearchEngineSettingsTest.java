/*
 * Picks a search engine other than the current one on the switch-engine screen opened from
 * settings row 103. It then checks that the choice becomes the current engine, appears as that
 * row's subtitle and is used for a search typed into the main screen's address bar. The main
 * activity is built first so that its tab controller and bar exist for the final search.
 */
package com.ralrilor.app.browser.ui.settings;

import static com.ralrilor.app.browser.ui.settings.SettingsTest.clickListRow;
import static com.ralrilor.app.browser.ui.settings.SettingsTest.openRow;
import static com.ralrilor.app.browser.ui.settings.SettingsTest.rowDesc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.ralrilor.app.browser.data.table.SearchEngine;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;
import com.ralrilor.app.browser.ui.setting.activity.SettingsActivity;
import com.ralrilor.app.browser.ui.setting.activity.SwitchSearchEngineActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BrowserTab;
import unnamed.SearchEngineManager;

/**
 * The search engine chosen in settings becomes the default, shows in the settings row and is
 * used by the next omnibox search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class SearchEngineSettingsTest {

    @Test
    public void chosenSearchEngineIsUsedByTheNextOmniboxSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchSearchEngineActivity screen = openRow(settings, 103, SwitchSearchEngineActivity.class);

        List<SearchEngine> engines = screen.searchEngines;
        String current = SearchEngineManager.getInstance().getCurrentEngine().name;
        // Index 0 is picked unless it is already the current engine, in which case index 1 is
        // picked.
        int other = engines.get(0).name.equals(current) ? 1 : 0;
        String chosen = engines.get(other).name;
        clickListRow(screen.recyclerView, other);

        // Choosing an engine closes the screen.
        assertTrue(screen.isFinishing());
        SearchEngine engine = SearchEngineManager.getInstance().getCurrentEngine();
        assertEquals(chosen, engine.name);
        // rowDesc reads the settings item's desc, so this checks that the row text was refreshed
        // without rebuilding the settings screen.
        assertEquals(chosen, rowDesc(settings, 103));

        NavigationBarPhone bar = main.getTabController().getUrlBar();
        bar.urlInputView.setText("local weather");
        // Submits with IME_ACTION_GO, as the keyboard's go key does.
        bar.urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        BrowserTab tab = main.getTabController().getCurrentTab();
        // Everything before the first '{' of the search URL template is the fixed part that the
        // search must start with; a template without '{' would make substring throw.
        String prefix = engine.search_url.substring(0, engine.search_url.indexOf('{'));
        assertTrue(tab.getUrl(), tab.getUrl().startsWith(prefix));
    }
}
