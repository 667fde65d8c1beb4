/*
 * Plain mutable holder for a storage path, its state string and whether it is removable; toString
 * prints all three fields on one line.
 */
package unnamed;

public class SdCardInfo {
    public String path;
    public String state;
    public boolean isRemovable;

    public SdCardInfo(String path, String state, boolean isRemovable) {
        this.path = path;
        this.state = state;
        this.isRemovable = isRemovable;
    }

    @Override
    public String toString() {
        return "SDCardInfo {" +
                "path = " + path +
                ", state = " + state +
                ", isRemovable = " + isRemovable +
                '}';
    }
}
