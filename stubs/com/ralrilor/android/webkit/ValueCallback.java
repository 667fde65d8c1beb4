/*
 * Stand-in for the embedded web engine: a callback that receives one value.
 */
package com.ralrilor.android.webkit;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
