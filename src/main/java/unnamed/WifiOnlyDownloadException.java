/*
 * An IOException raised when a download task may only run on a wifi network.
 */
package unnamed;

import java.io.IOException;

public class WifiOnlyDownloadException
extends IOException {
    public WifiOnlyDownloadException() {
        super("Only allows downloading this task on the wifi network type!");
    }
}
