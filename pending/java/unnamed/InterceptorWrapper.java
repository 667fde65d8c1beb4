/*
 * Factory that attaches its one stored listener to each call through ExchangeListener.attach and
 * returns that same listener instance every time.
 */
package unnamed;

public final class InterceptorWrapper implements ExchangeListener.Factory {
    private final ExchangeListener interceptor;

    public InterceptorWrapper(ExchangeListener interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public final ExchangeListener intercept(ActiveCall request) {
        ExchangeListener interceptor = this.interceptor;
        ExchangeListener.attach(interceptor, request);
        return interceptor;
    }
}
