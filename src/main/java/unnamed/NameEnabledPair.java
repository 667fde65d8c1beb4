/*
 * Immutable name-and-flag pair with value equality and a matching hash code.
 */
package unnamed;

public class NameEnabledPair {
    public final boolean enabled;
    public final String name;

    public NameEnabledPair(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The classes are compared exactly, so an instance of a subclass is never equal to this
        // class.
        if (object == null || NameEnabledPair.class != object.getClass()) {
            return false;
        }
        NameEnabledPair nameEnabledPair = (NameEnabledPair)object;
        if (this.enabled != nameEnabledPair.enabled) {
            return false;
        }
        String name = this.name;
        // Two null names count as equal. Otherwise the names are compared with equals.
        return !(name != null ? !name.equals(nameEnabledPair.name) : nameEnabledPair.name != null);
    }

    public int hashCode() {
        String name = this.name;
        int nameHash = name != null ? name.hashCode() : 0;
        int enabledHash = this.enabled ? 1 : 0;
        // For name "a" (hash 97) with enabled true, the hash is 97 * 31 + 1 = 3008. A null name
        // contributes 0.
        return nameHash * 31 + enabledHash;
    }
}
