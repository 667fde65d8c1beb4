package unnamed;

public class ShowDialogTask implements Runnable {
    public final DialogWrapper host;

    public ShowDialogTask(CacheStore.PositiveClickHandler positiveClickListener,
                          DialogWrapper host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Shows the builder's dialog when run. The click handler argument is not stored.
        host.builder.show();
    }
}
