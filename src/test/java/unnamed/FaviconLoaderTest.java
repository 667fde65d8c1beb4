/*
 * Exercises FaviconLoader's disk cache of page icons. save() writes a 16×12 bitmap for a page URL
 * and returns its key, loadBitmap reads by that key, and cache() opens DiskCache on
 * FaviconLoader.iconDirectory to reach the shared entry with its count, size and limits. Stored
 * files are named "bi_" plus the key, and prependExpiry rewrites one to add an expiry header.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * FaviconLoader's disk cache of page icons: saveBitmap gives the key loadBitmap reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaviconLoaderTest {

    private final FaviconLoader loader = new FaviconLoader(null);

    private String save(String pageUrl) {
        return loader.saveBitmap(Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888), pageUrl);
    }

    private static DiskCache.DiskCacheEntry cache() {
        return DiskCache.open(new File(FaviconLoader.iconDirectory)).getEntry();
    }

    @Test
    public void savedIconLoadsBackByItsKey() {
        Bitmap loaded = loader.loadBitmap(save("https://news.example.org/"));

        assertEquals(16, loaded.getWidth());
        assertEquals(12, loaded.getHeight());
        // A key for a page that was never saved finds nothing.
        assertNull(loader.loadBitmap(Md5Utils.md5Hex("https://other.example.org/")));
    }

    @Test
    public void entryPastItsExpiryIsDeletedAndNotReturned() throws IOException {
        String fresh = save("https://fresh.example.org/");
        String stale = save("https://stale.example.org/");
        // 9999999999 seconds lies far ahead and 0000000001 is one second in, long past, so only
        // the fresh icon is still valid.
        prependExpiry(fresh, "9999999999");
        prependExpiry(stale, "0000000001");

        assertNotNull(loader.loadBitmap(fresh));
        assertNull(loader.loadBitmap(stale));
        // Loading the stale entry deletes its file and lowers the count, leaving one of the two.
        assertNull(cache().existingFile("bi_" + stale));
        assertEquals(1, cache().count.get());
    }

    @Test
    public void cacheEvictsTheLeastRecentlyUsedPastItsLimits() {
        // With room for two entries, loading first after second was saved makes second the least
        // recently used, so saving third evicts it.
        cache().maxCount = 2;
        String first = save("https://one.example.org/");
        String second = save("https://two.example.org/");
        loader.loadBitmap(first);
        String third = save("https://three.example.org/");

        assertNull(loader.loadBitmap(second));
        assertNotNull(loader.loadBitmap(first));
        assertNotNull(loader.loadBitmap(third));
        assertEquals(2, cache().count.get());

        // Half the current total size leaves room for only one entry, so saving a fourth evicts
        // until one remains, and first is gone.
        cache().maxSize = cache().size.get() / 2;
        save("https://four.example.org/");
        assertEquals(1, cache().count.get());
        assertNull(loader.loadBitmap(first));
    }

    /** Puts the cache's expiry header, with the given seconds, before the saved icon. */
    private static void prependExpiry(String key, String seconds) throws IOException {
        File file = cache().existingFile("bi_" + key);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // Header is "T:" plus the seconds and CRLF in US-ASCII, written before the file's existing
        // bytes, and the file is rewritten in place.
        data.write(("T:" + seconds + "\r\n").getBytes("US-ASCII"));
        data.write(Files.readAllBytes(file.toPath()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.toByteArray());
        }
    }
}
