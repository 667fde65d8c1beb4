/*
 * Copies the fields of a DeviceInfo into a map keyed by string, and adds the device model,
 * manufacturer and product from android.os.Build, so that the device details can be passed around
 * as plain key-value data.
 */
package unnamed;

import android.os.Build;

import java.util.HashMap;

public class DeviceInfoMap extends HashMap<String, Object> {
    public final DeviceInfo info;

    public DeviceInfoMap(DeviceInfo deviceInfo) {
        info = deviceInfo;

        put("arch", info.arch);
        put("build_model", Build.MODEL);
        put("available_processors", info.availableProcessors);
        put("total_ram", info.totalRam);
        put("disk_space", info.diskSpace);
        put("is_emulator", info.isEmulator);
        put("ids", info.ids);
        put("state", info.state);
        put("build_manufacturer", Build.MANUFACTURER);
        put("build_product", Build.PRODUCT);
    }
}
