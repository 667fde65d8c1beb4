/*
 * Session-event file manager whose maximum file size comes from analytics settings once they are
 * assigned, falling back to 8000 while settings is null.
 */
package unnamed;

import android.content.Context;

public class LimitedCacheTask extends EventFilesManager<SessionEvent> {
    public AnalyticsSettings settings;

    public LimitedCacheTask(Context context, FilesSender worker, SystemClock2 timer, EventStorage sender) {
        super(context, worker, timer, sender, 100);
    }

    @Override
    public int getMaxFileSize() {
        return settings == null ? 8000 : settings.maxFileSize;
    }
}
