/*
 * On every open of the database, one transaction resets rows in state 1 to state 0 with
 * schedule_requested_at -1, then runs the prune statement from WorkDatabase.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class ResetRunningWorkMigration extends RoomDb.Callback {
        @Override
        public void onOpen(SqlDatabase database) {
            FrameworkSqlDatabase db = (FrameworkSqlDatabase) database;

            db.database.beginTransaction();
            try {
                String unfinishedClause = "UPDATE workspec SET state=0, schedule_requested_at=-1 WHERE state=1";
                db.database.execSQL(unfinishedClause);

                String enqueueClause = WorkDatabase.getPruneSQL();
                db.database.execSQL(enqueueClause);

                // Without this mark, endTransaction rolls both statements back.
                db.database.setTransactionSuccessful();
            } finally {
                db.database.endTransaction();
            }
       }
}
