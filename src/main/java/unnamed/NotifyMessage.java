package unnamed;

/**
 * Posted when ScreenshotSettings.isNotifyVisible changes: the Downloads screen then shows or
 * hides its ad.
 */
public class NotifyMessage {
}
