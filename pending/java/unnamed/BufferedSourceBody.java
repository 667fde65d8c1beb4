/*
 * Serves an in-memory ByteBlock as an HttpBody: its length, its media type and the bytes written
 * all come straight from the two fields set at construction.
 */
package unnamed;

public class BufferedSourceBody extends HttpBody {
    public final MimeType mediaType;
    public final ByteBlock content;

    public BufferedSourceBody(MimeType mediaType, ByteBlock content) {
        this.mediaType = mediaType;
        this.content = content;
    }

    @Override
    public long contentLength() {
        return this.content.size();
    }

    @Override
    public MimeType contentType() {
        return this.mediaType;
    }

    @Override
    public void writeTo(BufferSink sink) {
        // Writes the whole block in one call, matching the size reported by contentLength.
        sink.write(this.content);
    }
}
