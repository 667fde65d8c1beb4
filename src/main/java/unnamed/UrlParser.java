package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A web address split into scheme, host, port and the rest (url: path, query and fragment), put
 * back together by toString. A missing scheme is taken as http.
 */
public class UrlParser {
    private static final Pattern ADDRESS = Pattern.compile(
            "(?:([a-zA-Z][a-zA-Z0-9+.-]*)://)?(?:([^@/?#]*)@)?([^:/?#]*)(?::(\\d*))?(.*)", Pattern.DOTALL);

    public String scheme;
    public String authInfo;
    public String host;
    public int port = -1;
    public String url;

    public UrlParser(String address) {
        Matcher m = ADDRESS.matcher(address.trim());
        if (!m.matches() || m.group(3).isEmpty()) {
            throw new IllegalArgumentException("Bad address: " + address);
        }
        scheme = m.group(1) == null ? "http" : m.group(1).toLowerCase();
        authInfo = m.group(2);
        host = m.group(3).toLowerCase();
        if (m.group(4) != null && !m.group(4).isEmpty()) {
            port = Integer.parseInt(m.group(4));
        }
        url = m.group(5).isEmpty() ? "/" : m.group(5);
    }

    @Override
    public String toString() {
        return scheme + "://" + (authInfo == null ? "" : authInfo + "@") + host + (port == -1 ? "" : ":" + port) + url;
    }
}
