package unnamed;

/**
 * One engine read from assets/prepopulated_engines.json while the engines are seeded.
 */
public class SearchEngineEntry {
    public String key;
    public boolean isDefaultEngine;
    public String name;
    public String keyword;
    public String favicon_url;
    public String search_url;
    public String suggest_url;
    public String type;
    public long id;
}
