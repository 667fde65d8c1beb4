package unnamed;

import java.io.IOException;

/**
 * A checked IOException whose message puts the free space before the required space.
 */
public class InsufficientSpaceException extends IOException {
    public InsufficientSpaceException(long requireSpace, long freeSpace) {
        super("There is Free space less than Require space: " + freeSpace + " < " + requireSpace);
    }
}
