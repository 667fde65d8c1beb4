/*
 * Schedules, replaces and cancels exact AlarmManager alarms that start a service through a
 * PendingIntent built by AlarmIntents for a work spec id. Each alarm is keyed by a system id that
 * SystemIdInfoDao stores for that work spec. setAlarmForWorkSpec reuses a stored id and cancels
 * the old alarm first, or else takes a new id from JobIdManager and stores it before scheduling.
 * removeAlarm cancels the alarm and then deletes the stored id. The system id is the PendingIntent
 * request code, so setting and cancelling must use the same id to match.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class AlarmUtils {
    public static final String TAG;

    static {
        TAG = WorkLogger.tagWithPrefix("Alarms");
    }

    public static void cancelAlarm(Context context, String workSpecId, int systemId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With FLAG_NO_CREATE, getService returns null when no matching intent exists, so nothing
        // is cancelled for an id that never had an alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, systemId, AlarmIntents.create(context, workSpecId), PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null && alarmManager != null) {
            WorkLogger.get().debug(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, systemId));
            alarmManager.cancel(pendingIntent);
        }

    }

    public static void removeAlarm(Context context, WorkManagerRuntime workManager, String workSpecId) {
        SystemIdInfoDao dao = (SystemIdInfoDao) workManager.workDatabase.systemIdInfoDao();
        SystemIdInfo info = dao.getSystemIdInfo(workSpecId);
        if (info != null) {
            // The alarm is cancelled before the row is deleted, because the stored system id is
            // needed to rebuild the matching PendingIntent.
            cancelAlarm(context, workSpecId, info.systemId);
            WorkLogger.get().debug(TAG, String.format("Removing SystemIdInfo for workSpecId (%s)", workSpecId));
            dao.deleteBySpecId(workSpecId);
        }

    }

    public static void setAlarm(Context context, String workSpecId, int systemId, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_ONE_SHOT lets this intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getService(context, systemId, AlarmIntents.create(context, workSpecId), PendingIntent.FLAG_ONE_SHOT);
        if (alarmManager != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            // Type 0 is AlarmManager.RTC_WAKEUP, so triggerAtMillis is wall-clock time in
            // milliseconds.
            alarmManager.setExact(0, triggerAtMillis, pendingIntent);
        }

    }

    public static void setAlarmForWorkSpec(Context context, WorkManagerRuntime workManager, String workSpecId, long triggerAtMillis) {
        SystemIdInfoDao dao = (SystemIdInfoDao) workManager.workDatabase.systemIdInfoDao();
        SystemIdInfo info = dao.getSystemIdInfo(workSpecId);
        if (info != null) {
            cancelAlarm(context, workSpecId, info.systemId);
            setAlarm(context, workSpecId, info.systemId, triggerAtMillis);
        } else {
            // The new id is inserted before the alarm is set, so a later call for the same work
            // spec finds it and reuses it.
            int systemId = (new JobIdManager(context)).nextAlarmManagerId();
            dao.insert(new SystemIdInfo(workSpecId, systemId));
            setAlarm(context, workSpecId, systemId, triggerAtMillis);
        }

    }
}
