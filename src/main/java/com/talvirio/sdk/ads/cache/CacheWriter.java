package com.talvirio.sdk.ads.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes downloaded streams into the ad cache directory.
 */
public class CacheWriter {
    public static CacheWriter instance;

    public static synchronized CacheWriter getInstance() {
        if (instance == null) {
            instance = new CacheWriter();
        }
        return instance;
    }

    /**
     * Stores the stream as dir/fileName under the cache root and closes it. Returns 0 when the
     * file was written, -1 when there was no stream or nothing could be written.
     */
    public int writeToCache(Context context, InputStream input, String dir, String fileName) {
        if (input == null) {
            return -1;
        }
        try {
            File file = CacheFileManager.getInstance(context).writeStreamToFile(fileName, dir, input);
            return (file != null && file.exists()) ? 0 : -1;
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
