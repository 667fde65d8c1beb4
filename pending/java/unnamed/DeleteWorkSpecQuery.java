/*
 * Supplies the parameterized SQL that deletes the workspec row whose id is bound to its single
 * placeholder.
 */
package unnamed;

public class DeleteWorkSpecQuery extends SharedStatement {
    public DeleteWorkSpecQuery(WorkSpecDao dao, Database database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM workspec WHERE id=?";
    }
}
