package unnamed;

/**
 * Posted when the user reset a forgotten incognito lock PIN (bookmarks and downloads were wiped).
 */
public class AppLockResetEvent {
}
