package unnamed;

public abstract class ReleasableResource {
  /**
   * The parent argument is not kept.
   */
  public ReleasableResource(ResourceOwner parent) {}

  /**
   * Throws an exception if the resources that this object holds have been released.
   */
  public abstract void ensureOpen();

  /**
   * Guard that fails once it has been marked as released.
   */
  private static class ReleasedGuard extends ReleasableResource {
    /**
     * Volatile, so a release on one thread is seen by ensureOpen on another.
     */
    public volatile boolean released;

    public ReleasedGuard() {
      super(null);
    }

    @Override
    public void ensureOpen() {
      if (released) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
