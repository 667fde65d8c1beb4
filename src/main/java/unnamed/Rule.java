package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One line of an Adblock Plus style rule list. Request rules become a UrlRule, "@@" rules an
 * ExceptionRule; comments, element hiding and rules with unknown options give null.
 */
public abstract class Rule {

    public static final int TYPE_BLOCK = 1;
    public static final int TYPE_EXCEPTION = 2;

    /**
     * "$" followed by comma-separated options at the end of a rule.
     */
    private static final Pattern OPTIONS_PATTERN = Pattern.compile("\\$(~?[\\w-]+(?:=[^,\\s]+)?(?:,~?[\\w-]+(?:=[^,\\s]+)?)*)$");

    /**
     * The rule as written in the list.
     */
    public String text;

    public abstract int getType();

    public static Rule parse(String line) {
        if (line == null) {
            return null;
        }
        String text = line.trim();
        if (text.isEmpty() || text.startsWith("!") || text.startsWith("[") || text.contains("##")
                || text.contains("#@#") || text.contains("#?#")) {
            return null;
        }
        boolean exception = text.startsWith("@@");
        String pattern = exception ? text.substring(2) : text;
        UrlRule rule = exception ? new ExceptionRule() : new UrlRule();
        rule.text = text;
        Matcher matcher = OPTIONS_PATTERN.matcher(pattern);
        if (matcher.find()) {
            pattern = pattern.substring(0, matcher.start());
            if (!rule.parseOptions(matcher.group(1))) {
                return null;
            }
        }
        rule.pattern = pattern;
        return rule;
    }

    /**
     * "a.com|~b.a.com": the rule applies on a.com but not on b.a.com. The "" entry says whether
     * it applies on domains not listed.
     */
    static Map<String, Boolean> parseDomains(String source) {
        Map<String, Boolean> domains = new HashMap<>();
        String[] list = source.toLowerCase(Locale.ROOT).split("\\|");
        boolean hasIncludes = false;
        for (String domain : list) {
            if (domain.isEmpty()) continue;
            if (domain.startsWith("~")) {
                domains.put(domain.substring(1), false);
            } else {
                domains.put(domain, true);
                hasIncludes = true;
            }
        }
        domains.put("", !hasIncludes);
        return domains;
    }

    static HashSet<String> parseSiteKeys(String source) {
        HashSet<String> keys = new HashSet<>();
        for (String key : source.split("\\|")) {
            if (!key.isEmpty()) keys.add(key.toUpperCase(Locale.ROOT));
        }
        return keys;
    }
}
