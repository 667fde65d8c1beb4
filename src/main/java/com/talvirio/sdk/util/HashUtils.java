package com.talvirio.sdk.util;

import java.security.MessageDigest;

/**
 * Hashes strings for ad ids and cache file names.
 */
public class HashUtils {
    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits; "" if the digest is unavailable.
     */
    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
