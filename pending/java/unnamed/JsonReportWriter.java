/*
 * Writes a JSON report to a file stream. The report's contents come from a ReportMap built from
 * this writer, which holds the app and device identifiers and the SDK level given at construction.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class JsonReportWriter implements CacheStore.Writer {

    public final String appIdentifier;
    public final String appVersion;
    public final String buildId;
    public final String deviceId;
    public final int sdkLevel;
    public final CacheStore owner;

    public JsonReportWriter(CacheStore owner, String appIdentifier, String appVersion,
                            String buildId, String deviceId, int sdkLevel) {
        this.owner = owner;
        this.appIdentifier = appIdentifier;
        this.appVersion = appVersion;
        this.buildId = buildId;
        this.deviceId = deviceId;
        this.sdkLevel = sdkLevel;
    }

    @Override
    public void writeTo(FileOutputStream stream) throws IOException {
        JSONObject report = new JSONObject(new ReportMap(this));
        // getBytes() uses the platform default charset. The stream is left open, so the caller
        // still owns it.
        stream.write(report.toString().getBytes());
    }
}
