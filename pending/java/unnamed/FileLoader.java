/*
 * Decoder that accepts any File and wraps it unchanged in a FileResource, ignoring width, height
 * and options.
 */
package unnamed;

import java.io.File;

public class FileLoader implements ResourceDecoder<File, File> {

    @Override
    public boolean handles(File source, Options options) {
        return true;
    }

    @Override
    public Resource<File> decode(File source, int width, int height, Options options) {
        return new FileResource(source);
    }
}
