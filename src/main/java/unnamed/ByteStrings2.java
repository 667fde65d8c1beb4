/*
 * Each helper is stateless and works only on its arguments. Only checkOffsetAndCount validates
 * bounds. The others assume callers pass valid offsets and lengths.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * Static helpers for bounds checks, unchecked rethrows, byte range comparison
 * and byte order reversal.
 *
 */
public final class ByteStrings2 {
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public static void checkOffsetAndCount(long size, long offset, long byteCount) {
    // OR-ing offset and byteCount is negative if either is negative. size - offset < byteCount
    // avoids the overflow that offset + byteCount could hit. Example: size 10, offset 8, byteCount
    // 3 fails since 2 < 3.
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", size,
          offset, byteCount));
    }
  }

  public static void throwUnchecked(Throwable throwable) {
    ByteStrings2.<RuntimeException>throwAsUnchecked(throwable);
  }

  /**
   * The cast to T is unchecked and erased, so t is thrown as it is. Binding T to RuntimeException
   * lets a checked exception escape without a throws clause.
   */
  private static <T extends Throwable> void throwAsUnchecked(Throwable t) throws T {
    throw (T) t;
  }

  public static boolean rangeEquals(byte[] segmentBytes, int segmentPos, byte[] bytesB, int bytesOffset,
      int bytesLimit) {
    // bytesLimit is a count of bytes, not an end index, and array bounds are not checked here.
    for (int i = 0; i < bytesLimit; i++) {
      if (segmentBytes[i + segmentPos] != bytesB[i + bytesOffset]) {
        return false;
      }
    }
    return true;
  }

  public static int reverseBytes(int i) {
    // Example: 0x12345678 becomes 0x78563412. Using >>> keeps the top byte from sign-extending.
    return ((i & 0xff000000) >>> 24)
        | ((i & 0x00ff0000) >>> 8)
        | ((i & 0x0000ff00) << 8)
        | ((i & 0x000000ff) << 24);
  }

  /**
   * Reverses the order of bytes.
   */
  public static short reverseBytes(short s) {
    // Masking to 16 bits drops the sign extension from short to int. Example: 0x1234 becomes
    // 0x3412.
    int i = s & 0xffff;
    return (short) (((i & 0xff00) >>> 8) | ((i & 0x00ff) << 8));
  }
}
