/*
 * Background task that calls UrlPatterns.load with its key in doInBackground. It does nothing
 * after completion, and its result is always null.
 */
package unnamed;

public class StringLoadTask extends BackgroundExecutor.BackgroundTask<Object> {
    public final String key;

    public StringLoadTask(TabController owner, String key) {
        this.key = key;
    }

    @Override
    public Object doInBackground() {
        UrlPatterns.load(key);
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        // no-op
    }
}
