package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the download and page-saving code. The delete and create members report
 * success; a null file fails.
 */
public class FileUtils {

    public static File toFile(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    /**
     * The directory at path, created if it does not exist yet.
     */
    public static File getDirectory(String path) {
        File dir = toFile(path);
        return ensureDir(dir) ? dir : null;
    }

    public static boolean ensureDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * Deletes an old file at that place and creates an empty one, with its parent directories.
     */
    public static boolean prepareFile(File file) {
        if (file == null || (file.exists() && !file.delete()) || !ensureDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return deleteFile(toFile(path));
    }

    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * Deletes the directory with everything in it.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() ? !deleteDir(file) : !file.delete()) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
