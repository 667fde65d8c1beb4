/*
 * A bitmap transformation that hands fit-center scaling to TransformationUtils. Every instance is
 * equal to every other, shares one hash code and feeds the same fixed id bytes into the disk cache
 * key, so any two instances share cached results.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class FitCenterTransformation
  extends BitmapTransformation
{
  public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Charsets.CHARSET);
  
  public boolean equals(Object other)
  {
    return other instanceof FitCenterTransformation;
  }
  
  public int hashCode()
  {
    // Hashes the same string that ID_BYTES is made from, which agrees with equals treating all
    // instances as one.
    return "com.bumptech.glide.load.resource.bitmap.FitCenter".hashCode();
  }
  
  public Bitmap transform(BitmapPool2 bitmapPool, Bitmap bitmap, int width, int height)
  {
    return TransformationUtils.fitCenter(bitmapPool, bitmap, width, height);
  }
  
  public void updateDiskCacheKey(MessageDigest messageDigest)
  {
    messageDigest.update(ID_BYTES);
  }
}
