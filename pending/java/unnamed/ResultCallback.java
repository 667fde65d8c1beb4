/*
 * Callback that receives either a ready result with its data source, or a load failure.
 */
package unnamed;

public interface ResultCallback<R> {
  boolean onResourceReady(R model, Object o, ImageTarget<R> iImageTarget, DataSource dataSource,
                          boolean b);

  boolean onLoadFailed(LoadException e, Object o, ImageTarget<R> iImageTarget, boolean b);
}
