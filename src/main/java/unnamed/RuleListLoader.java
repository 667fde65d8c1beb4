/*
 * Handles the OkHttp response for a filter rule list. It reads the body line by line, drops
 * comment and header lines, saves the remaining lines through AdBlocker, and records the update
 * time in the "apb" preferences. Lines may also be applied to the running AdBlocker as they are
 * read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RuleListLoader implements Callback {
    @Override
    public final void onResponse(final Call call, final Response response) {
        InputStream inputStream = null;
        try {
            inputStream = response.body().byteStream();
            final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            final List<String> list = new ArrayList<>();
            String s;
            while ((s = bufferedReader.readLine()) != null) {
                // Skips lines starting with '!' or '['; an empty line passes this check and the
                // next, so it is kept.
                if (s.length() >= 1 && (s.charAt(0) == '!' || s.charAt(0) == '['))
                    continue;
                // Any line containing '#' anywhere, not just at its start, is dropped.
                if (s.indexOf("#") != -1)
                    continue;
                list.add(s);
                // Only while AdBlocker.status is 1 is each kept line also handed to
                // addCustomFilter as it is read.
                if (AdBlocker.status == 1) {
                    AdBlocker.addCustomFilter(s);
                }
            }
            // The status is set to 3 before the list is written, so it changes even if the write
            // then throws.
            AdBlocker.status = 3;
            AdBlocker.writeEasyListFile(list);
            final SharedPreferences preferences = AdBlocker.context.getSharedPreferences("apb", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            // Stored only after a full read and write; any exception along the way skips it and
            // leaves the earlier update_time.
            editor.putLong("update_time", System.currentTimeMillis());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    // A failure while closing is ignored.
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public final void onFailure(final Call call, final IOException exception) {
        exception.printStackTrace();
    }
}
