/*
 * Reads a length as a long from a ReadRequest; the read can fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface LengthReader {
    long readLength(ReadRequest stream) throws IOException;
}
