/*
 * Reads an InputStream to its end in 4096-byte chunks and returns either a UTF-8 string or a byte
 * array. The input stream is closed in a finally block either way, and closeQuietly prints and
 * swallows close errors.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    /**
     * I/O errors from reading reach the caller here, while readBytes turns them into null.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            int len;
            byte[] bytes = new byte[4096];
            // read returns -1 only at end of stream. Only len bytes are written, so a final short
            // read of 100 bytes adds 100, not 4096.
            while (-1 != (len = inputStream.read(bytes))) {
                arrayOutputStream.write(bytes, 0, len);
            }
            arrayOutputStream.flush();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(arrayOutputStream);
        }
        // Closing a ByteArrayOutputStream has no effect, so its contents can still be decoded
        // after the finally block.
        return arrayOutputStream.toString("UTF-8");
    }

    /**
     * Reads to end of stream and closes it. A read error gives null.
     */
    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            int len;
            byte[] bytes = new byte[4096];
            while (-1 != (len = inputStream.read(bytes))) {
                arrayOutputStream.write(bytes, 0, len);
            }
            return arrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(inputStream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
