/*
 * A RequestFilter that refuses every request: canHandle always returns false.
 */
package unnamed;

public class DisabledRequestListener implements RequestFilter {
    @Override
    public boolean canHandle(final RequestInfo requestInfo) {
        return false;
    }
}
