/*
 * Keeps the suggested sites in an ObjectBox box, ordered by each entry's position field, and
 * renumbers positions from 0 after most removals. addSuggestion posts a SiteSuggestionEvent with
 * code 1 on the default EventBus, and removeSuggestionByUrl posts one with code 2. saveSuggestion
 * keeps a single entry of resourceType 1, either updating it in place or inserting it at index 4.
 * initDefaultSuggestions seeds the box from string-array resources once, recorded by a flag in
 * AppConfig.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.data.table.SiteSuggestion;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SiteSuggestionManager {

    public static SiteSuggestionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder creates the single instance when the class is first used, through getInstance or
     * a direct INSTANCE reference.
     */
    public static class InstanceHolder {
        public static SiteSuggestionManager INSTANCE = new SiteSuggestionManager();
    }

    private SiteSuggestionManager() {
    }

    /**
     * Runs a full query on each call and returns a new list sorted by position, ascending.
     */
    public List<SiteSuggestion> getSortedSuggestions() {
        return ThemeUtils.boxStore.boxFor(SiteSuggestion.class).query()
                .sort((o1, o2) -> Integer.compare(o1.position, o2.position))
                .build().find();
    }

    /**
     * put inserts new objects and overwrites stored ones that share their id.
     */
    public void putSuggestions(List<SiteSuggestion> suggestions) {
        ThemeUtils.boxStore.boxFor(SiteSuggestion.class).put(suggestions);
    }

    public void putSuggestion(SiteSuggestion suggestion) {
        ThemeUtils.boxStore.boxFor(SiteSuggestion.class).put(suggestion);
    }

    public boolean addSuggestion(String pageUrl, String title, String localPath) {
        // The new entry's position is the current count, so it lands at the end when positions are
        // dense; for example, with entries at 0 to 2 it gets position 3.
        long total = ThemeUtils.boxStore.boxFor(SiteSuggestion.class).query().build().count();
        // at most 10 sites
        if (total >= 10) return false;
        // A URL already present is not added a second time, and the call returns false.
        SiteSuggestion bookmarked = (SiteSuggestion) ThemeUtils.boxStore.boxFor(SiteSuggestion.class).query()
                .equal(SiteSuggestionTable.urlProperty, pageUrl).build().findFirst();
        if (bookmarked == null) {
            SiteSuggestion suggestion = new SiteSuggestion(title, pageUrl, localPath, (int) total, false);
            putSuggestion(suggestion);
            EventBus.getDefault().post(new SiteSuggestionEvent(1, suggestion));
            return true;
        }
        return false;

    }
    /**
     * query.remove deletes every row with the URL, but only the first match goes into the event.
     * The remaining rows are then renumbered from 0 in sorted order.
     */
    public boolean removeSuggestionByUrl(String pageUrl) {
        Query<SiteSuggestion> query = ThemeUtils.boxStore.boxFor(SiteSuggestion.class).query()
                .equal(SiteSuggestionTable.urlProperty, pageUrl).build();
        SiteSuggestion suggestion = query.findFirst();
        if (suggestion != null) {
            query.remove();
            EventBus.getDefault().post(new SiteSuggestionEvent(2, suggestion));
            List<SiteSuggestion> sugList = getSortedSuggestions();
            for (int i = 0; i < sugList.size(); i++) {
                SiteSuggestion sug = sugList.get(i);
                sug.position = i;
            }
            putSuggestions(sugList);
            return true;
        }
        return false;
    }

    /**
     * Returns -1 when an identical type-1 entry already exists, that entry's position after
     * updating a differing one, and 0 after inserting a new one.
     */
    public int saveSuggestion(SiteSuggestion suggestion) {
        Box<SiteSuggestion> box = ThemeUtils.boxStore.boxFor(SiteSuggestion.class);
        Query<SiteSuggestion> query = box.query()
                .equal(SiteSuggestionTable.resourceTypeProperty, 1L)
                .build();
        List<SiteSuggestion> sys = query.find();
        SiteSuggestion exists = null;
        // Type-1 entries after the first are removed one by one, each removal renumbering the
        // rest. The first match is then read again, so its position reflects the renumbering.
        if (sys.size() >= 1) {
            exists = sys.get(0);
            if (sys.size() > 1) {
                for (int i = 0; i < sys.size(); i++) {
                    if (i != 0) {
                        removeSuggestion(sys.get(i));
                    }
                }
                exists = query.findFirst();
            }
        }
        if (exists != null) {
            // Every field except position and id is compared; any difference copies all of them
            // onto the stored entry, which keeps its position.
            boolean equal = suggestion != null && exists.resourceType == suggestion.resourceType
                    && TextUtils.equals(exists.title, suggestion.title)
                    && TextUtils.equals(exists.url, suggestion.url)
                    && TextUtils.equals(exists.iconPath, suggestion.iconPath)
                    && exists.offline == suggestion.offline
                    && exists.disallowMove == suggestion.disallowMove
                    && exists.disallowDelete == suggestion.disallowDelete;
            if (!equal) {
                exists.title = suggestion.title;
                exists.url = suggestion.url;
                exists.iconPath = suggestion.iconPath;
                exists.offline = suggestion.offline;
                exists.disallowMove = suggestion.disallowMove;
                exists.disallowDelete = suggestion.disallowDelete;
                exists.resourceType = suggestion.resourceType;
                box.put(exists);
            } else {
                return -1;
            }
            return exists.position;
        }
        // A new row goes in at index 4, or at the end when fewer than 4 rows exist. Only rows
        // after it are renumbered. For example,
        // old positions 4 and 5 become 5 and 6.
        List<SiteSuggestion> suggestions = getSortedSuggestions();
        int index = Math.min(4, suggestions.size());
        suggestion.position = index;
        suggestions.add(index, suggestion);
        for (int i = index + 1; i < suggestions.size(); i++) {
            SiteSuggestion sug = suggestions.get(i);
            if (sug != null) sug.position = i;
        }
        // Rows before the index keep their stored positions, so gaps among them are not closed
        // here.
        putSuggestions(suggestions);
        return 0;
    }

    /**
     * Removes every entry whose resourceType is 1, one at a time, so each removal renumbers the
     * rest through removeSuggestion.
     */
    public void clearOfType() {
        Query<SiteSuggestion> query1 = ThemeUtils.boxStore.boxFor(SiteSuggestion.class).query()
                .equal(SiteSuggestionTable.resourceTypeProperty, 1L)
                .build();
        List<SiteSuggestion> sys = query1.find();
        for (int i = 0; i < sys.size(); i++) {
            removeSuggestion(sys.get(i));
        }
    }

    /**
     * Only an entry whose position is below count minus 1 triggers renumbering. For example, with
     * 5 rows, removing position 2 renumbers the other 4 as 0 to 3, while removing position 4 just
     * deletes it.
     */
    public void removeSuggestion(SiteSuggestion suggestion) {
        Box<SiteSuggestion> box = ThemeUtils.boxStore.boxFor(SiteSuggestion.class);
        long position = suggestion.position;
        long start = box.count();
        if (position < start - 1) {
            box.remove(suggestion);
            List<SiteSuggestion> suggestions = getSortedSuggestions();
            for (int i = 0; i < suggestions.size(); i++) {
                SiteSuggestion sug = suggestions.get(i);
                sug.position = i;
            }
            putSuggestions(suggestions);
        } else {
            box.remove(suggestion);
        }
    }

    public void initDefaultSuggestions() {
        AppConfig config = AppConfigHelper.loadConfig();
        // A missing config counts as not yet seeded, so the resources are read only until the flag
        // has been saved.
        if (config != null && config.isInitialSiteSuggestion) return;
        Resources resources = Utils.getApp().getResources();
        String[] arrSite = resources.getStringArray(R.array.suggestion_site);
        String[] arrUrl = resources.getStringArray(R.array.suggestion_url);
        String[] arrIcon = resources.getStringArray(R.array.suggestion_icon);
        // Arrays of unequal length are cut to the shortest; for example, lengths 8, 8 and 7 give 7
        // entries.
        int size = Math.min(Math.min(arrSite.length, arrUrl.length), arrIcon.length);
        List<SiteSuggestion> suggestions = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            suggestions.add(new SiteSuggestion(arrSite[i], arrUrl[i], arrIcon[i], i, false));
        }
        // The entries are put without checking for rows already in the box.
        ThemeUtils.boxStore.boxFor(SiteSuggestion.class).put(suggestions);
        // The config is reloaded, and created fresh if still missing, so the flag is stored even
        // when no config existed.
        AppConfig newConfig = AppConfigHelper.loadConfig();
        if (newConfig == null) {
            newConfig = new AppConfig();
        }
        newConfig.isInitialSiteSuggestion = true;
        AppConfigHelper.saveConfig(newConfig);
    }
}
