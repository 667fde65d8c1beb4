/*
 * Mutable event record. Its kind is fixed at construction, and value, name and count are filled
 * later by set, which replaces all three at once.
 */
package unnamed;

public class EventData {
    public int kind;
    public String value;
    public String name;
    public int count;

    public EventData(int kind) {
        this.kind = kind;
    }

    public void set(String value, String name, int count) {
        this.value = value;
        this.name = name;
        this.count = count;
    }
}
