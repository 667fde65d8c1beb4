/*
 * Wraps one private SharedPreferences file per name and caches the wrappers in a static map, so
 * repeated getInstance calls return the same object. String maps are stored as JSON object
 * strings. The constructor reads FeedSdk.application, so that must be set before the first
 * getInstance call.
 */
package com.ralrilor.app.feed.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.ralrilor.app.feed.sdk.initialize.FeedSdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ApplySharedPref")
public final class SPUtils {

    public static String SP_NAME = "nox_feed";

    private static final SimpleArrayMap<String, SPUtils> SP_UTILS_MAP = new SimpleArrayMap<>();

    public SharedPreferences sp;

    /**
     * Resolves the file named by SP_NAME at call time, so reassigning SP_NAME makes later calls
     * create or return a different instance.
     */
    public static SPUtils getInstance() {
        String spName = SP_NAME;
        if (spName == null || spName.matches("\\s*")) {
            spName = SP_NAME;
        }
        SPUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            SP_UTILS_MAP.put(spName, spUtils);
        }
        return spUtils;
    }

    private SPUtils(String spName) {
        sp = FeedSdk.application.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty map when the key is missing or the stored text is not a JSON object. Values
     * are read with optString, so non-string JSON values come back in string form.
     */
    public final Map<String, String> getMap(String key) {
		Map<String, String> value = new HashMap<>();
		try {
			String result = sp.getString(key, "");
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsonObject = new JSONObject(result);
				Iterator<String> iter = jsonObject.keys();
				while (iter.hasNext()) {
					String k = iter.next();
					value.put(k, jsonObject.optString(k));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public final void put(String key, Map<String, String> value) {
		try {
			JSONObject jsonObject = new JSONObject();
			for (Map.Entry<String, String> entry : value.entrySet()) {
				jsonObject.put(entry.getKey(), entry.getValue());
			}
			String result = jsonObject.toString();
			// apply() writes to disk asynchronously, but the in-memory value is visible to getMap
			// at once.
			sp.edit().putString(key, result).apply();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public final  long getLong(String key){
        return sp.getLong(key, 0);
    }
}
