/*
 * Saves a page's favicon bitmap as a background task through the FaviconLoader singleton and logs
 * the returned string with the page URL when it is not null.
 */
package unnamed;

import android.graphics.Bitmap;

public class FaviconLoadTask extends BackgroundExecutor.BackgroundTask {
    public final String pageUrl;

    public final Bitmap icon;

    public FaviconLoadTask(TabController controller, Bitmap bitmap, String url) {
        this.icon = bitmap;
        this.pageUrl = url;
    }

    @Override
    public Object doInBackground() {
        // The string from saveBitmap is passed unchanged to onPostExecute.
        return FaviconLoader.Holder.INSTANCE.saveBitmap(this.icon, this.pageUrl);
    }

    @Override
    public void onPostExecute(Object object) {
        String result = (String) object;
        if (result != null) {
            InfoLog.log("今晚打老虎", StringHelper.builder("maybeUpdateFavicon: ", result).append("\t url \t").append(this.pageUrl).toString());
        }
    }
}
