package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * A rule that blocks the requests its pattern matches, e.g. "||ads.example.com^$script".
 */
public class UrlRule extends Rule {

    /**
     * The bit of each request kind in a rule's options, keyed by FilterEngine.ContentType name.
     */
    public static final Map<String, Integer> OPTIONS;

    static {
        Map<String, Integer> options = new HashMap<>();
        options.put("OTHER", 1);
        options.put("SCRIPT", 2);
        options.put("IMAGE", 4);
        options.put("STYLESHEET", 8);
        options.put("OBJECT", 16);
        options.put("SUBDOCUMENT", 32);
        options.put("DOCUMENT", 64);
        options.put("WEBSOCKET", 128);
        options.put("WEBRTC", 256);
        options.put("PING", 1024);
        options.put("XMLHTTPREQUEST", 2048);
        options.put("OBJECT_SUBREQUEST", 4096);
        options.put("MEDIA", 16384);
        options.put("FONT", 32768);
        options.put("POPUP", 0x10000000);
        options.put("GENERICBLOCK", 0x20000000);
        options.put("ELEMHIDE", 0x40000000);
        options.put("GENERICHIDE", 0x80000000);
        OPTIONS = Collections.unmodifiableMap(options);
    }

    /**
     * The kinds a rule without type options applies to: all but documents, pop-ups and the
     * page-wide kinds.
     */
    public static final int DEFAULT_OPTIONS = 0x7FFFFFFF & ~(64 | 0x10000000 | 0x20000000 | 0x40000000);

    /**
     * The rule's address pattern, without "@@" and options.
     */
    public String pattern;
    /**
     * The site keys ($sitekey=) the rule is limited to, upper case; null for any.
     */
    public Set<String> resourceTypes;
    /**
     * The domains ($domain=) the rule is limited to or excluded from; null for any.
     */
    public Map<String, Boolean> domains;
    public int options = DEFAULT_OPTIONS;
    /**
     * True for third-party requests only, false for first-party only, null for both.
     */
    public Boolean thirdParty;
    public String redirect;
    public boolean matchCase;
    public Pattern compiledPattern;

    @Override
    public int getType() {
        return TYPE_BLOCK;
    }

    /**
     * False for an option this engine does not know, which makes the whole rule invalid.
     */
    boolean parseOptions(String source) {
        boolean typeGiven = false;
        for (String option : source.split(",")) {
            String value = null;
            int separator = option.indexOf('=');
            if (separator >= 0) {
                value = option.substring(separator + 1);
                option = option.substring(0, separator);
            }
            String name = option.toUpperCase(Locale.ROOT).replace('-', '_');
            boolean inverse = name.startsWith("~");
            if (inverse) name = name.substring(1);
            Integer bit = OPTIONS.get(name);
            if (bit != null) {
                if (inverse) {
                    options &= ~bit;
                } else {
                    if (!typeGiven) options = 0;
                    typeGiven = true;
                    options |= bit;
                }
            } else if (name.equals("MATCH_CASE")) {
                matchCase = !inverse;
            } else if (name.equals("THIRD_PARTY")) {
                thirdParty = !inverse;
            } else if (name.equals("DOMAIN") && value != null) {
                domains = parseDomains(value);
            } else if (name.equals("SITEKEY") && value != null) {
                resourceTypes = parseSiteKeys(value);
            } else if ((name.equals("REWRITE") || name.equals("REDIRECT")) && value != null) {
                redirect = value;
            } else if (!name.equals("COLLAPSE")) {
                return false;
            }
        }
        return true;
    }
}
