/*
 * Shared statement subclass whose accept applies a T to a SqlStatement target.
 */
package unnamed;

public abstract class ValueHandler<T> extends SharedStatement {
    public ValueHandler(Database database) {
        super(database);
    }
    public abstract void accept(SqlStatement target, T param);
}
