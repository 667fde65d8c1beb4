/*
 * Turns one call to the video server into exactly one of three callback outcomes. onRequestFailed
 * covers a transport error, a non-2xx status, a missing body or unreadable JSON. reportEmptyUrl
 * covers an answer with no usable address, and onUrlResolved receives a VideoInfo otherwise.
 * onFailure handles the first case and onResponse the rest.
 */
package unnamed;

import com.google.gson.Gson;
import com.ralrilor.app.browser.data.table.VideoInfo;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the video server's answer for pageUrl to the callback: a VideoInfoResponse whose first
 * format's url is the video file's; a missing or empty url is reported as such.
 */
public class VideoRequestCallback implements Callback<ResponseBody> {
    public final String pageUrl;
    public final VideoResolveCallback callback;

    public VideoRequestCallback(String pageUrl, VideoResolveCallback callback) {
        this.pageUrl = pageUrl;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful() || response.body() == null) {
            callback.onRequestFailed(new IOException("HTTP " + response.code()));
            return;
        }
        VideoInfoResponse answer;
        try {
            // string() reads the whole body, so a read error and a Gson parse error both end here
            // as a failure.
            answer = new Gson().fromJson(response.body().string(), VideoInfoResponse.class);
        } catch (Exception e) {
            callback.onRequestFailed(e);
            return;
        }
        VideoInfo info = new VideoInfo();
        info.url = answer == null || answer.formats == null || answer.formats.isEmpty() ? null : answer.formats.get(0).url;
        info.title = answer == null ? null : answer.title;
        // Null means the answer, its format list or the first format's url was missing, and is
        // reported as true. An empty string is reported as false.
        if (info.url == null) {
            callback.reportEmptyUrl(true);
        } else if (info.url.isEmpty()) {
            callback.reportEmptyUrl(false);
        } else {
            info.pageUrl = pageUrl;
            callback.onUrlResolved(info);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onRequestFailed(t);
    }
}
