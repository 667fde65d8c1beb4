/*
 * Holds the settings for one HTTP connection in public mutable fields, which the constructor fills
 * with defaults: ten retries, a 16384-byte buffer, keep-alive and redirect following on, 20000 for
 * both timeouts and both verify flags on.
 */
package unnamed;

public final class ConnectionConfig {
    public CookieStorage cookieJar;
    public HeaderList requestHeaders;
    public HeaderList responseHeaders;
    public HeaderCodec headerCodec;
    public final HttpClient client;
    public ConnectionListener listener;
    public Protocol protocol;
    public StreamCodec codec;
    public int maxRetries;
    public int bufferSize;
    public boolean keepAlive;
    public boolean followRedirects;
    public ProxySettings proxy;
    public int connectTimeout;
    public int readTimeout;
    public boolean verifyHost;
    public boolean verifyPeer;
    public String baseUrl;

    public ConnectionConfig(HttpClient client, String url) {
        this.requestHeaders = new HeaderList();
        this.responseHeaders = new HeaderList();
        this.maxRetries = 10;
        this.bufferSize = 16384;
        this.keepAlive = true;
        this.followRedirects = true;
        this.connectTimeout = 20000;
        this.readTimeout = 20000;
        this.verifyHost = true;
        this.verifyPeer = true;
        this.client = client;
        this.setBaseUrl(null);
    }


    public ConnectionConfig setBaseUrl(String str) {
        // A null string clears the base URL; any other string must match the whole pattern, else
        // IllegalArgumentException is thrown and the old value stays.
        if(str == null || UrlPatterns.urlPattern.matcher(str).matches()) {
            this.baseUrl = str;
            return this;
        } else {
            throw new IllegalArgumentException();
        }
    }
}
