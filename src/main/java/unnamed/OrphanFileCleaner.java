/*
 * Background thread that lists the screenshot directory and deletes each file whose path matches
 * no screenshotPath among the given BrowserTab entries. Each file is checked against the entries
 * in turn, so the work grows with files times entries.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

// Deletes files in the screenshot folder that no tab in the list refers to.
public final class OrphanFileCleaner extends Thread {
    /**
     * Raw list; each element is cast to BrowserTab, so an element of another type makes run throw
     * ClassCastException.
     */
    public final List entries;

    public OrphanFileCleaner(List entries) {
        this.entries = entries;
    }

    @Override
    public void run() {
        super.run();
        // listFiles returns null when the directory is missing, is not a directory or cannot be
        // read; in that case nothing is deleted.
        File[] files = (new File(ScreenshotSettings.screenshotDir)).listFiles();
        if (files != null) {
            int count = files.length;

            for (int index = 0; index < count; ++index) {
                File file = files[index];
                if (file.exists()) {
                    List entries = this.entries;
                    String path = file.getPath();
                    boolean referenced = false;
                    int position = 0;

                    while (true) {
                        if (position >= entries.size()) {
                            break;
                        }

                        BrowserTab tab = (BrowserTab) entries.get(position);
                        // Null tabs and empty paths never match. The match is exact string
                        // equality with File.getPath, which here is the directory path plus the
                        // file name, so a stored path written in another form does not protect its
                        // file.
                        if (tab != null && !TextUtils.isEmpty(tab.screenshotPath) && TextUtils.equals(tab.screenshotPath, path)) {
                            referenced = true;
                            break;
                        }

                        ++position;
                    }

                    if (!referenced) {
                        // The result of delete is ignored.
                        file.delete();
                    }
                }
            }

        }
    }
}
