/*
 * Turns omnibox input into a URL and keeps the suggestion rows that listener receives. Input is
 * either a web address or a search built from the current engine's template, with Google swapped
 * for a built-in template. fetchSuggestions first rebuilds history rows from TabManager and hands
 * the list to listener at once. It then sends one asynchronous request to the engine's suggest URL
 * through a shared OkHttpClient, and OmniboxResponseCallback receives the result. suggestCall
 * holds the latest request, and a new fetch or showRecentHistory cancels the previous one.
 * ScreenshotSettings.isIncognito decides whether history is shown and whether toUrl and
 * resolveSearchUrl save it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.SearchEngine;
import com.ralrilor.app.browser.data.table.SearchHistory;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Keeps the suggestion rows in items and passes them to listener. Row kinds by type: 4 is a
 * top-site pair, 5 a history entry, 6 the header and 7 the footer.
 */
public class SearchSuggestManager {

    public Context context;
    public interface SuggestionListener {
        void onSuggestionsReady(ArrayList<SuggestionItem> suggestionItems);
    }
    public SuggestionListener listener;
    public ArrayList<SuggestionItem> items = new ArrayList<>();
    public Call suggestCall;
    public static OkHttpClient httpClient;
    /**
     * Candidate query parameter names checked in this order by extractQuery.
     */
    public static String[] queryParamNames = new String[]{"word", "wd", "query", "q", "text"};

    public String buildSearchUrl(String engineSettings, String suggestionSettings) {
        String baseUrl = this.context.getResources().getString(R.string.google_search_host);
        String googleSearchUrl = "https://{google:baseURL}/search?q={searchTerms}&oq={originalQueryForSuggestion}&sourceid=chrome-mobile&ie=UTF-8".replace("{google:baseURL}", baseUrl);

        SearchEngine selectedSearchEngine = SearchEngineManager.getInstance().getCurrentEngine();
        String searchUrl = selectedSearchEngine.search_url;
        if (TextUtils.equals(selectedSearchEngine.name, "Google")) {
            searchUrl = googleSearchUrl;
        }
        String searchWithoutSuggest = fillSearchTemplate(searchUrl, engineSettings);
        if (searchWithoutSuggest.contains("{originalQueryForSuggestion}")) {
            // String.replace throws on a null replacement, so a missing value becomes empty and
            // the placeholder simply disappears.
            if (TextUtils.isEmpty(suggestionSettings)) {
                suggestionSettings = "";
            }
            searchWithoutSuggest = searchWithoutSuggest.replace("{originalQueryForSuggestion}", suggestionSettings);
        }
        return searchWithoutSuggest;
    }

    /**
     * Placeholders are replaced literally, and the query is URL-encoded (spaces kept, the engine
     * escapes them) before it is inserted. Yahoo templates also lose {google:pathWildcard} and
     * "&fr=crmas".
     */
    public final String fillSearchTemplate(String baseSearchTemplate, String query) {
        // For example, the query "a&b c" becomes "a%26b c": the ampersand is escaped so it cannot
        // split the URL's parameters.
        String searchTemplate = baseSearchTemplate.replace("{inputEncoding}", "utf-8").replace("{outputEncoding}", "utf-8").replace("{searchTerms}", Uri.encode(query, " "));
        // The check runs on the already filled string, so a query containing "yahoo" also triggers
        // these removals.
        if (searchTemplate.contains("yahoo")) {
            searchTemplate = searchTemplate.replace("{google:pathWildcard}", "").replace("&fr=crmas", "");
        }
        return searchTemplate;
    }

    public SearchSuggestManager(Context context) {
        this.context = context;
    }

    public static OkHttpClient getHttpClient() {
        // Created on first use and then shared by every instance through the static field.
        if (httpClient == null) httpClient = new OkHttpClient();
        return httpClient;
    }

    /** Empties the rows; a pending request is left to the caller. */
    public void clearSuggestions() {
        items.clear();
    }

    public static SuggestionListener getListener(SearchSuggestManager manager) {
        return manager.listener;
    }

    public static ArrayList<SuggestionItem> getItems(SearchSuggestManager manager) {
        return manager.items;
    }

