package com.talvirio.sdk.ads.mediation;

/**
 * State of an adapter.
 */
public enum MediationState {
    NOT_INITED,
    INITED,
    AVAILABLE,
    NOT_AVAILABLE
}
