/*
 * AsyncTask that builds a string array in doInBackground and hands it to the given ValueCallback
 * from onPostExecute, which runs on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.ralrilor.android.webkit.ValueCallback;

public class FilePathsTask extends AsyncTask<Void, Void, String[]> {
  public final ValueCallback callback;

  public FilePathsTask(ValueCallback callback) {
    super();
    this.callback = callback;
  }

  @Override
  public String[] doInBackground(Void... obj) {
    return new String[0];
  }

  @Override
  public void onPostExecute(String[] result) {
    callback.onReceiveValue(result);
  }

}
