/*
 * Supplies the SQL and the parameter binding for storing SystemIdInfo rows. work_spec_id goes to
 * placeholder 1 and system_id to placeholder 2, and a row that conflicts on a key is replaced.
 */
package unnamed;

public class SystemIdInfoInsertionAdapter extends ValueHandler {

    public SystemIdInfoInsertionAdapter(on systemIdInfoDao,
                                        SqlDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `SystemIdInfo`(`work_spec_id`,`system_id`) VALUES (?,?)";
    }

    @Override
    public void bind(SqlStatement statement,
                     Object value) {
        SystemIdInfo info = (SystemIdInfo) value;
        // A null id is bound as SQL NULL instead of being passed to bindString.
        if (info.workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, info.workSpecId);
        }
        statement.bindLong(2, info.systemId);
    }
}
