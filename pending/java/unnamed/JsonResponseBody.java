/*
 * Response body that writes one non-null value as JSON, labelled with a UTF-8 JSON content type,
 * using a writer from the injected factory and the body's charset. When jsonpCallback is set, the
 * value is nested under that name inside an object opened before and closed after serialization.
 * The writer is cast to JsonWriterImpl, so the factory must produce that type.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class JsonResponseBody extends ContentBody {
    public final Object value;
    public final JsonWriterFactory writerFactory;
    public String jsonpCallback;

    public JsonResponseBody(JsonWriterFactory writerFactory, Object value) {
        super("application/json; charset=UTF-8");
        if (writerFactory == null) {
            throw new NullPointerException();
        }
        this.writerFactory = writerFactory;
        if (value == null) {
            throw new NullPointerException();
        }
        this.value = value;
    }

    @Override
    public final void writeTo(OutputStream stream) throws IOException {
        JsonOutput writer = writerFactory.createOutput(stream, getCharset());
        // With a key set, the value is written inside a single-key object.
        if (jsonpCallback != null) {
            JsonWriterImpl impl = (JsonWriterImpl) writer;
            JsonTokenWriter tokens = impl.writer;
            tokens.beforeValue();
            tokens.open(3, "{");
            String key = jsonpCallback;
            impl.writer.name(key);
        }
        writer.serialize(false, value);
        if (jsonpCallback != null) {
            ((JsonWriterImpl) writer).writer.close(3, 5, "}");
        }
        // Only flushes the stream and never closes it; an empty token stack is reported as an
        // IllegalStateException instead.
        JsonTokenWriter tokens = ((JsonWriterImpl) writer).writer;
        if (tokens.stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        tokens.out.flush();
    }
}
