/*
 * Splits a data URL at its first comma into a header and a payload. The header yields the mime
 * type, with any parameters dropped. A trailing ";base64" chooses base64 decoding; otherwise the
 * payload is percent-decoded as UTF-8.
 */
package unnamed;

import android.util.Base64;

import java.net.URLDecoder;

/**
 * The content of a "data:" URL: its mime type and its bytes, base64 or percent-encoded.
 */
public class DataUri {
    public final String mimeType;
    public final byte[] data;

    public DataUri(String uri) {
        int comma = uri.indexOf(',');
        // A string not starting with "data:", or with no comma, throws.
        if (!uri.startsWith("data:") || comma < 0) {
            throw new IllegalArgumentException("Not a data URI");
        }
        String meta = uri.substring("data:".length(), comma);
        String content = uri.substring(comma + 1);
        boolean base64 = meta.endsWith(";base64");
        // For "data:text/plain;charset=utf-8;base64,...", type becomes "text/plain;charset=utf-8"
        // and mimeType becomes "text/plain". An empty header gives an empty mimeType.
        String type = base64 ? meta.substring(0, meta.length() - ";base64".length()) : meta;
        int semicolon = type.indexOf(';');
        mimeType = semicolon >= 0 ? type.substring(0, semicolon) : type;
        try {
            // Before decoding, '+' is escaped to %2B because URLDecoder would otherwise turn it
            // into a space.
            data = base64 ? Base64.decode(content, Base64.DEFAULT) : URLDecoder.decode(content.replace("+", "%2B"), "UTF-8").getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
