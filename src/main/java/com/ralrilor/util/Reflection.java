package com.ralrilor.util;

import java.lang.reflect.Method;

/**
 * Lifts the hidden-API restrictions of API 28 and later for this process: the exemption is asked
 * for through VMRuntime, reached by reflecting on the reflection methods themselves, so that the
 * call comes from the system's own class loader.
 */
public class Reflection {

    /**
     * @return whether the exemption was set; false where the runtime has no such restriction or
     * refuses it.
     */
    public static boolean bypassHiddenApiRestrictions() {
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod",
                    String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime",
                    new Class[0]);
            Method setExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass,
                    "setHiddenApiExemptions", new Class[]{String[].class});
            Object runtime = getRuntime.invoke(null);
            // "L" is the prefix of every class descriptor, so every member is exempted.
            setExemptions.invoke(runtime, new Object[]{new String[]{"L"}});
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
