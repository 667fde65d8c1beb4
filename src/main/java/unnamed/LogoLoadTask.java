package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Fetches the logo list from the logo server, picks the entry for the current locale and date
 * (LogoHelper.findLogoUrl) and stores that logo as files/logo.png. The server's address is a
 * setting; with none set there is nothing to fetch.
 */
public class LogoLoadTask extends BackgroundExecutor.BackgroundTask {

    /** Address of the logo list; set by the host, empty by default. */
    public static String configUrl = System.getProperty("logo.configUrl", "");

    public final Context context;

    public LogoLoadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Object doInBackground() {
        if (TextUtils.isEmpty(configUrl)) {
            return null;
        }
        try {
            String logoUrl = LogoHelper.findLogoUrl(Locale.getDefault(), new String(read(configUrl), "UTF-8"));
            if (logoUrl == null) {
                return null;
            }
            byte[] data = read(logoUrl);
            File logo = new File(context.getFilesDir(), "logo.png");
            OutputStream out = new FileOutputStream(logo);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return logo;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            return StreamUtils.readBytes(in);
        } finally {
            connection.disconnect();
        }
    }
}
