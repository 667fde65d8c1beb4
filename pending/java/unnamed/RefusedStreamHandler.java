/*
 * Rejects each incoming stream at once by closing it with REFUSED_STREAM.
 */
package unnamed;

public class RefusedStreamHandler extends StreamConnection.Listener {
    @Override
    public void onStream(DataStream stream) {
        stream.close(StreamErrorCode.REFUSED_STREAM, null);
    }
}
