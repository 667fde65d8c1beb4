/*
 * Compresses the bitmap at the highest quality into an in-memory stream and returns those bytes as
 * a new resource.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Converts {@link Bitmap} resources into resources holding the JPEG-compressed bytes.
 */
public class BitmapBytesEncoder implements Encoder<Bitmap, byte[]> {
  public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
  public final int quality = 100;

  @Override
  public Resource<byte[]> encode(Resource<Bitmap> data,
                                 Options options) {
    Bitmap bitmap = data.get();
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    bitmap.compress(format, quality, outputStream);
    // The input resource is released once it is compressed, so callers must not use the bitmap
    // afterwards.
    data.release();
    return new BytesResource(outputStream.toByteArray());
  }

}
