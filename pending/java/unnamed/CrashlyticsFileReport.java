/*
 * A Java-type crash report built from a session id and its files. The first file stands for the
 * whole report in getFile and getFileName, and remove deletes every file. The custom headers start
 * as a copy of EmptyHeaders.EMPTY_MAP and are handed out read-only, so callers can't change them.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CrashlyticsFileReport
implements CrashlyticsReport {
    public final Map<String, String> attributes;
    public final File[] files;
    public final String sessionId;

    public CrashlyticsFileReport(String sessionId, File[] files) {
        this.files = files;
        this.attributes = new HashMap<String, String>(EmptyHeaders.EMPTY_MAP);
        this.sessionId = sessionId;
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return Collections.unmodifiableMap(this.attributes);
    }

    @Override
    public String getIdentifier() {
        return this.sessionId;
    }

    @Override
    public File getFile() {
        // Index 0 is read directly, so an empty files array throws ArrayIndexOutOfBoundsException
        // here and in getFileName.
        return this.files[0];
    }

    @Override
    public File[] getFiles() {
        return this.files;
    }

    @Override
    public String getFileName() {
        return this.files[0].getName();
    }

    @Override
    public CrashlyticsReport.ReportType getType() {
        return CrashlyticsReport.ReportType.JAVA;
    }

    @Override
    public void remove() {
        for (File file : this.files) {
            Logger2 logger2 = Logger3.getLogger();
            TextBuilder.builder("Removing invalid report file at ").append(file.getPath()).toString();
            logger2.isLoggable("CrashlyticsCore", 3);
            // The boolean from delete is ignored, so a file that can't be deleted doesn't stop the
            // remaining files from being removed.
            file.delete();
        }
    }
}
