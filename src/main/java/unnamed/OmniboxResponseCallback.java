/*
 * OkHttp callback for search-suggestion requests. onResponse reads the body as text and posts it
 * to the main looper. There, onJson parses the suggestion array, stores it on the
 * SearchSuggestManager and notifies the manager's listener. Network failures are ignored, and
 * parse errors are logged rather than thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OmniboxResponseCallback implements Callback {

    public final SearchSuggestManager manager;

    public OmniboxResponseCallback(SearchSuggestManager manager) {
        this.manager = manager;
    }

    /**
     * Network failures are dropped silently, and the listener is not called.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    /** The body is read on OkHttp's thread; the rows are updated on the main thread. */
    @Override
    public void onResponse(Call call, Response response) {
        if (response != null) {
            try {
                ResponseBody body = response.body();
                if (body != null) {
                    final String json = body.string();
                    // An empty body returns early, and the finally block still closes the
                    // response.
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(() -> onJson(json));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                response.close();
            }
        }
    }

    public void onJson(String json) {
        try {
            new StringBuilder().append("on response = ").append(json);
            // the suggestion list is the second entry of the returned JSON array
            JsonElement element = new JsonParser().parse(json).getAsJsonArray().get(1);
            if (element == null) {
                return;
            }
            // A reply with fewer than two entries, or a non-array element, throws inside the try
            // and is logged by the catch below. For example, ["abc", ["abc def"]] yields the array
            // ["abc def"] here.
            JsonArray array = element.getAsJsonArray();

            SearchSuggestManager.setTopSites(this.manager, array);
            // The listener is called only when one is set and the manager holds at least one item
            // after setTopSites.
            if (SearchSuggestManager.getListener(this.manager) != null) {
                if (SearchSuggestManager.getItems(this.manager).size() > 0) {
                    SearchSuggestManager.getListener(this.manager).onSuggestionsReady(SearchSuggestManager.getItems(this.manager));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            StringHelper.log("OmniboxManager", "unexpected exception..." + e2.toString());
        }
    }
}
