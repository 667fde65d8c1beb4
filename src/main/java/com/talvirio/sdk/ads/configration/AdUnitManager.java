/*
 * Lazily created shared manager that keeps the adapters loaded so far and a per-placement cache of
 * ad unit lists. An adapter is looked up by name in the loaded list first; failing that it is
 * loaded by reflection and appended, so later lookups can find it. A placement's unit list comes
 * from the placement manager's entity: a non-empty list refreshes the cache, and a missing entity
 * or empty list falls back to the last cached list. The availability checks ask each loaded
 * adapter in turn, and the reset methods walk a placement's units and reset the adapter for each
 * unit's source.
 */
package com.talvirio.sdk.ads.configration;

import android.text.TextUtils;

import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdUnitManager {
    /**
     * Set on the first getInstance call and returned by every later call.
     */
    public static AdUnitManager instance = null;

    /**
     * Adapters in the order they were loaded; availability checks scan it front to back, and
     * getExistAdapter returns the first one whose adapter name matches.
     */
    public List<AbstractAdapter> adapters = new ArrayList<>();
    /**
     * Last non-empty ad unit list seen for each placement id; it is read when the placement entity
     * is missing or has no units.
     */
    public Map<String, List<AdUnitEntity>> adNetworks = new HashMap<String, List<AdUnitEntity>>();
    public BaseContext context;

    public static AdUnitManager getInstance() {
        if (instance == null) {
            instance = new AdUnitManager();
        }

        return instance;
    }

    private void setupAdapters(AdUnitEntity currentAdUnitEntity, OnVideoPlacementAvailableListener listener) {
        AbstractAdapter adapter = getAvailableAdapter(currentAdUnitEntity.getAdSource());

        if (adapter != null) {
            adapters.add(adapter);
        }
    }

    /**
     * Linear search by exact, case-sensitive adapter name; returns null when nothing matches.
     */
    private AbstractAdapter getExistAdapter(String adapterName) {
        if (adapters != null) {
            for (AbstractAdapter adapter : adapters) {
                if (adapter.getAdapterName().equals(adapterName)) {
                    return adapter;
                }
            }
        }

        return null;
    }

    /**
     * return Available adpater by given class name and  already impl the
     * see the {@link AbstractAdapter}
     */
    public AbstractAdapter getAvailableAdapter(String className) {
        AbstractAdapter adapter = null;

        //first check if the adapter is exist
        adapter = getExistAdapter(className);

        // Adapter classes are found by naming rule: source "AdMob" loads
        // com.talvirio.sdk.ads.adapters.admob.AdMobAdapter. Any reflection failure is printed and
        // null is returned.
        if (adapter == null) {
            try {
                //otherwise load the adapter class by reflection
                Class adapterClass = Class.forName("com.talvirio.sdk.ads.adapters." + className.toLowerCase(Locale.ROOT) + "." + className + "Adapter");
                // setupAdapter is invoked as a static factory: reflection ignores the receiver
                // argument for static methods, and the source name is passed as its only
                // parameter. A null result is not stored, so the next call for that name tries
                // reflection again.
                adapter = (AbstractAdapter) adapterClass.getMethod("setupAdapter", String.class).invoke(adapterClass, className);
                if (adapter != null) {
                    adapters.add(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return adapter;
    }

    /**
     * Returns the network app id of the first unit whose source and source id both equal the
     * arguments. It returns null when the placement has no units or none match, and an empty
     * source on either side never matches.
     */
    public String getMediationGameId(String placementId, String source, String sourceId) {
        List<AdUnitEntity> list = getSupportAdUnit(placementId);
        if (list == null || list.size() == 0) {
            return null;
        }
        for (AdUnitEntity unit : list) {
            String unitSource = unit.getAdSource();
            String unitSourceId = unit.getSourceId();
            if (!TextUtils.isEmpty(unitSource) && !TextUtils.isEmpty(source)) {
                if (unitSource.equals(source) && unitSourceId.equals(sourceId)) {
                    return unit.getNetworkAppId();
                }
            }
        }
        return null;
    }

    /**
     * Reads only the live placement entity, not the cache, and returns the first unit whose source
     * equals sourceType; for units [A, B, A'] and sourceType A it returns A.
     */
    public AdUnitEntity getCurrentSuppotAdUnit(String placementId, String sourceType) {
        PlacementEntity entity = AdPlacementManager.getInstance().getPlacement(placementId);

        if (entity != null) {
            List<AdUnitEntity> list = entity.getAdNetWorkUnits();
            if (list == null) {
                return null;
            }
            for (AdUnitEntity unit : list) {
                if (unit.getAdSource().equals(sourceType)) {
                    return unit;
                }
            }
        }
        return null;
    }

    /**
     * Prefers the entity's live list and copies it into the cache. For example, a placement first
     * loaded with units [A, B] and later with an empty list still returns [A, B]. It returns null
     * only when neither the entity nor the cache has units for the id.
     */
    public List<AdUnitEntity> getSupportAdUnit(String placementId) {
        PlacementEntity entity = AdPlacementManager.getInstance().getPlacement(placementId);

        if (entity != null) {
            List<AdUnitEntity> list = entity.getAdNetWorkUnits();
            if (list == null || list.size() == 0) {
                if (!adNetworks.containsKey(placementId)) {
                    return null;
                }
            } else {
                adNetworks.put(placementId, list);
                return list;
            }
        } else {
            if (!adNetworks.containsKey(placementId)) {
                return null;
            }
        }

        return adNetworks.get(placementId);
    }

    /**
     * Refreshes the cached unit list for the placement as a side effect and returns 0 for every
     * input.
     */
    public int getSupportAdUnitSortPosition(String placementId) {
        getSupportAdUnit(placementId);

        return 0;
    }

    /**
     * Returns true as soon as any loaded adapter reports a video for the placement; adapters not
     * yet loaded are never asked.
     */
    public boolean isVideoAvailable(String placementId) {
        if (adapters == null) {
            return false;
        } else {
            for (AbstractAdapter adapter : adapters) {
                if (adapter.isVideoAvailable(placementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same first-match scan as isVideoAvailable, asking each adapter about rewarded video instead.
     */
    public boolean isRewardedVideoAvailable(String placementId) {
        if (adapters == null) {
            return false;
        } else {
            for (AbstractAdapter adapter : adapters) {
                if (adapter.isRewardedVideoAvailable(placementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same first-match scan, asking each loaded adapter about interstitials.
     */
    public boolean isInterstitialAvailable(String placementId) {

        if (adapters == null) {
            return false;
        } else {
            for (AbstractAdapter adapter : adapters) {
                if (adapter.isInterstitialAvailable(placementId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true for every call without asking any adapter.
     */
    public boolean isBannerAvailable() {
        return true;
    }

    /**
     * 重置 AdNetworks 处理结果
     *
     * @param palcementId String
     */
    public void resetAllAdapterProcessing(String palcementId) {
        // Uses the same cache fallback as getSupportAdUnit, so a placement whose units were seen
        // earlier is still reset. getAvailableAdapter may load an adapter by reflection here, and
        // a source listed twice is reset twice.
        List<AdUnitEntity> networkList = getSupportAdUnit(palcementId);
        if (networkList == null) return;
        for (int i = 0; i < networkList.size(); i++) {
            AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(networkList.get(i).getAdSource());
            if (adapter != null) {
                adapter.resetProcessingResult(palcementId);
            }
        }
    }

    /**
     * 重置 AdNetworks 状态
     *
     * @param palcementId String
     */
    public void resetAllAdapterState(String palcementId) {
        // Same walk as resetAllAdapterProcessing, but it resets each adapter's placement state
        // instead of its processing result.
        List<AdUnitEntity> networkList = getSupportAdUnit(palcementId);
        if (networkList == null || networkList.size() == 0) {
            return;
        }
        for (int i = 0; i < networkList.size(); i++) {
            AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(networkList.get(i).getAdSource());
            if (adapter != null) {
                adapter.resetPlacementState(palcementId);
            }
        }
    }

}
