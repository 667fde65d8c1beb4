/*
 * Wraps a BrowserPage as a Delegatable, holding it in a final field.
 */
package unnamed;

public class Delegator implements Delegatable {

    public final BrowserPage delegate;

    public Delegator(BrowserPage page) {
        delegate = page;
    }
}
