package unnamed;

/**
 * Posted when ScreenshotSettings.showDownloadPageAd changes: the Downloads screen then shows or
 * hides its ad.
 */
public class NotifyMessage {
}
