/*
 * Static URL string helpers: extracting a host through a one-entry cache, testing whether a host
 * lies outside a domain's zone, counting substring occurrences and turning typed text into a
 * loadable address. domainMatches treats IPv6, dotted, hex and decimal IP literals as they stand
 * and reduces other names to their registrable part through the DomainSuffixes table before
 * comparing.
 */
package unnamed;

import android.text.TextUtils;

import java.net.IDN;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {
    public static Pattern ipv4Pattern = Pattern.compile(
            "^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?|0x[0-9a-f][0-9a-f]?|0[0-7]{3})\\.){3}"
                    + "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?|0x[0-9a-f][0-9a-f]?|0[0-7]{3})$",
            Pattern.CASE_INSENSITIVE);
    public static Pattern hexIpPattern = Pattern.compile("^0x([0-9a-f]{8})$",
            Pattern.CASE_INSENSITIVE);
    public static Pattern decimalPattern = Pattern.compile("^[0-9]+$");
    public static Pattern ipv4SuffixPattern = Pattern.compile(
            "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}"
                    + "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
    public static Pattern nonHexPattern = Pattern.compile("([^0-9a-f:])",
            Pattern.CASE_INSENSITIVE);
    public static Pattern badIpv6Pattern = Pattern.compile(
            "([0-9a-f]{5,}|:{3,}|[^:]:$|^:[^:]$)", Pattern.CASE_INSENSITIVE);
    /**
     * A single-entry cache shared by all callers: the last URL looked up and the host found for
     * it.
     */
    public static String lastUrl = "";
    public static String lastHost = "";

    public static String extractHost(final String url) {
        // An empty URL never hits the cache; a URL that fails to parse or has no host yields an
        // empty host.
        if (!TextUtils.isEmpty(url) && url.equals(lastUrl)) {
            return lastHost;
        }

        String tmpHost = "";
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if (host != null) {
                tmpHost = host;
            }
        } catch (URISyntaxException e) {
            // ignored
        }
        lastUrl = url;
        lastHost = tmpHost;
        return tmpHost;
    }

    /**
     * Returns true when the host is not the domain and not a subdomain of it; e.g. "a.example.com"
     * against "example.com" returns false.
     */
    public static boolean domainMatches(String urlHost, String domainZone) {
        String host = urlHost.replaceFirst("\\.+$", "");
        String domain = domainZone.replaceFirst("\\.+$", "");
        domain = domain.replaceFirst("\\.+$", "");

        boolean isIpv6 = false;
        boolean ipv6Rejected = false;
        String ipv6Candidate = domain;
        int extraColons = 0;
        // An embedded IPv4 tail is rewritten as colon-separated groups before the IPv6 checks.
        String extractedIpv4Block = RegexUtils.findMatch(ipv4SuffixPattern.toString(), domain);
        if (extractedIpv4Block != null) {
            String[] elements = extractedIpv4Block.split("\\.");
            boolean hasLeadingZero = false;
            // A part with a leading zero, such as "010", rules out reading the domain as IPv6.
            for (int i = 0; i < 4; i++) {
                Pattern p = Pattern.compile("^0[0-9]+");
                Matcher m = p.matcher(elements[i]);
                if (m.matches()) {
                    hasLeadingZero = true;
                    break;
                }
            }
            if (!hasLeadingZero) {
                String ipv6Base = domain.replaceFirst(ipv4SuffixPattern.toString(), "");
                if (!Pattern.compile("[0-9]$").matcher(ipv6Base).matches()) {
                    StringBuilder builder = new StringBuilder(ipv6Base);
                    String ipv4Rewrite = TextUtils.join(":", elements);
                    ipv6Candidate = builder.append(ipv4Rewrite).toString();
                    // The four dotted parts become four colon groups where an address counts them
                    // as two, adding two colons to each allowed colon count.
                    extraColons = 2;
                } else {
                    ipv6Rejected = true;
                }
            } else {
                ipv6Rejected = true;
            }
        }

        if (!ipv6Rejected && !nonHexPattern.matcher(ipv6Candidate).matches()
                && !badIpv6Pattern.matcher(ipv6Candidate).matches()) {
            String sameColons = "::";
            int doubleColonCount = countOccurrences(ipv6Candidate, sameColons);
            // One "::" allows up to eight colons plus the extra; no "::" needs exactly seven; e.g.
            // "fe80::1" has one "::" and two colons, so it counts as IPv6.
            if (doubleColonCount == 1 && countOccurrences(ipv6Candidate, ":") <= extraColons + 8) {
                isIpv6 = true;
            } else if (doubleColonCount == 0 && countOccurrences(ipv6Candidate, ":") == extraColons + 7) {
                isIpv6 = true;
            }
        }

        // IP literals skip the suffix reduction and are compared as written.
        if (!(isIpv6 || ipv4Pattern.matcher(domain).matches() || hexIpPattern.matcher(domain).matches() || decimalPattern.matcher(domain).matches())) {
            // Punycode labels are converted to Unicode before the suffix lookup
            if (domain.indexOf("xn--") >= 0) {
                domain = IDN.toUnicode(domain);
                host = IDN.toUnicode(host);
            }
            Stack<String> tailStack = new Stack<>();
            int dotPos = domain.indexOf('.');
            // E.g. if the table mapped "com" to 1, "a.b.example.com" would push "a", "b" and
            // "example", find "com", pop "example" and stop at "example.com".
            while (true) {
                // Leading labels are stripped until a known suffix is found; its value tells how many to put back
                Integer wildcards = DomainSuffixes.labelCounts.get(domain);
                int numWildcards;
                if (wildcards != null) {
                    numWildcards = wildcards.intValue();
                } else if (dotPos >= 0) {
                    tailStack.add(domain.substring(0, dotPos));
                    domain = domain.substring(dotPos + 1);
                    dotPos = domain.indexOf('.');
                    continue;
                } else {
                    // With no table entry and no dot left, one stripped label is put back.
                    numWildcards = 1;
                }
                while (numWildcards > 0 && tailStack.size() > 0) {
                    domain = tailStack.pop() + "." + domain;
                    numWildcards--;
                }
                break;
            }
        }

        boolean hostDomainMatched = false;
        // A longer host must end with "." plus the domain, so "badexample.com" does not match
        // "example.com" while "a.example.com" does.
        if (host.length() > domain.length()) {
            hostDomainMatched = host.substring(host.length() - domain.length() - 1).equals("." + domain);
        } else {
            hostDomainMatched = host.equals(domain);
        }
        return !hostDomainMatched;
    }

    public static int countOccurrences(String string, String substring) {
        // The substring is used as a regular expression by replaceAll; e.g. "a::b" with "::" gives
        // (4 − 2) / 2 = 1.
        return (string.length() - string.replaceAll(substring, "").length()) / substring.length();
    }

    /**
     * Typed text as a loadable address: trimmed, with http:// in front when it names no scheme.
     */
    public static String fixUrl(String url) {
        String trimmed = url.trim();
        if (trimmed.matches("(?s)^[a-zA-Z][a-zA-Z0-9+.-]*:.*") && !trimmed.matches("(?s)^[^:/]+:[0-9]+(/.*)?$")) {
            return trimmed;
        }
        return "http://" + trimmed;
    }

    /** The address with its scheme in lower case. */
    public static String normalizeUrl(String url) {
        // normalizeScheme lowers only the scheme's case; the rest of the address is left as it
        // was.
        return android.net.Uri.parse(url).normalizeScheme().toString();
    }
}
