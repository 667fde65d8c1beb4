/*
 * Copies a list's elements, in order, into a new JSONArray; a null list throws
 * NullPointerException.
 */
package com.ralrilor.app.feed.sdk.utils;

import java.util.List;

import org.json.JSONArray;

public final class JsonUtils {
    public static <E> JSONArray list2JSonArray(List<E> list) {
        JSONArray jsonArray = new JSONArray();
        for (E e:list) {
            jsonArray.put(e);
        }
        return jsonArray;
    }

}
