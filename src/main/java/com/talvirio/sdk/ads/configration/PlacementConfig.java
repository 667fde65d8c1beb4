/*
 * Lazily created shared registry of placements keyed by name. addPlacement stores the entity in
 * the map and then passes the name and entity to the placement manager's initialization, so the
 * map entry exists before that manager runs. Adding the same name again replaces the map entry and
 * initializes again.
 */
package com.talvirio.sdk.ads.configration;

import android.os.Handler;

import com.talvirio.sdk.entity.PlacementEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacementConfig {
    public static PlacementConfig instance = null;
    public Map<String, PlacementEntity> placements = new HashMap<String, PlacementEntity>();
    public List<PlacementEntity> placementList = new ArrayList<PlacementEntity>();

    public static PlacementConfig getInstance() {
        if (instance == null) {
            instance = new PlacementConfig();
        }
        return instance;
    }

    public String getDescription() {
        return "";
    }

    public String getName() {
        return null;
    }

    public Handler handler = null;
    /**
     * Built with this config as its owner when the instance is created; its run method does
     * nothing.
     */
    public Runnable task = new PlacementTask(this);

    public void addPlacement(String name, PlacementEntity placementEntity) {
        placements.put(name, placementEntity);
        AdPlacementManager.getInstance().initAdPlacementManager(name, placementEntity);
    }
}
