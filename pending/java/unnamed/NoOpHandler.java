/*
 * Singleton CallHandler that passes the request and response to CallHandlers.process and returns
 * null.
 */
package unnamed;

public final class NoOpHandler implements CallHandler {
    public static final NoOpHandler INSTANCE = new NoOpHandler();
    /**
     * The private constructor makes INSTANCE the only instance.
     */
    private NoOpHandler() {
    }

    @Override
    public final CallResult handle(CallRequest request, CallResponse response) {
        CallHandlers.process(request, response);
        return null;
    }
}
