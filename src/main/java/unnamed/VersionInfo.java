/*
 * Class constructed from a name, a version code and a minimum version code.
 */
package unnamed;

public class VersionInfo {
    public VersionInfo(String name, int versionCode, int minVersionCode) {
    }
}
