package unnamed;

/** Static helpers that add the fields of one table through a {@link TableBuilder}. */
public final class ProtoEncoder extends TableBase {
  /**
   * Each helper writes one fixed slot number, so two helpers must never share a slot.
   */
  public static void writeVarint(TableBuilder encoder, long value) {
    // The long is narrowed to int, so any bits above the int range are lost.
    encoder.addVarint(0, (int) value, 0);
  }
  public static void writeEndTag(TableBuilder encoder) {
    encoder.endTag(8);
  }
  public static void writeFieldTag(TableBuilder encoder, int value) {
    encoder.addOffset(5, value, 0);
  }
  public static void writeBytesField(TableBuilder encoder, int offset) {
    encoder.addOffset(7, offset, 0);
  }
  public static void writeFixedField(TableBuilder encoder, int value) {
    encoder.addFixed(1, value, 0);
  }
  public static void writeTagged(TableBuilder encoder, int value) {
    encoder.addFixed(3, value, 0);
  }
  public static void writeGroupField(TableBuilder encoder, int offset) {
    encoder.addOffset(4, offset, 0);
  }
  public static int getPosition(TableBuilder encoder) {
    return encoder.getPosition();
  }
  /** Writes the long into slot 2 if the builder writes defaults or the value is non-zero. */
  public static void writeLongIfNonZero(TableBuilder encoder, long value) {
    if (encoder.writeDefaults || value != 0) {
      encoder.prepare(8, 0);
      encoder.putLong(value);
      // Set after putLong so that slot 2 records the offset of the value just written.
      encoder.slots[2] = encoder.offset();
    }
  }
}
