/*
 * True only for null or zero-length strings; a string of spaces counts as non-empty.
 */
package com.ralrilor.app.feed.sdk.utils;

public final class EmptyUtils {
    public static boolean isStrEmpty(String str) {
        return str == null || "".equals(str) || str.length() == 0;
    }
}
