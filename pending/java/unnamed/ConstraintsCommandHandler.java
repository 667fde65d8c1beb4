/*
 * Holds the context, start id and dispatcher it is given, and builds one WorkConstraintsTracker
 * for that context, with a null second argument, when constructed.
 */
package unnamed;

import android.content.Context;

public class ConstraintsCommandHandler {
    public final Context context;
    public final int startId;
    public final SystemAlarmDispatcher dispatcher;
    public final WorkConstraintsTracker workConstraintsTracker;

    /**
     * Log tag built once and shared by all instances.
     */
    public static final String TAG = Logger5.createTag("ConstraintsCmdHandler");

    public ConstraintsCommandHandler(Context context, int startId, SystemAlarmDispatcher dispatcher) {
        this.context = context;
        this.startId = startId;
        this.dispatcher = dispatcher;
        this.workConstraintsTracker = new WorkConstraintsTracker(this.context, null);
    }
}
