/*
 * Video media of a native ad: the file url and its width and height, all kept as strings as read.
 */
package com.talvirio.sdk.entity;

/**
 * Video of a native ad.
 */
public class SDKVideoAdEntity extends KSBaseEntity {
    public String mediaFile;
    public String mediaFileWidth;
    public String mediaFileHeight;

    public String getMediaFile() {
        return mediaFile;
    }

    public String getMediaFileWidth() {
        return mediaFileWidth;
    }

    public String getMediaFileHeight() {
        return mediaFileHeight;
    }
}
