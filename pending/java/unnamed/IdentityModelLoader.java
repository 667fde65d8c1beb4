/*
 * A Glide model loader that returns the model itself as the loaded data. buildLoadData keys the
 * load by a SignatureKey over the model and uses DirectDataFetcher, which hands the model straight
 * to the callback. handles accepts every model, and the factory always returns the shared
 * INSTANCE.
 */
package unnamed;

public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
  public static final IdentityModelLoader<?> INSTANCE = new IdentityModelLoader<>();

  @SuppressWarnings("WeakerAccess")
  @Deprecated
  public IdentityModelLoader() {
    // Do nothing.
  }

  @Override
  public LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
    return new LoadData<>(new SignatureKey(model), new DirectDataFetcher<>(model));
  }

  @Override
  public boolean handles(Model model) {
    return true;
  }

  public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
    public static final Factory<?> INSTANCE = new Factory<>();

    @SuppressWarnings("WeakerAccess")
    @Deprecated
    public Factory() {
      // Do nothing.
    }

    @SuppressWarnings("unchecked")
    @Override
    public ModelLoader<Model, Model> a(MultiModelLoaderFactory multiFactory) {
      // The cast is unchecked but holds, because INSTANCE keeps no state of type Model.
      return (ModelLoader<Model, Model>) IdentityModelLoader.INSTANCE;
    }

    @Override
    public void a() {
      // Do nothing.
    }
  }

  private static class DirectDataFetcher<Model> implements DataFetcher<Model> {
    public final Model model;

    public DirectDataFetcher(Model model) {
      this.model = model;
    }

    @Override
    public void a(
        Priority priority, DataCallback<? super Model> callback) {
      // The model is delivered at once on the calling thread. Nothing is opened, so the empty
      // overrides below have nothing to free or stop.
      callback.a(model);
    }

    @Override
    public void b() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public Class<Model> a() {
      @SuppressWarnings("unchecked")
      Class<Model> result = (Class<Model>) model.getClass();
      return result;
    }

    @Override
    public DataSource c() {
      return DataSource.LOCAL;
    }
  }
}
