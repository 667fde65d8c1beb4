package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Receives the request and the load callbacks of a resource load.
 *
 * @param <R> The type of resource that will be delivered for the load.
 */
public interface ImageTarget<R> extends LifecycleListener {

  /**
   * Asks for the dimens of this target; <code>cb</code> is called with them.
   *
   * @param cb the callback to call when the width and height for this target are ready.
   */
  void getSize(SizeReadyCallback cb);

  /**
   * Stops receiving size callbacks for <code>cb</code>.
   *
   * @param cb The callback not to notify.
   * @see #getSize(SizeReadyCallback)
   */
  void removeCallback(SizeReadyCallback cb);

  /**
   * Sets the {@link Request} associated with this target.
   *
   * @param request The {@link Request}.
   */
  void setRequest(Request request);

  /**
   * Returns the {@link Request} associated with this target.
   */
  Request getRequest();

  /**
   * Called when a load starts.
   *
   * @param placeholder a {@link Drawable} representing the loading state.
   */
  void onLoadStarted(Drawable placeholder);

  /**
   * Called when a load succeeds.
   *
   * @param resource  the loaded resource.
   * @param animation the animation that should be used to display the image.
   */
  void onResourceReady(R resource,
                       GenericMarker<? super R> animation);

  /**
   * Called when a load fails.
   *
   * @param errorDrawable a {@link Drawable} representing the error state.
   */
  void onLoadFailed(Drawable errorDrawable);

  /**
   * Called when the load is cleared.
   *
   * @param placeholder a {@link Drawable} representing the cleared state.
   */
  void onLoadCleared(Drawable placeholder);
}
