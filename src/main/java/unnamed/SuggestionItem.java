package unnamed;

/**
 * One row of the omnibox suggestion list. type: 1 the current page, 4 a pair of suggested words
 * (key and value), 5 a search history entry (text searched, url opened), 6 the header, 7 the
 * clear-history footer, 8 a quick site (title, url, icon).
 */
public class SuggestionItem {
    public int type;
    public String text;
    public String title;
    public String url;
    public String icon;
    public String key;
    public String value;
}
