package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts every entry of the tab screenshot directory, which holds only cached tab pictures.
 */
public class CacheFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return true;
    }
}
