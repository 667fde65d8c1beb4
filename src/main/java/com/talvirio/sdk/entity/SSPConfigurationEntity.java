/*
 * Init reply payload: the list of placements, null when the reply omits it.
 */
package com.talvirio.sdk.entity;

import java.util.List;

/**
 * Placements of an init reply.
 */
public class SSPConfigurationEntity extends KSBaseEntity {
    public List<PlacementEntity> placements;

    public List<PlacementEntity> getPlacements() {
        return placements;
    }
}
