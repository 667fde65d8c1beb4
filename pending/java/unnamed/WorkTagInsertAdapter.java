/*
 * Binds WorkTag objects to an insert statement that adds a tag for a work spec id.
 */
package unnamed;

public class WorkTagInsertAdapter extends ValueHandler {
    public WorkTagInsertAdapter(WorkTagDao database, AppDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a constraint instead of failing the
        // statement.
        return "INSERT OR IGNORE INTO `WorkTag`(`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    public void accept(SqlStatement statement, Object o) {
        WorkTag workTag = (WorkTag) o;
        String tag = workTag.tag;
        // Placeholders are 1-based. A null field is bound as SQL NULL instead of being passed to
        // bindString.
        if (tag == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tag);
        }
        String workSpecId = workTag.workSpecId;
        if (workSpecId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, workSpecId);
        }
    }
}
