/*
 * BaseResponse whose media type, timestamp and body are final fields set once in the constructor;
 * each getter returns its field as stored.
 */
package unnamed;

public class ValueResponse extends BaseResponse {
    @Override
    public MediaType getHeader() {
        return header;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public ResponseBody getPayload() {
        return payload;
    }

    public final MediaType header;
    public final long timestamp;
    public final ResponseBody payload;

    public ValueResponse( MediaType header, long timestamp, ResponseBody payload) {
        this.header = header;
        this.timestamp = timestamp;
        this.payload = payload;
    }

}
