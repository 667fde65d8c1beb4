/*
 * Stand-in for the embedded web engine: a copy of a WebView's back-forward list, as its size and
 * the index of the current entry.
 */
package com.ralrilor.android.webkit;

public class WebBackForwardList {

    private final int currentIndex;
    private final int size;

    public WebBackForwardList(int currentIndex, int size) {
        this.currentIndex = currentIndex;
        this.size = size;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getSize() {
        return size;
    }
}
