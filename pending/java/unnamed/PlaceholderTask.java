/*
 * Subclass of BaseTask that adds no fields or methods of its own.
 */
package unnamed;

public class PlaceholderTask extends BaseTask {
}
