package unnamed;

import android.text.TextUtils;

import java.io.IOException;

public class OmniboxResponseCallback implements HttpCallback<HttpResponseBody> {

    public final SearchSuggestManager manager;

    public OmniboxResponseCallback(SearchSuggestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(HttpCall<HttpResponseBody> call, Throwable throwable) {
    }

    @Override
    public void onResponse(HttpCall<HttpResponseBody> call, HttpResponse<HttpResponseBody> response) {
        // A null response or body returns quietly, and the listener is not called.
        if (response != null) {
            try {
                HttpResponseBody body = (HttpResponseBody) response.body;
                if (body != null) {
                    String json = body.readString();
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    new StringBuilder().append("on response = ").append(json);
                    // the suggestion list is the second entry of the returned JSON array
                    JsonNode element = new JsonTextParser().parse(json).asArray().elements.get(1);
                    if (element == null) {
                        return;
                    }
                    JsonNodeArray array = element.asArray();

                    // Top sites are replaced before the listener check, so they update even when
                    // no listener is set.
                    SearchSuggestManager.setTopSites(this.manager, array);
                    if (SearchSuggestManager.getListener(this.manager) != null) {
                        // The listener is notified only when the list is non-empty. An empty
                        // result produces no callback.
                        if (SearchSuggestManager.getItems(this.manager).size() > 0) {
                            SearchSuggestManager.getListener(this.manager).onSuggestionsReady(SearchSuggestManager.getItems(this.manager));
                            return;
                        }
                        return;
                    }
                    return;
                }
            } catch (IOException e) {
                // A failure to read the body is only printed, and the listener is not notified.
                e.printStackTrace();
                return;
            } catch (Exception e2) {
                // Malformed JSON or an unexpected array shape ends up here, and it is logged
                // instead of propagated.
                e2.printStackTrace();
                LogUtil.log("OmniboxManager", "unexpected exception..." + e2.toString(), new Object[0]);
                return;
            }
        }
    }
}
