package unnamed;

/**
 * A shared transition instance together with a factory that hands it out.
 *
 * @param <R> the type of resource the transition applies to.
 */
public class NoneTransformation<R> implements ImageTransition<R> {
    public static final NoneTransformation<?> INSTANCE = new NoneTransformation<>();
    public static final ImageTransitionFactory<?> FACTORY = new NoneTransformation.Factory<>();

    public static class Factory<R> implements ImageTransitionFactory<R> {
        /**
         * Returns the one shared INSTANCE whatever the source or cacheability. The cast is
         * unchecked; the instance keeps no state of type R.
         */
        @SuppressWarnings("unchecked")
        @Override
        public ImageTransition<R> build(DataSource dataSource, boolean isMemoryCacheable) {
            return (ImageTransition<R>) NoneTransformation.INSTANCE;
        }
    }
}
