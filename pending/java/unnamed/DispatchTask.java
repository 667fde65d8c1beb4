/*
 * When run, hands the request and its option map to the request's own queue; the dispatcher
 * argument is not kept.
 */
package unnamed;

import java.util.Map;

public class DispatchTask implements Runnable {

  public final DownloadTask request;
  public final Map options;

  public DispatchTask(Dispatcher.Handle dispatcher, DownloadTask request, java.util.Map bottomParams) {
    this.request = request;
    this.options = bottomParams;
  }

  @Override
  public void run() {
    request.queue.dispatch(request, options);
  }
}
