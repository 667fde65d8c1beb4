package unnamed;

/**
 * What the error page is handed to reach the browser page (see Delegator).
 */
public interface Delegatable {
}
