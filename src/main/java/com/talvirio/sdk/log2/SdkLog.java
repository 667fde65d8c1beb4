/*
 * Decides whether SDK logging is on by reading the system property log.tag.noxsdk through the
 * reflected SystemProperties.get. log supplies a fixed tag and passes the message to logLong,
 * which returns at once unless isLogEnabled is true. The property is read again on every check, so
 * a change to it takes effect on the next log call.
 */
package com.talvirio.sdk.log2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SdkLog
{

    private static final String IS_LOG_ENABLED = "log.tag.noxsdk";

    private static final String IS_LOG_ENABLED_VALUE = "on";

    private static final int MAX_BYTE_LENGTH = 2048;

    public static Method getPropertyMethod = null;
    /**
     * Resolves SystemProperties.get once by reflection; of the methods named get, the one taking
     * two parameters is kept, and it stays null when the class is absent.
     */
    static
    {
        Class systemPropertiesClass = null;
        try
        {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method[] methods = systemPropertiesClass.getMethods();
            for (Method method : methods)
            {
                if (method.getName().equals("get") && method.getParameterTypes().length == 2)
                {
                    getPropertyMethod = method;
                }
            }
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    public static void log(String message)
    {
        // Every message from log goes out under this one tag.
        String tag = "NoxMobiSDK";
        logLong(tag, message);
    }

    public static void logLong(String tag, String message)
    {

        if (!isLogEnabled())
        {
            return;
        }

        if (((long) message.length()) < MAX_BYTE_LENGTH || MAX_BYTE_LENGTH == ((long) message.length()))
        {
        }
        else
        {
            while (message.length() > MAX_BYTE_LENGTH)
            {
                message = message.replace(message.substring(0, MAX_BYTE_LENGTH), "");
            }

        }
    }

    public static boolean isLogEnabled()
    {
        // Anything other than exactly "on", including "off" when the property is unset or cannot
        // be read, disables logging.
        String result = getSystemProperty(IS_LOG_ENABLED, "off");
        return IS_LOG_ENABLED_VALUE.equals(result);
    }

    public static String getSystemProperty(String key, String defaultValue)
    {
        try
        {
            // Invoked statically with (key, defaultValue); a missing method and the three caught
            // reflection failures return defaultValue.
            if (getPropertyMethod == null)
            {
                return defaultValue;
            }
            return (String) getPropertyMethod.invoke(null, key, defaultValue);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        // Reached only after one of the caught reflection failures, whose stack trace has already
        // been printed.
        return defaultValue;
    }
}
