/*
 * Reports whether a string is null, or empty once trim strips its leading and trailing whitespace.
 */
package unnamed;

import java.util.regex.Pattern;

public class StringUtils {
  static {
    Pattern.compile("\\$\\{(.*?)\\}");
  }

  public static boolean isBlank(String str) {
    return (str == null || str.trim().isEmpty());
  }
}
