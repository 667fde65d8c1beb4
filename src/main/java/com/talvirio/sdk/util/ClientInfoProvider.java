package com.talvirio.sdk.util;

/**
 * The client label given to each request task.
 */
public class ClientInfoProvider {
    public static final String CLIENT_INFO = "NoxmobiSDK/2.5.8 android";

    public static String getClientInfo() {
        return CLIENT_INFO;
    }

    public static String getInstance() {
        return CLIENT_INFO;
    }

    public static String provide() {
        return CLIENT_INFO;
    }
}
