/*
 * Ties a subscription handler to its owner and an int position, held in final fields set once.
 */
package unnamed;

public final class SubscriptionInfo {
  public final SubscriptionOwner owner;
  public final int position;
  public final SubscriptionHandler<?> handler;

  public SubscriptionInfo(SubscriptionOwner owner, int position, SubscriptionHandler<?> handler) {
    this.owner = owner;
    this.position = position;
    this.handler = handler;
  }
}
