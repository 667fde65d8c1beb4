package com.talvirio.sdk.export.entity;

import java.io.Serializable;

/**
 * Requested ad size in dp. A fixed size code (1 = 320x50, 2 = 320x100, 3 = 300x250, 4 = smart)
 * is resolved into width and height where the ad is loaded.
 */
public class AdSize implements Serializable {
    public int width;
    public int height;
    public int fixedSize;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFixedSize() {
        return fixedSize;
    }

    public void setFixedSize(int fixedSize) {
        this.fixedSize = fixedSize;
    }

    /**
     * True while either side is unset.
     */
    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }
}
