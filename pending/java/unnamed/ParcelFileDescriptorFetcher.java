/*
 * Opens a content Uri as a read-only ParcelFileDescriptor through the ContentResolver, building on
 * ContentUriFetcher, and closes that descriptor when it is released.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorFetcher extends ContentUriFetcher<ParcelFileDescriptor> {
  public ParcelFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  public void close(ParcelFileDescriptor data) throws IOException {
    data.close();
  }

  @Override
  public ParcelFileDescriptor open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
    AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
    // openAssetFileDescriptor can return null. That case is turned into a FileNotFoundException
    // naming the Uri, so callers handle a single failure type.
    if (assetFileDescriptor == null) {
      throw new FileNotFoundException("FileDescriptor is null for: " + uri);
    }
    // Returns the descriptor wrapped by the AssetFileDescriptor; close later closes this
    // descriptor.
    return assetFileDescriptor.getParcelFileDescriptor();
  }

  @Override
  public Class<ParcelFileDescriptor> a() {
    return ParcelFileDescriptor.class;
  }
}
