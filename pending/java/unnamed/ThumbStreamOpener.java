/*
 * Reads the orientation of the image behind a content Uri. It opens the Uri through the
 * ContentResolver and hands the stream, the header parsers and the array pool to
 * DeviceUtils.getOrientation. A failure to open or read the image returns -1 instead of an
 * exception, and a stream that was opened is closed afterwards.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ThumbStreamOpener
{
    public final FileService factory;
    public static final FileService DEFAULT_FACTORY = new FileService();
    public final ThumbnailQuery cachePool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> imageHeaderParsers;
    public final ArrayPool arrayPool;

    public ThumbStreamOpener(List<ImageHeaderParser> imageHeaderParsers, ThumbnailQuery cachePool, ArrayPool arrayPool, ContentResolver contentResolver) {
        // Every instance uses the one static FileService rather than taking one as an argument.
        this.factory = DEFAULT_FACTORY;
        this.cachePool = cachePool;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.imageHeaderParsers = imageHeaderParsers;
    }

    public int getOrientation(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = this.contentResolver.openInputStream(uri);
            return DeviceUtils.getOrientation(this.imageHeaderParsers, inputStream, this.arrayPool);
        } catch (IOException | NullPointerException e) {
            if (Log.isLoggable("ThumbStreamOpener", 3)) {
                String message = "Failed to open uri: " + uri;
            }
            return -1;
        } finally {
            if (inputStream != null) {
                try {
                    // An error while closing is swallowed so it cannot replace the value already
                    // being returned.
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
        }
    }
}
