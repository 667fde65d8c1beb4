/*
 * Reflective bridge to a measurement library. create loads its class through the context's class
 * loader, gets an instance from the static getInstance(Context) and looks up
 * logEventInternal(String, String, Bundle). It returns null if any step throws or the instance is
 * null. logEvent invokes that method on the instance and swallows every exception, so a failed log
 * is silent.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;

public class AppMeasurementBridge {
    public final Method logEventMethod;
    public final Object instance;

    public AppMeasurementBridge(Object instance, Method logEventMethod) {
        this.instance = instance;
        this.logEventMethod = logEventMethod;
    }

    public static AppMeasurementBridge create(Context context) {
        Object instance;
        Class<?> appMeasurementClass = null;
        try {
            appMeasurementClass = context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement");
        } catch (Exception e) {
        }
        if (appMeasurementClass == null) {
            return null;
        }
        instance = null;
        try {
            // getInstance is static, so invoke ignores the class object passed as its receiver.
            Method getInstanceMethod = appMeasurementClass.getDeclaredMethod("getInstance", Context.class);
            instance = getInstanceMethod.invoke(appMeasurementClass, context);
        } catch (Exception e2) {
        }
        if (instance == null) {
            return null;
        }
        Method logEventMethod = null;
        try {
            logEventMethod = appMeasurementClass.getDeclaredMethod("logEventInternal", String.class, String.class, Bundle.class);
        } catch (Exception e3) {
        }
        if (logEventMethod == null) {
            return null;
        }
        return new AppMeasurementBridge(instance, logEventMethod);
    }

    public void logEvent(String origin, String name, Bundle params) {
        try {
            logEventMethod.invoke(instance, origin, name, params);
        } catch (Exception e) {
        }
    }
}
