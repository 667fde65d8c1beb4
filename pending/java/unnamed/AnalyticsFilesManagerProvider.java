/*
 * Builds a LimitedCacheTask around a FileRecorder that writes into the directory the provider
 * supplies, together with new FilesSender and SystemClock2 instances. createFilesManager must be
 * called off the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class AnalyticsFilesManagerProvider {

  private static final String SESSION_FILE_EXTENSION = ".tap";
  private static final String SESSION_ANALYTICS_TO_SEND_FILE_EXTENSION = "_to_send";

  public final Context context;
  public final DirectoryProvider directoryProvider;

  public AnalyticsFilesManagerProvider(Context context, DirectoryProvider directoryProvider) {
    this.context = context;
    this.directoryProvider = directoryProvider;
  }

  public LimitedCacheTask createFilesManager() throws IOException {
    // A call from the main looper throws IllegalStateException before any object is built.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
    }

    FilesSender filesSender = new FilesSender();
    SystemClock2 systemClock = new SystemClock2();
    // The provider must be a DirectoryFactory; any other implementation fails here with
    // ClassCastException.
    File sessionAnalyticsDirectory = ((DirectoryFactory)directoryProvider).getDirectory();
    // The recorder gets two file names in the same directory: session_analytics.tap and
    // session_analytics_to_send.
    FileRecorder fileRecorder = new FileRecorder(
            context,
            sessionAnalyticsDirectory,
            "session_analytics" + SESSION_FILE_EXTENSION,
            "session_analytics" + SESSION_ANALYTICS_TO_SEND_FILE_EXTENSION
            );

    return new LimitedCacheTask(context, filesSender, systemClock, fileRecorder);
  }
}
