package unnamed;

import java.io.File;

/**
 * Finds a file name not yet taken in the download directory: "a.pdf", then "a(1).pdf",
 * "a(2).pdf"...; index is the number tried last.
 */
public class FileNameResolver {
    public static int index;

    public static String resolve(String fileName) {
        String name = fileName;
        while (new File(DownloadTaskManager.getDownloadDir(), name).exists()) {
            index++;
            int dot = fileName.lastIndexOf('.');
            name = dot > 0 ? fileName.substring(0, dot) + "(" + index + ")" + fileName.substring(dot)
                    : fileName + "(" + index + ")";
        }
        return name;
    }
}
