/*
 * Filename filter accepting only names that start with "cdu_", case-sensitively, whatever the
 * directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class CduFileFilter implements FilenameFilter {
    public CduFileFilter() {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("cdu_");
    }
}
