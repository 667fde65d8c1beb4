package com.talvirio.sdk;

import android.content.Context;

import com.talvirio.sdk.ads.wrapper.MainContext;

/**
 * Starts the SDK: builds the agent Noxmobi forwards to and runs the start-up work that must stay
 * off the main thread (first launch time, advertising id).
 */
public class AdInitializer {
    /**
     * The application context the SDK was started with.
     */
    public final Context mainContext;

    public AdInitializer(Context context) {
        this.mainContext = context.getApplicationContext();
    }

    public static AdAgent createAgent(Context context) {
        AdInitializer initializer = new AdInitializer(context);
        new Thread(new FirstLaunchTimeSaver(initializer)).start();
        return new AdAgent(initializer);
    }

    /**
     * Fetches the advertising id into the app info of the new main context.
     */
    public void fetchAdvertisingId(MainContext context) {
        new Thread(new GaidFetchTask(this, mainContext, context)).start();
    }
}
