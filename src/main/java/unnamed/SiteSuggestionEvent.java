package unnamed;

import com.ralrilor.app.browser.data.table.SiteSuggestion;

/**
 * Posted on the event bus when the home tiles change. type: 1 added, 2 removed, 3 updated,
 * 4 reload all.
 */
public class SiteSuggestionEvent {
    public int type;
    public SiteSuggestion suggestion;

    public SiteSuggestionEvent() {
    }

    public SiteSuggestionEvent(int type, SiteSuggestion suggestion) {
        this.type = type;
        this.suggestion = suggestion;
    }
}
