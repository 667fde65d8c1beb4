/*
 * Pairs a name with an on/off state held in two mutable fields.
 */
package unnamed;

public class NamedFlag {
  public String  name;
  public boolean enabled;

  public NamedFlag(String name, boolean enabled) {
    this.name = name;
    this.enabled = enabled;
  }
}
