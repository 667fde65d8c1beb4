/*
 * Stand-in for the embedded web engine: the base of the sandboxed renderer services
 * (SandboxedProcessService0..39). No renderer process is started; binding gets no interface.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Xga extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
