package unnamed;

/**
 * Posted on the event bus after the day/night theme changed, so open screens re-theme.
 */
public class ThemeChangedEvent {
}
