/*
 * Stand-in for the embedded web engine: the suffix of the engine's data directory. The stand-in
 * writes no data directory, so the suffix is only kept.
 */
package org.chromium.base;

public final class PathUtils {

    private static String privateDataDirectorySuffix;

    private PathUtils() {
    }

    public static void setPrivateDataDirectorySuffix(String suffix) {
        privateDataDirectorySuffix = suffix;
    }
}
