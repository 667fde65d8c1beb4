package unnamed;

public final class NoopFactory implements TypeInfoFactory {

  /**
   * Always throws an {@link IllegalStateException}; this factory is not meant to be asked for info.
   */
  @Override
  public TypeInfo infoFor(Class<?> messageType) {
    throw new IllegalStateException("This should never be called.");
  }

  @Override
  public boolean supports(Class<?> messageType) {
    // Since this is always false, callers that check supports first never reach infoFor.
    return false;
  }
}
