/*
 * Returns the MD5 digest of a string as 32 uppercase hex characters. The result is "" for null or
 * empty input, or when MD5 is unavailable.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5Hex(final String text) {
        if ((text == null) || text.length() == 0) return "";

        // getBytes without a charset uses the platform default charset, so the digest of non-ASCII
        // text depends on it.
        final byte[] bytes = text.getBytes();
        byte[] mdbytes = null;
        if (bytes != null && bytes.length > 0) {
            MessageDigest md;
            try {
                md = MessageDigest.getInstance("MD5");
                md.update(bytes);
                mdbytes = md.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        if (mdbytes == null || mdbytes.length <= 0) return "";

        final int j = mdbytes.length;
        final char[] str = new char[j * 2];
        int k = 0;
        // Each byte becomes two characters, high nibble first. A byte of 0xF0 is -16; -16 >>> 4
        // keeps the sign bits, and & 0xf reduces that to 0xF, giving "F0".
        for (int i = 0; i < j; i++) {
            final byte byte0 = mdbytes[i];
            str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换
            str[k++] = HEX_DIGITS[byte0 & 0xf]; // 取字节中低 4 位的数字转换
        }

        return new String(str);
    }

}
