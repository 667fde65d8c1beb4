/*
 * Abstract unit of work; subclasses supply run().
 */
package unnamed;

public abstract class Action {
    public abstract void run();
}
