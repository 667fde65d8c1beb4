/*
 * Static helpers for byte arrays and strings: a shared empty array and UTF-8 charset, null checks,
 * UTF-8 decoding and validation, hash helpers and a merge of one message into a builder of
 * another. hashArray seeds hashBytes with the array length. A static initializer runs on class
 * load and sets a limit on an input over the empty array.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Miscellaneous helper methods that don't fit elsewhere.
 */
public final class ByteUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * The {@code UTF-8} charset.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean returnFalse() {
        return false;
    }

    /**
     * The String constructor that takes a Charset replaces malformed sequences instead of
     * throwing.
     */
    public static String toUtf8String(byte[] bytes) {
        return new String(bytes, UTF8);
    }

    public static <T> T requireNonNull(T obj, String name) {
        if (obj == null) {
            throw new NullPointerException(name);
        }
        return obj;
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /** Merges {@code extension} into a builder of {@code origin} and builds the result. */
    public static Object setExtension(Object origin, Object extension) {
        // Each cast throws ClassCastException if an argument is not the expected message type, and
        // the merged result is built as a new object.
        ProtoBuilder builder = ((ProtoMessage) origin).toBuilder();
        ProtoMessage castedExtension = (ProtoMessage) extension;
        GeneratedProtoMessage.ProtoDescriptor descriptor =
                (GeneratedProtoMessage.ProtoDescriptor) ((ProtoMessageInfo) builder).mergeFrom(castedExtension);
        return descriptor.build();
    }

  public static boolean isValidUtf8(byte[] bytes) {
    return Utf8Validator.processor.isValidUtf8(bytes, 0, bytes.length);
  }

  static {
    Charset.forName("ISO-8859-1");
    ByteBuffer.wrap(EMPTY_BYTES);
    // Sets up a decoder over the empty array, limited to its length.
    int length = EMPTY_BYTES.length;
    ByteArrayInput inputWrapper =
        new ByteArrayInput(EMPTY_BYTES, 0, length, false, null);
    try {
      inputWrapper.setLimit(length);
    } catch (ProtoException e) {
      // Thrown from the static initializer, this surfaces as ExceptionInInitializerError when the
      // class loads.
      throw new IllegalArgumentException(e);
    }
  }

  public static int hashBoolean(boolean b) {
    return b ? 1231 : 1237;
  }

  public static int hashLong(long n) {
    return (int) (n ^ (n >>> 32));
  }

  /**
   * Folds bytes[start, start + len) into hash with multiplier 31, using signed byte values.
   */
  public static int hashBytes(int hash, byte[] bytes, int start, int len) {
    for (int i = start; i < start + len; i++) {
      hash = (hash * 31) + bytes[i];
    }
    return hash;
  }

  /**
   * An empty array gives 0, stored as 1; the array {1} gives 1 * 31 + 1 = 32.
   */
  public static int hashArray(byte[] bytes) {
    int hash = bytes.length;
    hash = hashBytes(hash, bytes, 0, bytes.length);
    if (hash == 0) {
      hash = 1;
    }
    return hash;
  }
}
