package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

/**
 * The superclass for DataFetchers that fetch data from paths in the Android Asset directory.
 *
 * @param <T> The type of data to retrieve.
 */
public abstract class AssetFetcher<T> implements DataFetcher<T> {
  public final String path;
  public final AssetManager assets;
  public T data;

  public AssetFetcher(AssetManager assets, String path) {
    this.assets = assets;
    this.path = path;
  }

  /**
   * Loads synchronously on the calling thread. Exactly one of onLoadFailed or onDataReady is
   * called.
   */
  @Override
  public void loadData(LoadRequest priority, DataCallback<? super T> callback) {
    try {
      data = openFromAssets(assets, path);
    } catch (IOException e) {
      Log.isLoggable("AssetPathFetcher", Log.DEBUG);
      callback.onLoadFailed(e);
      return;
    }
    callback.onDataReady(data);
  }

  public abstract T openFromAssets(AssetManager assets, String path) throws IOException;

  @Override
  public void cleanup() {
    // Nothing is closed if the asset was never opened.
    if (data == null) {
      return;
    }

    try {
      // Close failures are swallowed, because cleanup has no way to report them.
      closeData(data);
    } catch (IOException e) {
      // Ignored.
    }
  }

  public abstract void closeData(T data) throws IOException;

  /**
   * The load is finished before loadData returns, so there is nothing in flight to cancel.
   */
  @Override
  public void cancel() {
    // Do nothing.
  }


  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
