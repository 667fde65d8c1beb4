package unnamed;

/**
 * An "@@" rule: requests it matches are let through even when a blocking rule matches them.
 */
public class ExceptionRule extends UrlRule {

    @Override
    public int getType() {
        return TYPE_EXCEPTION;
    }
}
