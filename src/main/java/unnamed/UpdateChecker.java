/*
 * Performs one synchronous update request. It fetches the query URL, reads the whole body as
 * UTF-8, parses the JSON into an UpdateInfo and sets hasUpdate by comparing with the installed
 * version code. Results and failures are written into the manager's updateInfo and error fields
 * rather than returned.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update server (UpdateManager.serverUrl) for the newest version and compares it with
 * this app's version code. Sets the manager's updateInfo, or its error (2001 when the server can't
 * be reached or gives no answer, 2005 for an HTTP error, 2006 for an answer that doesn't parse).
 */
public class UpdateChecker extends UpdateWorker {
    public final Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    @Override
    public void check(UpdateManager manager, String query) {
        String body;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(query).openConnection();
            // Both timeouts are 10 seconds. A timeout throws and ends in error 2001.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code != 200) {
                manager.error = new ErrorCodeException(2005, null, context);
                // The error stream is closed without being read. A failure while closing it is
                // ignored because the error is already recorded.
                InputStream err = connection.getErrorStream();
                if (err != null) {
                    try {
                        err.close();
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                body = out.toString("UTF-8");
            }
        } catch (Exception e) {
            manager.error = new ErrorCodeException(2001, null, context);
            return;
        } finally {
            // This runs on every path, including the early return for a non-200 code.
            if (connection != null) {
                connection.disconnect();
            }
        }
        try {
            JSONObject json = new JSONObject(body);
            UpdateInfo info = new UpdateInfo();
            // versionCode is required: getInt throws when it is missing or not a number, which
            // gives error 2006. The opt calls fall back to an empty string, 0 or false.
            info.versionCode = json.getInt("versionCode");
            info.versionName = json.optString("versionName");
            info.description = json.optString("description");
            info.fileSize = json.optLong("fileSize");
            info.forceUpdate = json.optBoolean("forceUpdate");
            info.url = json.optString("url");
            int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // Only a strictly newer version counts. With an installed code of 42, a server code of
            // 42 gives no update and 43 gives one.
            info.hasUpdate = info.versionCode > current;
            // This is set only after every step above succeeds, so a failure leaves updateInfo
            // unchanged.
            manager.updateInfo = info;
        } catch (Exception e) {
            manager.error = new ErrorCodeException(2006, null, context);
        }
    }
}
