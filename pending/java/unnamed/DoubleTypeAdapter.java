/*
 * Converts between JSON numbers and Double objects, and reads a JSON null back as a null
 * reference.
 */
package unnamed;

public final class DoubleTypeAdapter extends TypeAdapter {

    public DoubleTypeAdapter() {

    }

    @Override
    public void write(JsonWriter out, Object obj) {
        // The value must be a Number, or the cast fails.
        out.value((Number) obj);
    }

    @Override
    public Object read(JsonReader jsonReader) {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        return Double.valueOf(jsonReader.nextDouble());
    }
}
