package unnamed;

/**
 * Does an update check for an UpdateManager.
 */
public abstract class UpdateWorker {
    public abstract void check(UpdateManager manager, String query);
}
