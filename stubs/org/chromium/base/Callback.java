/*
 * Stand-in for the embedded web engine: a callback that receives one result.
 */
package org.chromium.base;

public interface Callback<T> {
    void onResult(T result);
}
