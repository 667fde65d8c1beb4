/*
 * Base class for a unit of work run through execute.
 */
package unnamed;

public abstract class Job {
    public abstract void execute();
}
