/*
 * Retrofit declaration of a form-encoded POST to the browser feedback endpoint. The signature is
 * inserted into the path without further encoding, and each map entry is sent as a form field.
 */
package unnamed;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FeedbackApi {
    @FormUrlEncoded
    @POST("/v1/feedback/browser/{generateSignature}")
    Call<ResponseBody> requestFeedbackBrowser(
            @Path(encoded = true, value = "generateSignature") String generateSignature,
            @FieldMap Map<String, String> params);
}
