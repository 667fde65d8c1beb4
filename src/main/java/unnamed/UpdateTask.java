package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads the ad-block whitelist and rules at start: the rule list last downloaded into the files
 * dir, or the list shipped in the assets when none was downloaded yet. Then it asks for a newer
 * list.
 */
public class UpdateTask implements Runnable {

    @Override
    public void run() {
        Context context = AdBlocker.context;
        // The whitelist in memory starts from the stored one.
        Set<String> stored = AdBlocker.getWhitelist();
        if (AdBlocker.whitelist == null && stored != null) {
            AdBlocker.whitelist = new HashSet<>(stored);
        }
        String name = context.getResources().getString(AdblockRes.easylist_name);
        File file = new File(context.getFilesDir(), name);
        AdBlocker.status = 2;
        try (InputStream stream = file.exists() ? new FileInputStream(file) : context.getAssets().open(name)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            // The same lines are skipped as when a downloaded list is read.
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("!") || line.startsWith("[") || line.contains("#")) {
                    continue;
                }
                AdBlocker.addCustomFilter(line);
            }
            AdBlocker.status = 3;
        } catch (IOException e) {
            e.printStackTrace();
            AdBlocker.status = 1;
        }
        AdBlocker.updateEasyList();
    }
}
