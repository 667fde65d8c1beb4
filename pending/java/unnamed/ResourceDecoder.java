package unnamed;

import java.io.IOException;

/**
 * Decodes a source of type T into a resource of type Z.
 *
 * @param <T> The type of the source.
 * @param <Z> The type of the decoded resource.
 */
public interface ResourceDecoder<T, Z> {

    public boolean a(T source, DecodeOptions options) throws IOException;

    /**
     * Decodes the given source.
     *
     * @param source  The source to decode.
     * @param width   The width for the decoded resource.
     * @param height  The height for the decoded resource.
     * @param options The options to apply when decoding.
     */
    public DecodedResource<Z> a(T source,
                                int width,
                                int height,
                                DecodeOptions options)
            throws IOException;
}
