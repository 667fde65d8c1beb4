/*
 * A disk cache that holds nothing: get always misses and put ignores its writer.
 */
package unnamed;

import java.io.File;

public class NoopDiskCache implements DiskCache {

   @Override
   public File get(Key key) {
      return null;
   }

   @Override
   public void put(Key key, DiskCache.Writer writer) {
   }
}
