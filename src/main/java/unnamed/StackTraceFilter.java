/*
 * Contract that maps one stack trace element array to another array.
 */
package unnamed;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stack);
}
