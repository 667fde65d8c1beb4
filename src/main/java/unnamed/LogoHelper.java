/*
 * Finds a logo URL in a JSON array of entries matched against a locale and a date window, and can
 * schedule LogoLoadTask on a background executor. findLogoUrl returns the logoUrl of the first
 * entry whose language is non-empty and equals the locale's language, whose country is empty or
 * equals the locale's country, and whose date range covers now. If no entry matches, it returns
 * null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogoHelper {
    public static void register(final Context context) {
        try {
            BackgroundExecutor.execute(new LogoLoadTask(context));
        }
        catch (Exception e2) {
            // scheduling failures are ignored
        }
    }

    public static String findLogoUrl(final Locale locale, final String s) throws ParseException, JSONException {
        final JSONArray jsonArray = new JSONArray(s);
        for (int i = 0; i < jsonArray.length(); ++i) {
            // Each element must be a JSONObject. getString throws JSONException when a key is
            // missing, which ends the whole search instead of skipping that entry.
            final JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            if (jsonObject != null) {
                final String string = jsonObject.getString("language");
                final String string2 = jsonObject.getString("country");
                if (!TextUtils.isEmpty(string) && TextUtils.equals(string, locale.getLanguage()) && (TextUtils.isEmpty(string2) || TextUtils.equals(string2, locale.getCountry())) && isWithinDateRange(jsonObject.getString("startTime"), jsonObject.getString("endTime"))) {
                    final String string3 = jsonObject.getString("logoUrl");
                    if (!TextUtils.isEmpty(string3)) {
                        return string3;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Dates use the yyyyMMdd pattern. An empty or null string gives false, and a string that
     * cannot be parsed throws ParseException.
     */
    public static boolean isWithinDateRange(final String startDate, final String endDate) throws ParseException {
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            final Date now = new Date();
            final Calendar calendar = Calendar.getInstance();
            // the range is widened by one day on each side
            calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(startDate));
            // The parsed date is midnight, so the window starts at midnight of the day before the
            // start date.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            final Date windowStart = calendar.getTime();
            calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(endDate));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            final Date windowEnd = calendar.getTime();
            // The end date also parses to midnight, so adding one day lets all of the end day
            // count. Both bounds are inclusive.
            if (now.compareTo(windowStart) >= 0 && now.compareTo(windowEnd) <= 0) {
                return true;
            }
        }
        return false;
    }
}
