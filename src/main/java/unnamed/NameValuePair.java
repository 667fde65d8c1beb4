/*
 * Holds a mutable name and value; the one-argument constructor leaves the value null.
 */
package unnamed;

public class NameValuePair {
    public String name;
    public String value;

    public NameValuePair(String name) {
        this.name = name;
    }

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
