/*
 * Hands out integer IDs for job scheduling and alarms from counters kept in SharedPreferences, so
 * they persist across restarts. Both public methods lock on the class, load the preferences on
 * first use, then return the stored value and save its successor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class JobIdManager {
  private static final String ID_PREFERENCES = "androidx.work.util.id";
  private static final String KEY_NEXT_ALARM_MANAGER_ID = "next_alarm_manager_id";
  private static final String KEY_NEXT_JOB_SCHEDULER_ID = "next_job_scheduler_id";

  public final Context context;
  public SharedPreferences prefs;
  public boolean initialized;

  public JobIdManager(Context context) {
    this.context = context;
  }

  public int nextJobSchedulerId(int minJobSchedulerId, int maxJobSchedulerId) {
    synchronized (JobIdManager.class) {
      ensureInitialized();
      int jobId = nextIdFor(KEY_NEXT_JOB_SCHEDULER_ID);
      // An out-of-range value restarts at the minimum: a range of 10 to 20 with 25 stored returns
      // 10 and stores 11.
      if (jobId < minJobSchedulerId || jobId > maxJobSchedulerId) {
        jobId = minJobSchedulerId;
        prefs.edit().putInt(KEY_NEXT_JOB_SCHEDULER_ID, jobId + 1).apply();
      }
      return jobId;
    }
  }

  public int nextAlarmManagerId() {
    synchronized (JobIdManager.class) {
      ensureInitialized();
      return nextIdFor(KEY_NEXT_ALARM_MANAGER_ID);
    }
  }

  public final int nextIdFor(String key) {
    int nextId = prefs.getInt(key, 0);
    // Wraps to 0 at Integer.MAX_VALUE rather than overflowing to a negative.
    if (nextId == Integer.MAX_VALUE) {
      prefs.edit().putInt(key, 0).apply();
    } else {
      prefs.edit().putInt(key, nextId + 1).apply();
    }

    return nextId;
  }

  public final void ensureInitialized() {
    if (!initialized) {
      prefs = context.getSharedPreferences(ID_PREFERENCES, Context.MODE_PRIVATE);
      initialized = true;
    }
  }
}
