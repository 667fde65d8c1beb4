/*
 * Serializable wrapper around one list of ad unit request settings. The list starts empty, though
 * setAdRequestSettings accepts any list, including null.
 */
package com.talvirio.sdk.crazycache.entity;

import com.talvirio.sdk.entity.AdUnitEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class SSPThirdMediationAdConfigEntity implements Serializable {
    public static final long serialVersionUID = 1681834720260922527L;

    public ArrayList<AdUnitEntity> adRequestSettings = new ArrayList<>();

    public ArrayList<AdUnitEntity> getAdRequestSettings() {
        return adRequestSettings;
    }

    public void setAdRequestSettings(ArrayList<AdUnitEntity> adRequestSettings) {
        this.adRequestSettings = adRequestSettings;
    }
}
