package com.ralrilor.app.feed.sdk.utils;

/**
 * Text helpers for names the feed builds from server values.
 */
public final class TextDataUtils {
    /**
     * Turns a category code into the part of a table name: every character other than a letter,
     * digit or underscore becomes an underscore, so "world-news" gives "world_news". A null code
     * gives "".
     */
    public static String formatNewsTableName(String code) {
        if (code == null) {
            return "";
        }
        return code.replaceAll("[^A-Za-z0-9_]", "_");
    }
}
