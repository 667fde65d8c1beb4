package unnamed;

import java.util.List;
import java.util.Locale;

/**
 * All loaded rules: blocking rules and exception rules, each indexed by keyword. An exception
 * rule that matches a request wins over any blocking rule.
 */
public class RuleStore {

    public static final RuleStore INSTANCE = new RuleStore();

    public final RuleIndex blockingRules = new RuleIndex();
    public final RuleIndex exceptionRules = new RuleIndex();

    public synchronized void addRule(UrlRule rule) {
        (rule instanceof ExceptionRule ? exceptionRules : blockingRules).addRule(rule);
    }

    /**
     * The rule deciding the request, or null when none matches. Each keyword of the url (three or
     * more letters or digits) picks the rules filed under it, and the empty keyword the rest.
     *
     * @param docDomain host of the document making the request
     * @param siteKey   checked against the rules' $sitekey lists
     * @param specificOnly skip blocking rules that apply on every domain
     */
    public Rule match(String url, int typeMask, String docDomain, boolean thirdParty, String siteKey,
                      boolean specificOnly) {
        List<String> keywords = RegexUtils.findAll("[a-z0-9%]{3,}", url.toLowerCase(Locale.ROOT));
        keywords.add("");
        UrlRule blocking = null;
        for (String keyword : keywords) {
            UrlRule exception = exceptionRules.matchRule(keyword, url, typeMask, docDomain, thirdParty, siteKey, false);
            if (exception != null) {
                return exception;
            }
            if (blocking == null) {
                blocking = blockingRules.matchRule(keyword, url, typeMask, docDomain, thirdParty, siteKey, specificOnly);
            }
        }
        return blocking;
    }
}
