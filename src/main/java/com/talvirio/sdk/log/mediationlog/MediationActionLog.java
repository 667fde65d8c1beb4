package com.talvirio.sdk.log.mediationlog;

import com.talvirio.sdk.ads.wrapper.MainContext;

/**
 * Holds the main context that mediation action logs are sent with.
 */
public class MediationActionLog {
    public static MediationActionLog instance;
    public MainContext mainContext;

    public static synchronized MediationActionLog getInstance() {
        if (instance == null) {
            instance = new MediationActionLog();
        }
        return instance;
    }

    public void initMediationActionLog(MainContext mainContext) {
        this.mainContext = mainContext;
    }
}
