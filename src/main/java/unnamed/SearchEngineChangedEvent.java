package unnamed;

/**
 * Posted on the EventBus when the default search engine changed.
 */
public class SearchEngineChangedEvent {
}
