/*
 * Reads and writes SystemIdInfo rows, which pair a work_spec_id with an integer system_id, through
 * the Database. Insert and delete run inside a transaction and reuse statements owned by the
 * insertion adapter and the delete query; after a successful run the shared statement is unlocked
 * for reuse, and on failure it goes to release before the error is rethrown. The lookup binds its
 * argument into a pooled query, returns the first matching row or null, and closes the cursor and
 * releases the query on every path.
 */
package unnamed;

import android.database.Cursor;

public class SystemIdInfoDao implements SystemIdInfoStore {

    public final Database database;

    public final ValueHandler insertStatement;

    public final SharedStatement deleteStatement;

    public SystemIdInfoDao(Database roomDatabase) {
        this.database = roomDatabase;
        this.insertStatement = new SystemIdInfoInsertionAdapter(this, roomDatabase);
        this.deleteStatement = new DeleteSystemIdInfoQuery(this, roomDatabase);
    }

    public void insert(SystemIdInfoRecord systemIdInfo) {
        this.database.beginTransaction();

        try {
            ValueHandler insertStatement1 = this.insertStatement;
            // acquire hands back a statement that stays taken until released or unlocked, so each
            // exit path must give it back.
            SqlStatement statement = insertStatement1.acquire();

            try {
                insertStatement1.accept(statement, systemIdInfo);
                ((AndroidSqlStatement) statement).delegate.executeInsert();
            } catch (Throwable runtimeException) {
                insertStatement1.release(statement);
                throw runtimeException;
            }

            // frees the shared statement for the next caller
            if (statement == insertStatement1.statement) {
                insertStatement1.lock.set(false);
            }
            // Marked successful only after the insert ran, so when executeInsert throws,
            // endTransaction in the finally block sees a transaction not marked successful.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    public void deleteBySpecId(String specId) {

        // Acquired before the transaction begins; a null specId is bound as SQL NULL, which no row
        // matches under =.
        SqlStatement statement = deleteStatement.acquire();

        this.database.beginTransaction();

        try {
            try {
                if (specId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, specId);
                }

                AndroidSqlStatement sqlStatement = (AndroidSqlStatement) statement;
                sqlStatement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } catch (Throwable e) {
                // The transaction is ended here on failure and after the inner try on success, so
                // each path ends it exactly once.
                this.database.endTransaction();
                deleteStatement.release(statement);
                throw e;
            }

            this.database.endTransaction();
            // frees the shared statement for the next caller
            if (statement == deleteStatement.statement) {
                deleteStatement.lock.set(false);
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass through rethrow unchanged and undeclared.
            throw SystemIdInfoDao.rethrow(thrown);
        }
    }


    public SystemIdInfoRecord getSystemIdInfo(String specId) {
        QueryStatement query = QueryStatement.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=?", 1);
        if (specId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, specId);
        }

        SystemIdInfoRecord systemIdInfo = null;

        Cursor cursor = this.database.query(query);

        try {
            int workSpecIdIndex = cursor.getColumnIndexOrThrow("work_spec_id");
            int systemIdIndex = cursor.getColumnIndexOrThrow("system_id");
            // Only the first row is read; with no row the method returns null.
            if (cursor.moveToFirst()) {
                String workSpecId = cursor.getString(workSpecIdIndex);
                int systemId = cursor.getInt(systemIdIndex);
                systemIdInfo = new SystemIdInfoRecord(workSpecId, systemId);
            }
        } finally {
            cursor.close();
            query.release();
        }

        return systemIdInfo;
    }


    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw rethrow(t) so the compiler treats
        // that path as ending.
        throw (T) throwable;
    }
}
