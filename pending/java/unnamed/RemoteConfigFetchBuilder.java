/*
 * Request builder bound to a fixed remote config service root, with an empty service path and
 * batch path "batch". The API key and namespace setters store values normalized by
 * RemoteConfigRequest helpers and return this for chaining.
 */
package unnamed;

public final class RemoteConfigFetchBuilder extends RemoteConfigRequestBase {
    public RemoteConfigFetchBuilder(HttpClient httpClient, JsonWriterFactory writerFactory, RequestConfig requestConfig) {
        super(httpClient, writerFactory, "https://firebaseremoteconfig.googleapis.com/", "", requestConfig, false);
        batchPath = "batch";
    }

    @Override
    public final RemoteConfigRequest.RequestBuilder setApiKey(String apiKey) {
        this.apiKey = RemoteConfigRequest.normalizeApiKey(apiKey);
        return this;
    }

    @Override
    public final RemoteConfigRequest.RequestBuilder setNamespace(String namespace) {
        this.namespace = RemoteConfigRequest.normalizeNamespace(namespace);
        return this;
    }
}
