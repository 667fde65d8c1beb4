package unnamed;

/**
 * Holds the home page's site suggestions for the task that reloads them.
 */
public class SiteSuggestionPresenter {
    public final SiteSuggestionManager manager = SiteSuggestionManager.InstanceHolder.INSTANCE;
}
