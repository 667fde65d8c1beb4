package unnamed;

import com.google.gson.Gson;
import com.ralrilor.app.browser.data.table.VideoInfo;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the video server's answer for pageUrl to the callback: a JSON object with the video
 * file's "url" and "title"; a missing or empty url is reported as such.
 */
public class VideoRequestCallback implements Callback<ResponseBody> {
    public final String pageUrl;
    public final DownloadCallback2 callback;

    public VideoRequestCallback(String pageUrl, DownloadCallback2 callback) {
        this.pageUrl = pageUrl;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful() || response.body() == null) {
            callback.onRequestFailed(new IOException("HTTP " + response.code()));
            return;
        }
        VideoInfo info;
        try {
            info = new Gson().fromJson(response.body().string(), VideoInfo.class);
        } catch (Exception e) {
            callback.onRequestFailed(e);
            return;
        }
        if (info == null || info.url == null) {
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
