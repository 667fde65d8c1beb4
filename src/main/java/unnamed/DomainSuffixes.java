package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Public suffixes under which sites register their names, with how many labels a site's base
 * domain adds to them: "co.uk" 1 makes "news.example.co.uk" belong to "example.co.uk". A suffix
 * not listed counts as one label, so "a.example.com" belongs to "example.com".
 */
public class DomainSuffixes {

    public static final Map<String, Integer> labelCounts = new HashMap<>();

    static {
        String[] suffixes = {
                "com", "net", "org", "edu", "gov", "info", "io",
                "co.uk", "org.uk", "ac.uk", "gov.uk", "com.au", "net.au", "org.au", "co.nz", "co.jp", "ne.jp",
                "or.jp", "co.kr", "or.kr", "com.cn", "net.cn", "org.cn", "com.tw", "org.tw", "com.hk",
                "com.sg", "com.my", "co.th", "in.th", "or.th", "go.th", "ac.th", "co.id", "or.id", "web.id",
                "com.vn", "net.vn", "com.br", "com.mx", "com.ar", "co.in", "co.za", "com.tr", "com.ph",
                "blogspot.com", "github.io", "appspot.com", "cloudfront.net"
        };
        for (String suffix : suffixes) {
            labelCounts.put(suffix, 1);
        }
    }
}
