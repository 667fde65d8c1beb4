/*
 * Caches one wrapper per preferences file name in a static map, each holding that file's
 * SharedPreferences from the app context. getInstance creates entries lazily, and a null or
 * all-whitespace name falls back to the spUtils file.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ApplySharedPref")
public final class SpUtils {

    public static final Map<String, SpUtils> sInstanceMap = new HashMap();
    public SharedPreferences sharedPreferences;

    public SpUtils(String spName, int mode) {
        sharedPreferences = Utils.getApp().getSharedPreferences(spName, mode);
    }

    public static SpUtils getDefault() {
        // An empty name counts as blank, so this resolves to the spUtils file in private mode.
        return getInstance("", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String spName, int mode) {
        // 如果传递过来的 sp name 为空，重置为默认参数
        boolean isSpace = true;
        if (spName != null) {
            int length = spName.length();
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(spName.charAt(i))) {
                    isSpace = false;
                    break;
                }
            }
        }
        if (isSpace) {
            spName = "spUtils";
        }
        SpUtils spUtils = sInstanceMap.get(spName);
        if (spUtils == null) {
            synchronized (SpUtils.class) {
                // The lookup is repeated under the class lock so threads racing past the first
                // check still create only one instance per name.
                spUtils = sInstanceMap.get(spName);
                if (spUtils == null) {
                    // The mode only matters on first creation; later calls with another mode get
                    // the cached instance.
                    spUtils = new SpUtils(spName, mode);
                    sInstanceMap.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }
}
