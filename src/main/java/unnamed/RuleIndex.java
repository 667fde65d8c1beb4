/*
 * Files URL filter rules under one keyword each and later finds a rule that matches a request.
 * addRule picks a keyword from the rule's pattern and records it in both maps, so a rule is
 * indexed once. matchRule looks only at the rules under the token the caller supplies. It drops
 * rules whose type mask, third-party flag, resource type or domain don't fit, then turns the
 * filter pattern into a regex, caches it on the rule and returns the first rule whose regex is
 * found in the URL.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleIndex {
	/**
	 * Maps each token to the rules filed under it; rules whose pattern yields no token go under
	 * the empty-string key.
	 */
	public HashMap<String, List<UrlRule>> rulesByToken;
    /**
     * Reverse map from rule to its token; addRule checks it so a rule that is already equal to an
     * indexed one is not added twice.
     */
    public HashMap<Rule, String> tokenByRule;

    public RuleIndex() {
        rulesByToken = new HashMap<String, List<UrlRule>>();
        tokenByRule = new HashMap<Rule, String>();
    }

    public void addRule(UrlRule rule) {
        if (tokenByRule.containsKey(rule)) {
            return;
        }

        String token = "";
        if (rule.pattern != null) {
            String pattern = rule.pattern.toLowerCase();
            // A token is three or more letters, digits or % after a character that is none of
            // those nor *, and it must be followed by such a separator. For "||example.com/ads^"
            // this finds "|example", ".com" and "/ads"; text next to a * or at the very start is
            // never picked.
            List<String> tokens = RegexUtils.findAll("[^a-z0-9%*][a-z0-9%]{3,}(?=[^a-z0-9%*])", pattern);

            if (!tokens.isEmpty()) {
                // The large starting count means the first token always wins the first comparison.
                int minCount = 0xFFFFFF, minLength = 0;
                HashMap<String, List<UrlRule>> map = rulesByToken;

                for (int i = 0, len = tokens.size(); i < len; i++) {
                    // Strip leading separator
                    String t = tokens.get(i).substring(1);
                    List<UrlRule> rules = map.get(t);
                    int count = rules == null ? 0 : rules.size();
                    // Fewest rules already filed wins, and on a tie the longer token wins: if
                    // "example" has 2 rules and "ads" 0, "ads" is picked; if both have 0,
                    // "example" is.
                    if (count < minCount || (count == minCount && t.length() > minLength)) {
                        token = t;
                        minCount = count;
                        minLength = t.length();
                    }
                }
            }
        }

        List<UrlRule> list = rulesByToken.get(token);
        if (list == null) {
            list = new ArrayList<UrlRule>();
            list.add(rule);
            rulesByToken.put(token, list);
        } else if (list.size() == 1) {
            list.add(rule);
            rulesByToken.put(token, list);
        } else {
            list.add(rule);
        }
        tokenByRule.put(rule, token);
    }
    
    // 确定旧规则是否会匹配该url
    // url：请求网址 resourceType：资源种类，如stylesheet,image及script等 typeMask：资源类型位（0A、08、06、02等）
    // domain：文档域 thirdParty:是否跨站 token：url的keywords确定出来的keyword，单词 checkResourceType：是否检查资源种类
    public UrlRule matchRule(String token, String url, int typeMask, String domain, boolean thirdParty, String resourceType,
                             boolean checkResourceType) {
        List<UrlRule> rules = rulesByToken.get(token);
        if (rules == null) {
            return null;
        }
        for (int i = 0; i < rules.size(); i++) {
            UrlRule rule = rules.get(i);
            boolean matched = false;
            if (checkResourceType) {
                // 检查资源种类
                boolean noNeedResourceTypes = (rule.resourceTypes == null || rule.resourceTypes.size() <= 0);
                // True when there is no domain list or its empty-string entry is true.
                boolean noNeedDoMains = rule.domains == null || rule.domains.get("");
                // With checkResourceType set, a non-exception rule that limits neither resource
                // types nor domains is skipped.
                if (noNeedResourceTypes && noNeedDoMains && !(rule instanceof ExceptionRule)) { // 不需要指定子资源类型和文档域 且不是例外规则，则该公共规则不会起作用
                    continue;
                }
            }
            // The rule's option bits must share at least one bit with the request's type mask.
            if ((typeMask & rule.options) == 0) {
                continue;
            }
            // A null thirdParty means the rule applies to both same-site and cross-site requests.
            if (rule.thirdParty != null && rule.thirdParty != thirdParty) {
                continue;
            }

            // 该分支判断资源种类是不是规则处理的目标
            if (rule.resourceTypes != null &&
                (TextUtils.isEmpty(resourceType) || !rule.resourceTypes.contains(resourceType.toUpperCase()))) {
            	continue;
            }
            if (rule.domains != null) {
                if (!TextUtils.isEmpty(domain)) {
                    // Trailing dots are removed and case is folded before the walk up the domain
                    // levels.
                    String host = domain.replaceFirst("\\.+$", "");
                    host = host.toLowerCase();
                    // "a.b.example.com" tries "a.b.example.com", "b.example.com", "example.com"
                    // and "com", then the empty-string entry; the first entry found decides, so a
                    // specific false beats a broader true.
                    while (true) {
                        // try the current level
                        Boolean value = rule.domains.get(host);
                        // we have a match!
                        if (value != null) {
                            matched = value;
                            break;
                        }
                        // no match try higher level
                        int i1 = host.indexOf(".");
                        if (i1 < 0) { // no dot? prevent endless loop
                            matched = rule.domains.get("");
                            break;
                        }
                        host = host.substring(i1 + 1);
                    }
                } else {
                    // With no document domain, the empty-string entry alone decides.
                    Boolean value = rule.domains.get("");
                    matched = value;
                }
            } else {
                matched = true;
            }
            if (!matched) {
                continue;
            }

            String pattern = rule.pattern;
            boolean redirect = rule.redirect != null;
            // Runs of * collapse to one; for rules without a redirect, a leading or trailing * is
            // dropped because find already matches anywhere.
            pattern = pattern.replaceAll("\\*+", "*");
            if (!redirect) {
                if (pattern.startsWith("*")) {
                    pattern = pattern.substring(1);
                }
                if (pattern.endsWith("*")) {
                    pattern = pattern.substring(0, pattern.length() - 1);
                }
            }
            pattern = pattern.replaceFirst("\\^\\|$", "^");
            // Escape every non-word character of the filter pattern
            Matcher matcher = Pattern.compile("\\W").matcher(pattern);
            // If no non-word character is found, lastEnd stays 0 and the pattern is left as it
            // was.
            int lastEnd = 0;
            String s = "";
            while (matcher.find()) {
                matcher.group();
                int start = matcher.start();
                int end = matcher.end();
                String symbol = pattern.substring(start, end);
                if (start > lastEnd) {
                    s = s + pattern.substring(lastEnd, start);
                }
                s = s + "\\" + symbol;
                lastEnd = end;
            }
            if (lastEnd != 0) {
                pattern = s + pattern.substring(lastEnd, pattern.length());
            }
            // Translate the filter wildcards, separators and anchors into regex syntax
            pattern = pattern.replace("\\*", ".*");
            // The separator ^ becomes any character outside letters, digits and _-.% or the end of
            // the URL.
            pattern = pattern.replace("\\^", "(?:[\\x00-\\x24\\x26-\\x2C\\x2F\\x3A-\\x40\\x5B-\\x5E\\x60\\x7B-\\x7F]|$)");
            // Leading || is handled before a single leading |, so that it becomes a scheme,
            // slashes and an optional subdomain prefix rather than a plain start anchor.
            pattern = pattern.replaceAll("^\\\\\\|\\\\\\|", "^[\\\\w\\\\-]+:\\\\/+(?!\\\\/)(?:[^\\\\/]+\\\\.)?");
            pattern = pattern.replaceAll("^\\\\\\|", "^");
            // A trailing | anchors the match to the end of the URL.
            pattern = pattern.replaceAll("\\\\\\|$", "\\$");
            // The regex is rebuilt on every call and replaces whatever compiledPattern the rule
            // held.
            if(rule.matchCase) 
                rule.compiledPattern = Pattern.compile(pattern);
            else 
                rule.compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            // find, not matches, so an unanchored pattern may occur anywhere in the URL.
            boolean isFind = rule.compiledPattern.matcher(url).find();
            if (!isFind) {
                continue;
            }
            // Rules are tried in the order they were added; null is returned when none passes.
            return rule;
        }
        return null;
    }
}
