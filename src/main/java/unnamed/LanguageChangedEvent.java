package unnamed;

/**
 * Posted on the EventBus when the user picks another language.
 */
public class LanguageChangedEvent {
}
