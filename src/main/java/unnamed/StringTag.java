/*
 * Built from a tag string but keeps no fields of its own.
 */
package unnamed;

public class StringTag {
    public StringTag(String tag) {
    }
}
