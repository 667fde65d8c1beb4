/*
 * Base for a request body. Subclasses give the media type and write the bytes to a sink. By
 * default the length is -1 and the body can be sent more than once. create wraps a whole byte
 * array.
 */
package unnamed;

public abstract class RequestBody {

	 public long contentLength() {
        return -1L;
    }
	public boolean isOneShot() {
        return false;
    }

    public abstract MediaType contentType();

	
	  public abstract void writeTo(BufferSink buf);
	
	public static RequestBody create(MediaType contentType, byte[] content) {
		int length;
		length=content.length;
       // Offset 0 and a count equal to the array length cover the whole array. A null content
       // throws NullPointerException on content.length before this check runs.
       Util.checkOffsetAndCount(content.length, 0, length);
        return new ByteArrayRequestBody(contentType, length, content, 0);
    }
}
