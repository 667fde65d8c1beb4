package unnamed;

/**
 * Produces a type adapter for a requested type token, given the mapper.
 */
public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(JsonMapper gson, TypeToken<T> type);
}
