/*
 * Supplies the SQL that adds one to the run_attempt_count of the workspec row whose id is bound to
 * the parameter.
 */
package unnamed;

public class IncrementRunAttemptQuery extends da {
    public IncrementRunAttemptQuery(WorkSpecDaoWrapper workSpecDaoWrapper, aa query) {
        super(query);
    }

    @Override
    public String c() {
        return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
    }
}
