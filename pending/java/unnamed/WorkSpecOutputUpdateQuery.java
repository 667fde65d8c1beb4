/*
 * Supplies the SQL that sets a workspec row's output by its id; the queries argument is not kept.
 */
package unnamed;

public class WorkSpecOutputUpdateQuery extends SqlStatement {
    public WorkSpecOutputUpdateQuery(WorkSpecQueries queries, SqlDatabase database) {
        super(database);
    }

    @Override
    public String getQuery() {
        return "UPDATE workspec SET output=? WHERE id=?";
    }
}
