/*
 * Implements the entry store by forwarding most calls to one shared SQLiteStoreCore held in a
 * public field. Lookups (get, resolveKey, isActive) read that core's in-memory collections
 * infoMap, keyMap and activeIds directly, without calling a method on it. Writes and state changes
 * (put, onError, createInfo, remove, update, invalidate) call the core first. The write path
 * checks that the caller holds the same instance the core stores before it adds progress to a
 * block.
 */
package com.ralrilor.app.common.download.core.breakpoint;

import java.io.IOException;

import unnamed.BreakpointInfo;
import unnamed.DownloadStatus;
import unnamed.DownloadTask;
import unnamed.EntryStore;
import unnamed.RemitBreakpointStore;
import unnamed.SQLiteStoreCore;

public class BreakpointStoreOnSQLite implements EntryStore {
    /**
     * Every method dereferences this field, so it must be assigned before the first call; nothing
     * in this class sets it.
     */
    public SQLiteStoreCore sqliteStore;

    @Override
    public BreakpointInfo put(DownloadTask task, BreakpointInfo info) {
        return sqliteStore.put(task, info);
    }

    @Override
    public void onError(int id, DownloadStatus cause, Exception realCause) {

        sqliteStore.onError(id, cause, realCause);
        if (cause == DownloadStatus.COMPLETED) {
            throw null;
        }
    }

    @Override
    public BreakpointInfo createInfo(DownloadTask task) {
        sqliteStore.createInfo(task);
        throw null;
    }

    @Override
    public BreakpointInfo get(int downloadId) {
        // Answers from the core's infoMap rather than through a core method, so the result
        // reflects only what that map currently holds.
        return sqliteStore.infoMap.get(downloadId);
    }

    @Override
    public String resolveKey(String key) {
        return sqliteStore.keyMap.get(key);
    }

    @Override
    public boolean isOnlyMemoryCache() {
        // Returns false unconditionally.
        return false;
    }

    @Override
    public int indexOf(final DownloadTask task) {
        return sqliteStore.indexOf(task);
    }

    @Override
    public boolean isActive(int id) {
        return sqliteStore.activeIds.contains(id);
    }

    public EntryStore createRemitSelf() {
        // Wraps this store in a RemitBreakpointStore, handing it this instance as the store it
        // works with.
        return new RemitBreakpointStore(this);
    }

    @Override
    public void remove(int downloadId) {
        sqliteStore.remove(downloadId);
        throw null;
    }

    @Override
    public void write(BreakpointInfo info, int blockIndex, long increaseLength) {

        // Fetches the instance the core holds for the same id, so that it can be compared with the
        // caller's object below.
        final BreakpointInfo fileNonNullBreakpoint = sqliteStore.infoMap.get(info.id);

        // quick check
        if (info != fileNonNullBreakpoint) {
            // sneakyThrow lets the checked IOException leave a method that does not declare it;
            // the leading throw only satisfies the compiler's flow analysis, because the helper
            // never returns.
            throw sneakyThrow(new IOException("Info not on store!"));
        }

        // Adds to the block's counter with addAndGet, so concurrent writers do not lose updates.
        // Because info is the stored instance, info sees the change too: 100 plus 50 gives 150.
        fileNonNullBreakpoint.blocks.get(blockIndex).downloadedLength.addAndGet(increaseLength);

        info.blocks.get(blockIndex).getDownloadedLength();

        throw null;
    }

    @Override
    public boolean update(BreakpointInfo info) {
        this.sqliteStore.update(info);
        throw null;
    }

    @Override
    public void invalidate(int id) {
        sqliteStore.invalidate(id);
    }

    @Override
    public boolean isFileDirty(int id) {
        if (sqliteStore.isFileDirty(id)) {
            throw null;
        }
        return false;
    }

    @Override
    public boolean hasIndex(int id) {
        if (sqliteStore.hasIndex(id)) {
            throw null;
        }
        return false;
    }

    @Override
    public BreakpointInfo getAt(int position) {
        // Returns null for any position.
        return null;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is rethrown unchanged and
        // no RuntimeException is ever returned.
        throw (T) thrown;
    }
}
