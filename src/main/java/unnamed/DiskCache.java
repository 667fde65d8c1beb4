package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A small file cache in one folder: one file per key, with counters of its files and bytes that
 * the caller keeps within maxCount and maxSize by evicting the least recently used file. One
 * cache is kept per folder.
 */
public class DiskCache {
    public static final long MAX_SIZE = 50 * 1024 * 1024;
    public static final long MAX_COUNT = Integer.MAX_VALUE;

    private static final Map<String, DiskCache> CACHES = new HashMap<>();

    private final DiskCacheEntry entry;

    private DiskCache(File dir) {
        entry = dir.exists() || dir.mkdirs() ? new DiskCacheEntry(dir, MAX_SIZE, MAX_COUNT) : null;
    }

    public static synchronized DiskCache open(File dir) {
        String path = dir.getAbsolutePath();
        DiskCache cache = CACHES.get(path);
        if (cache == null || cache.entry == null) {
            cache = new DiskCache(dir);
            CACHES.put(path, cache);
        }
        return cache;
    }

    /**
     * The folder's entry, or null when the folder cannot be made.
     */
    public DiskCacheEntry getEntry() {
        return entry;
    }

    public static class DiskCacheEntry {
        public final AtomicLong count = new AtomicLong();
        public final AtomicLong size = new AtomicLong();
        public long maxCount;
        public long maxSize;
        /**
         * The files by last use, least recent first.
         */
        public final Map<File, Long> files = Collections.synchronizedMap(new LinkedHashMap<File, Long>());
        private final File dir;

        DiskCacheEntry(File dir, long maxSize, long maxCount) {
            this.dir = dir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            File[] existing = dir.listFiles();
            if (existing != null) {
                Arrays.sort(existing, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(a.lastModified(), b.lastModified());
                    }
                });
                for (File file : existing) {
                    count.addAndGet(1);
                    size.addAndGet(file.length());
                    files.put(file, file.lastModified());
                }
            }
        }

        public File newFile(String key) {
            return new File(dir, String.valueOf(key.hashCode()));
        }

        /**
         * The key's file, or null when there is none.
         */
        public File existingFile(String key) {
            File file = newFile(key);
            return file.exists() ? file : null;
        }

        /**
         * Marks the file as used now.
         */
        public static void update(DiskCacheEntry entry, File file) {
            long now = System.currentTimeMillis();
            file.setLastModified(now);
            synchronized (entry.files) {
                entry.files.remove(file);
                entry.files.put(file, now);
            }
        }

        /**
         * Deletes the least recently used file and returns its size (0 when there is none).
         */
        public long evictionSize() {
            synchronized (files) {
                Iterator<File> it = files.keySet().iterator();
                if (!it.hasNext()) {
                    return 0;
                }
                File oldest = it.next();
                it.remove();
                long length = oldest.length();
                oldest.delete();
                return length;
            }
        }
    }
}
