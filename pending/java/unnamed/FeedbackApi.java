package unnamed;

import java.util.Map;

public interface FeedbackApi {
    /**
     * With encoded = true the signature goes into the path as given, so the caller must pass it
     * already URL-encoded.
     */
    @HttpEndpoint("/v1/feedback/browser/{generateSignature}")
    ApiCall<ResponseContent> requestFeedbackBrowser(
            @PathParam(encoded = true, value = "generateSignature") String generateSignature,
            @ParamMap Map<String, String> params);
}
