/*
 * Supplies the SQL that deletes every SystemIdInfo row whose work_spec_id equals the single bound
 * parameter.
 */
package unnamed;

public class DeleteSystemIdInfoQuery extends SqlStatement {
    public DeleteSystemIdInfoQuery(SystemIdInfoDao systemIdInfoDao_Impl, Database database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM SystemIdInfo where work_spec_id=?";
    }
}
