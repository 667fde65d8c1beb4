/*
 * Runnable that deletes the given file when it runs; the boolean returned by File.delete is the
 * only failure signal it checks.
 */
package unnamed;

import java.io.File;

public final class FileDeleteTask implements Runnable {
    public final File file;

    public FileDeleteTask(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        if (!file.delete()) {
            new StringBuilder("delete ").append(file).append(" failed!").toString();
        }
    }

}
