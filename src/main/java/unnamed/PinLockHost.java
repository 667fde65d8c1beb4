package unnamed;

/**
 * Marks the view that takes the incognito lock's PIN (LockKeypadView).
 */
public interface PinLockHost {
}
