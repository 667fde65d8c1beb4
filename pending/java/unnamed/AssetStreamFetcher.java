/*
 * Opens an asset path as an InputStream through AssetManager, closes that stream when asked, and
 * reports InputStream as the data type to AssetFetcher.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamFetcher extends AssetFetcher {
    public AssetStreamFetcher(AssetManager assetManager, String str) {
        super(assetManager, str);
    }

    /**
     * data is expected to be the stream that openFromAssets returned, and the cast relies on that.
     */
    @Override
    public void closeData(Object data) throws IOException {
        ((InputStream) data).close();
    }

    @Override
    public Object openFromAssets(AssetManager assetManager, String str) throws IOException {
        return assetManager.open(str);
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
