/*
 * Declares the control calls of a request (begin, pause, clear), its status checks and a
 * comparison with another request.
 */
package unnamed;

public interface Request {
    void begin();

    void pause();

    void clear();

    boolean isCancelled();

    boolean isFailed();

    boolean isComplete();

    boolean isResourceSet();

    boolean isRunning();

    boolean isEquivalentTo(Request other);
}
