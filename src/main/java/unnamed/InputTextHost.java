package unnamed;

/**
 * Gives the input-helper strip the omnibox whose text it edits.
 */
public interface InputTextHost {
    InputSourceHolder getSourceHolder();
}
