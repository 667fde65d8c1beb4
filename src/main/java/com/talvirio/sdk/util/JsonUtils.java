/*
 * Thin Gson wrappers; each call makes a new Gson, and fromJson uses the TypeToken's full Type so
 * generic type arguments are kept.
 */
package com.talvirio.sdk.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {

    public static <T> T fromJson(String json, TypeToken<T> tTypeToken) {
        return new Gson().fromJson(json, tTypeToken.getType());
    }

    public static String toJson(final Object msg) {
        return new Gson().toJson(msg);
    }
}
