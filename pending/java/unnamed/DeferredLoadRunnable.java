package unnamed;

/** Runs a CacheStore load request and hands its result back to the store */
public class DeferredLoadRunnable implements Runnable {

    public final CacheStore owner;

    public DeferredLoadRunnable(CacheStore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Builds a new LoadRequest on every run and hands the execute result straight to
        // handleResult.
        owner.handleResult(CacheStore.execute(owner, new CacheStore.LoadRequest()));
    }
}
