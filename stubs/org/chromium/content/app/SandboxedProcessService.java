/*
 * Stand-in for the embedded web engine: the base of the sandboxed renderer services
 * (SandboxedProcessService0..39). No renderer process is started; binding gets no interface.
 */
package org.chromium.content.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SandboxedProcessService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
