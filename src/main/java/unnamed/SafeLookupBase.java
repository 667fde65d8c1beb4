/*
 * Wraps the inherited resolveSafely so that a SecurityException yields null instead of
 * propagating; other exceptions still propagate.
 */
package unnamed;

public abstract class SafeLookupBase extends WorkQueueService {
    @Override
    public WorkQueueService.WorkItem resolveSafely() {
        try {
            return super.resolveSafely();
        } catch (SecurityException e) {
            return null;
        }
    }
}
