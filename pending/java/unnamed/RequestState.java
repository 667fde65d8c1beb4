/*
 * Pairs an ApiKey with a Boolean ResultSource, both held as mutable fields.
 */
package unnamed;

public final class RequestState {
        public ApiKey<?> key;
        public ResultSource<Boolean> flag;
    }
