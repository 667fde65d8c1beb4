/*
 * Retrofit callback for a feedback request that only writes debug logs: the HTTP status on any
 * response, error codes included, and the throwable when the call fails.
 */
package unnamed;

import android.util.Log;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a sent feedback: only logged.
 */
public class FeedbackRequestCallback implements Callback<ResponseBody> {

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d("Feedback", "sent: " + response.code());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("Feedback", "not sent: " + t);
    }
}
