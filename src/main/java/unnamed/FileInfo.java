/*
 * Mutable holder of a file's path, name and selection flag.
 */
package unnamed;

public class FileInfo {
    public String path;
    public String name;
    public boolean selected;
}
