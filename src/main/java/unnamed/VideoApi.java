package unnamed;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The video server: resolves a video page's address to the address of its video file.
 */
public interface VideoApi {

    @FormUrlEncoded
    @POST("v1/video/parse")
    Call<ResponseBody> request(@FieldMap Map<String, String> params);
}
