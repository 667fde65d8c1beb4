/*
 * A BaseTask that keeps a Creator and builds its Checkable by passing that Creator to
 * Creator.create.
 */
package unnamed;

public class WrappedTask extends BaseTask {

  public final Creator owner;

  public WrappedTask(Creator owner, Runnable runnable, Object instance) {
    super(runnable, instance);
    this.owner = owner;
  }

  @Override
  public Checkable createTask() {
    return Creator.create(owner);
  }
}
