package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Counts successes and marks the owner complete once the expected number arrived; any failure
 * is passed on at once.
 */
public class LatchCallback implements Callback3 {

  public final Logger3 owner;

  public final int expectedCount;
  public final CountDownLatch latch;

  /**
   * inputFutureCount must not be negative, because CountDownLatch throws IllegalArgumentException
   * for a negative count.
   */
  public LatchCallback(Logger3 owner, int inputFutureCount) {
    this.owner = owner;
    expectedCount = inputFutureCount;
    latch = new CountDownLatch(expectedCount);
  }

  @Override
  public void onSuccess(Object result) {
    long remaining;
    synchronized (this) {
      latch.countDown();
      remaining = latch.getCount();
    }

    // The owner is marked complete and notified once the count reaches zero.
    if (remaining == 0) {
      Logger3.getCompleted(owner).set(true);
      Logger3.getCallback(owner).onSuccess(owner);
    }
  }

  @Override
  public void onFailure(Exception e) {
    // A failure does not count down and does not set the completed flag.
    Logger3.getCallback(owner).onFailure(e);
  }
}
