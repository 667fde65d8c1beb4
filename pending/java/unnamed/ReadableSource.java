/*
 * Byte source read into a DataBuffer; its close declares no checked IOException.
 */
package unnamed;

import java.io.Closeable;

public interface ReadableSource extends Closeable {
    @Override
    void close();

    long read(DataBuffer sink, long byteCount);

    IoTimeout timeout();
}
