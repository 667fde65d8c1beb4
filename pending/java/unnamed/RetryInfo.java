/*
 * Pairs a required retry state with lastRetryTime, which starts at zero.
 */
package unnamed;

public class RetryInfo {
  public RetryState retryState;
  public long lastRetryTime;

  public RetryInfo(RetryState retryState) {

    if (retryState == null) {
      throw new NullPointerException("retryState must not be null");
    }
    this.retryState = retryState;
  }

}
