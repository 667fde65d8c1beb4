package unnamed;

import android.util.Base64;

/**
 * Encodes bytes as URL-safe Base64 without padding or line breaks, for use in a URL.
 */
public class ByteEncoder {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
