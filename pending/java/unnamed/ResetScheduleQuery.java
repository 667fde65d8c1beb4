/*
 * Provides a shared SQL statement that sets schedule_requested_at to -1 on every workspec row
 * whose state is not 2, 3 or 5.
 */
package unnamed;

public class ResetScheduleQuery extends SharedStatement {
    public ResetScheduleQuery(WorkSpecDao workManager, AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String createQuery() {
        return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
    }
}
