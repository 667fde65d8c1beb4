/*
 * Plain holder of a flags int and five optional strings; the one-argument constructor sets only
 * flags.
 */
package unnamed;

public class ContentInfo {
    public int flags;

    public String extra;
    public String key;
    public String value;
    public String tag;
    public String label;

    public ContentInfo() {}

    public ContentInfo(int flags) {
        this.flags = flags;
    }
}
