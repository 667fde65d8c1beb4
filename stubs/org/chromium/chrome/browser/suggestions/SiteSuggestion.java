/*
 * Stand-in for the embedded web engine's new-tab page: one suggested site.
 */
package org.chromium.chrome.browser.suggestions;

import java.util.Date;

public class SiteSuggestion {

    public final String title;
    public final String url;
    public final String iconPath;
    public final int source;
    public final int sectionType;
    public final int type;
    public final Date date;
    public int recommendResource;

    public SiteSuggestion(String title, String url, String iconPath, int source, int sectionType, int type,
            Date date) {
        this.title = title;
        this.url = url;
        this.iconPath = iconPath;
        this.source = source;
        this.sectionType = sectionType;
        this.type = type;
        this.date = date;
    }
}
