package unnamed;

import retrofit2.Retrofit;

/**
 * Builds the HTTP API clients (Retrofit) of the browser's own servers. The addresses are
 * settings: defaultBaseUrl from the system property "browser.api.baseUrl", videoParserBaseUrl
 * from the remote config.
 */
public class HttpClientFactory {
    public static String defaultBaseUrl = System.getProperty("browser.api.baseUrl");
    public static String videoParserBaseUrl;

    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).build();
    }
}
