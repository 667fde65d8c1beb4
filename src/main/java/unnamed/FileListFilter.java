/*
 * Decides acceptance for a whole list of files in one call.
 */
package unnamed;

import java.io.File;
import java.util.List;

public interface FileListFilter {
  boolean accept(List<File> files);
}
