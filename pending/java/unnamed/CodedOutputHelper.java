/*
 * Static helpers that forward to a CodedWriter. Each fixes the leading code passed alongside the
 * value and passes 0 as the last argument. getPosition exposes the writer's current position.
 */
package unnamed;

public final class CodedOutputHelper extends BaseHelper {

  public static void writeInt32(CodedWriter writer, int value) {
    writer.writeTypeAndValue(0, value, 0);
  }

  public static void writeEndOfMessage(CodedWriter writer) {
    writer.writeMarker(7);
  }

  public static void writeFixed64(CodedWriter writer, int value) {
    writer.writeTypeAndPayload(1, value, 0);
  }

  public static void writeBytes(CodedWriter writer, int value) {
    writer.writeTypeAndPayload(2, value, 0);
  }

  public static void writeEndGroup(CodedWriter writer, int value) {
    writer.writeTypeAndPayload(4, value, 0);
  }

  /**
   * The long is cast to int, so only its low 32 bits are passed: 0x100000001L arrives as 1.
   */
  public static void writeFixed32(CodedWriter writer, long value) {
    writer.writeTyped(5, (int) value, 0);
  }

  public static void writeStartGroup(CodedWriter writer, int value) {
    writer.writeTypeAndValue(3, value, 0);
  }

  public static int getPosition(CodedWriter writer) {
    return writer.position();
  }
}
