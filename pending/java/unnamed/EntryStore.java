/*
 * Declares a store of BreakpointInfo records tied to download tasks. Records are reached by task,
 * by integer id or by position. The store supports adding, removing, invalidating, locking checks
 * and per-block writes. write is the only member declared to throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface EntryStore {

    BreakpointInfo put(DownloadTask task, BreakpointInfo info);

    void onError(int id, DownloadStatus status, Exception realCause);

    int indexOf(DownloadTask task);

    BreakpointInfo getAt(int position);

    boolean isActive(int id);

    BreakpointInfo get(int id);

    void remove(int id);

    BreakpointInfo get2(DownloadTask task);

    boolean isEmpty();

    boolean hasIndex(int index);

    boolean contains(BreakpointInfo info);

    void write(BreakpointInfo info, int blockIndex, long cacheSize) throws
            IOException;

    boolean isLocked(int identifier);

    String resolveKey(String url);

    void invalidate(int id);
}
