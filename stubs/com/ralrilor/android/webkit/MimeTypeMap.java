/*
 * Stand-in for the embedded web engine: file extension and MIME type lookups, handed on to
 * Android's own android.webkit.MimeTypeMap (the Java runtime's file-name map answers when
 * Android's has no entry).
 */
package com.ralrilor.android.webkit;

import java.net.URLConnection;

public class MimeTypeMap {

    public static final MimeTypeMap sMimeTypeMap = new MimeTypeMap();

    public static String getFileExtensionFromUrl(String url) {
        return android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
    }

    public String getMimeTypeFromExtension(String extension) {
        String mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null && extension != null && !extension.isEmpty()) {
            mimeType = URLConnection.getFileNameMap().getContentTypeFor("file." + extension);
        }
        return mimeType;
    }
}
