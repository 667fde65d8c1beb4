package unnamed;

public class ShowDialogTask implements Runnable {
    public final DialogWrapper host;

    public ShowDialogTask(DialogWrapper host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Shows the builder's dialog when run.
        host.builder.show();
    }
}
