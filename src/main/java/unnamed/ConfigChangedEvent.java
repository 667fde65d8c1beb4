package unnamed;

/**
 * Posted on the EventBus when the saved AppConfig changed and the settings list must be rebuilt.
 */
public class ConfigChangedEvent {
}
