/*
 * Cache writer that builds a JSONObject from a JsonSerializer created with this writer and writes
 * its compact string form to the stream, encoded with the platform default charset by getBytes().
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class JsonFileWriter implements CacheStore.CacheWriter {
    public final boolean indented;

    public JsonFileWriter(CacheStore cacheStore, boolean indented) {
        this.indented = indented;
    }

    @Override
    public void writeTo(FileOutputStream out) throws IOException {
        JsonSerializer data = new JsonSerializer(this);
        Object jsonObject = new JSONObject(data);
        String jsonString = jsonObject.toString();
        out.write(jsonString.getBytes());
    }
}