    public final void refreshSearchHistory(String query) {
        // Drops history, header and footer rows but keeps top-site rows (type 4); decrementing i
        // after a removal re-examines the row that shifted into that slot.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == 5 ||
                    items.get(i).type == 6 ||
                    items.get(i).type == 7) {
                items.remove(i);
                i--;
            }
        }

        List<SearchHistory> historyList = TabManager.getInstance().findHistory(query);
        List<SuggestionItem> histories = new ArrayList<>();
        // At most three matching history entries are used, inserted ahead of the top sites. For
        // example, [6,4,4,5] becomes [4,4], then [5,5,4,4] with two matches, then [6,5,5,4,4]
        // after the header.
        for (int i = 0; i < historyList.size() && i < 3; i++) {
            SuggestionItem item = new SuggestionItem();
            item.type = 5;
            item.text = historyList.get(i).searchTerm;
            item.url = historyList.get(i).url;
            histories.add(item);
        }
        items.addAll(0, histories);
        addHeaderItem(false);
    }

    public void cancelSuggest() {
        try {
            {
                // Already-cancelled calls are left in suggestCall; any exception from cancel is
                // swallowed.
                if (suggestCall != null&&!suggestCall.isCanceled()) {
                    suggestCall.cancel();
                    suggestCall = null;
                }
            }
        } catch (Exception e) {

        }
    }

    public final void addHeaderItem(boolean force) {
        // Reads as (non-empty and first row not a header) or force. Without force, an empty list
        // or one already headed gets no header; with force, a header is inserted even then.
        if (items.size() > 0 && items.get(0).type != 6 || force) {
            SuggestionItem headerItem = new SuggestionItem();
            headerItem.type = 6;
            items.add(0, headerItem);
        }
    }

    public String toUrl(String query) {
        Matcher matcher = Patterns.WEB_URL.matcher(query);
        boolean matches = matcher.matches();
        if (matches && query.startsWith("www.")) {
            matches = Patterns.WEB_URL.matcher(query.replace("www.", "")).matches();
        } else if (!matches && query.matches("((?i:http|https)://)?(localhost)[^\\s]*")) {
            if (query.startsWith("localhost")) {
                return "http://" + query;
            }
            return query;
        }
        // Addresses go through the UrlUtils helpers; anything else becomes a search for the whole
        // text with an empty oq.
        String searchUrl = matches ? UrlUtils.normalizeUrl(UrlUtils.fixUrl(query)) : buildSearchUrl(query, null);
        if (!ScreenshotSettings.isIncognito) {
            TabManager.getInstance().saveHistory(query, searchUrl);
        }
        return searchUrl;
    }

    public String resolveSearchUrl(String searchUrl, String searchTerm) {
        Matcher matcher = Patterns.WEB_URL.matcher(searchUrl);
        // A searchUrl that already matches WEB_URL is returned untouched, and no history is saved
        // for it.
        if (matcher.matches()) {
            return searchUrl;
        }
        // Unlike toUrl, searchTerm fills the {originalQueryForSuggestion} slot of the built URL.
        String resolvedUrl = buildSearchUrl(searchUrl, searchTerm);
        if (!ScreenshotSettings.isIncognito) {
            TabManager.getInstance().saveHistory(searchUrl, resolvedUrl);
        }
        return resolvedUrl;
    }

    /**
     * When isIncognito is set, the list is emptied, holding only a header if autoAddHeader is true,
     * and no request is sent. Otherwise history is delivered at once, and the remote result
     * follows through OmniboxResponseCallback.
     */
    public void fetchSuggestions(String query, boolean autoAddHeader, SuggestionItem headerSample) {
        try {
            if (ScreenshotSettings.isIncognito) {
                if (listener != null) {
                    items.clear();
                    if (autoAddHeader) {
                        addHeaderItem(true);
                    }

                    // The listener receives the same items list object, so later changes to items
                    // are visible through that reference.
                    listener.onSuggestionsReady(items);
                }

                return;
            }

            // History rows are rebuilt before the listener is first notified; the remote
            // suggestions arrive later through the callback.
            refreshSearchHistory(query);

            if (autoAddHeader) {
                addHeaderItem(true);
            }

            if (listener != null) {
                listener.onSuggestionsReady(items);
            }


            String baseUrl = context.getResources().getString(R.string.google_suggestion_host);
            String googleRnaUrl = "https://{google:baseSuggestURL}/search?client=chrome-mobile&q={searchTerms}".replace("{google:baseSuggestURL}", baseUrl);

            SearchEngine engine = SearchEngineManager.getInstance().getCurrentEngine();
            String suggestUrl = engine.suggest_url;
            // An engine with no suggest URL stops here after history is delivered, before the
            // cancellation step below, so any earlier suggestCall keeps running.
            if (TextUtils.isEmpty(suggestUrl)) return;

            if (suggestCall != null && !suggestCall.isCanceled()) {

                suggestCall.cancel();
                suggestCall = null;
            }

            if (TextUtils.equals(engine.name, "Google")) suggestUrl = googleRnaUrl;

            String rnaUrl = fillSearchTemplate(suggestUrl, query);
            suggestCall = getHttpClient().newCall(new Request.Builder().url(rnaUrl).build());

            // Any exception while building or enqueuing the request is swallowed by the catch
            // below, leaving the history-only list already delivered.
            suggestCall.enqueue(new OmniboxResponseCallback(this));

        } catch (Exception e) {
        }
    }

    public void showRecentHistory() {
        // The pending request is cancelled even in incognito mode, before the early return.
        if (suggestCall != null && !suggestCall.isCanceled()) {
            suggestCall.cancel();
            suggestCall = null;
        }

        // In incognito the existing rows stay as they are and the listener is not called.
        if (ScreenshotSettings.isIncognito) return; // nothing is shown in incognito mode

        // Load at most 20 history items
        List<SearchHistory> histories = TabManager.getInstance().getRecentHistory();

        items.clear();

        for (int i = 0; i < histories.size() && i < 20; i++) {
            SuggestionItem item = new SuggestionItem();
            item.type = 5;
            item.text = histories.get(i).searchTerm;
            item.url = histories.get(i).url;
            items.add(item);
        }

        // With three entries the list becomes [6,5,5,5,7]; with none it stays empty but is still
        // delivered to the listener.
        if (histories.size() > 0) {
            addHeaderItem(false);
            SuggestionItem footer = new SuggestionItem();
            footer.type = 7;
            items.add(footer);
        }

        if (listener != null) {
            listener.onSuggestionsReady(items);
        }
    }

    public static String extractQuery(String query) {
        // Only the text between the first and second '?' is examined; without a '?' or with
        // nothing after it the result is null.
        String[] params = query.split("\\?");
        if (params == null || params.length == 0 || params.length == 1 || TextUtils.isEmpty(params[1]))
            return null;
        String queryPart = params[1];
        String[] queryParams = queryPart.split("&");
        for (String param : queryParams) {
            if (TextUtils.isEmpty(param)) continue;
            for (String paramName : queryParamNames) {
                if (param.startsWith(paramName + "=")) {
                    String[] keyValue = param.split("=");
                    // A value that itself contains '=' splits into more than two parts and is
                    // skipped, as is an empty value like "q=".
                    if (keyValue != null && keyValue.length == 2 && !TextUtils.isEmpty(keyValue[1]))
                        return keyValue[1];
                }
            }
        }
        return null;
    }

    public static void setTopSites(SearchSuggestManager manager, JsonArray json) {
        // Old top-site rows are removed first, so a short array below leaves the list with no top
        // sites at all.
        for (int i = 0; i < manager.items.size(); i++) {
            if (manager.items.get(i).type == 4) {
                manager.items.remove(i);
                i--;
            }
        }
        // At least ten values are needed; only the first ten are read, giving exactly five rows.
        if (json.size() < 10) return;

        List<SuggestionItem> topSites = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SuggestionItem item = new SuggestionItem();
            item.type = 4;
            topSites.add(item);
        }

        // two values per item: even index is the key, odd index the value
        for (int i = 0; i < 10; i++) {
            // Each pair of values fills one row; for example i = 7 gives idx 3, so the value of
            // the fourth row is set.
            int idx = i / 2;
            boolean even = (i % 2) == 0;
            String name = json.get(i).getAsString();
            if (even) {
                topSites.get(idx).key = name;
            } else {
                topSites.get(idx).value = name;
            }
        }

        // Top sites go after any history rows, and a header is added at the front only if the
        // first row is not already one.
        manager.items.addAll(topSites);
        manager.addHeaderItem(false);
    }
}
