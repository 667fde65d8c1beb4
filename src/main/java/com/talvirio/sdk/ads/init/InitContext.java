/*
 * Tracks initialization for ad placements on top of a BaseContext: status starts at 1003, becomes
 * 0 on a response with error number 0 and 1005 otherwise, and isInited reports status 0. The init
 * overloads assemble a configuration request, the private onInit handlers turn a response into
 * that status plus placement and capping records and a listener callback, and the saveConfig
 * overloads persist settings through ConfigStorage.
 */
package com.talvirio.sdk.ads.init;

import android.content.Context;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.PlacementConfig;
import com.talvirio.sdk.ads.listener.OnInitListener;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.result.StatusResult;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.c.storage.ConfigStorage;
import com.talvirio.sdk.entity.KSConfigEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKConfigRequestEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.setting.SettingConstants;
import com.talvirio.sdk.utils.AppInfoProvider;
import com.talvirio.sdk.utils.DeviceInfo;
import com.talvirio.sdk.utils.UserInfoHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

public class InitContext extends BaseContext {

    // 1003: 未初始化, 1005: 初始化失败, 0: 初始化成功
    public int status = 1003;

    /**
     * Replaced by a new InitManager on every init call, so only the latest one stays reachable
     * from here.
     */
    public InitManager initManager;

    /**
     * Holds at most one listener; each registration overwrites the previous one.
     */
    public OnVideoPlacementAvailableListener availableListener;

    public Map<String, Boolean> lastUpdateState = new HashMap<>();

    /**
     * Takes app info from the parent context, so getAppInfo later yields the same app key and
     * token that init puts in the request.
     */
    public InitContext(BaseContext context, Context context1) {
        super(context, context1, context.getAppInfo(), null);

    }

    /**
     * Marks initialization failed with status 1005 and reports a result carrying code 1005 and the
     * response's message, with no data.
     */
    private void onInitFail(DataResultModel<PlacementEntity> response, OnInitListener listener) {
        StatusResult<SSPConfigurationEntity> result = new StatusResult<>(
                1005, response.getMessage(), null);
        status = 1005;
        notifyListener(listener, result);
    }

    /**
     * Any nonzero error number goes to onInitFail; on 0 the status becomes 0 before any placement
     * is registered, and success is reported even when data is null. For example adPlacements
     * ["a", "b"] with data present registers the same PlacementEntity under both ids and saves
     * capping for each.
     */
    private void onInit(List<String> adPlacements, DataResultModel<PlacementEntity> response, OnInitListener listener) {
        if (response.getErrNum() == 0) {
            status = 0;
            LogUtils.logInfo("InitContext", "status after init= " + status);
            PlacementEntity entity = response.getData();
            if (entity != null) {
                for (int i = 0; i < adPlacements.size(); i++) {
                    String placementId = adPlacements.get(i);
                    PlacementConfig.getInstance().addPlacement(placementId, entity);
                    AdPlacementManager.getInstance().saveCappingData(getContext(), placementId);
                }
            }
            // Success result carries code 0 only; no configuration entity is attached.
            StatusResult<SSPConfigurationEntity> result = new StatusResult<>(0);
            if (listener != null) {
                listener.finish(result);
            }
        } else {
            onInitFail(response, listener);
        }
    }

    /**
     * Same status rules as the list version, but it does not add the placement to PlacementConfig;
     * with data present it only saves capping data for placementId.
     */
    private void onInit(String placementId, DataResultModel<PlacementEntity> response,
                        OnInitListener listener) {
        if (response.getErrNum() == 0) {
            status = 0;
            LogUtils.logInfo("InitContext", "status after init= " + status);
            PlacementEntity entity = response.getData();
            if (entity != null) {
                AdPlacementManager.getInstance().saveCappingData(getContext(), placementId);
            }
            StatusResult<SSPConfigurationEntity> result = new StatusResult<>(0);
            if (listener != null) {
                listener.finish(result);
            }
        } else {
            onInitFail(response, listener);
        }
    }

    /**
     * 保存KS配置信息
     *
     * @param config 配置
     */
    private void saveConfig(KSConfigEntity config) {
        // Writes six values scoped by the config's placement id; numeric fields become text by
        // concatenation with "", e.g. a redirect max of 3 is stored as "3", while the two page
        // values are stored as returned.
        ConfigStorage.getInstance(this).putValue(config.getPlacementId(), "ad_closable", config.getAdClosable() + "");
        ConfigStorage.getInstance(this).putValue(config.getPlacementId(), "days_keep_in_uninstall", config.getDaysKeepInUninstall() + "");
        ConfigStorage.getInstance(this).putValue(config.getPlacementId(), "redirect_max", config.getRedirectMax() + "");
        ConfigStorage.getInstance(this).putValue(config.getPlacementId(), "ad_closing_time", config.getAdClosingTime() + "");
        ConfigStorage.getInstance(this).putValue(config.getPlacementId(), "page_404", config.getPage404());
        ConfigStorage.getInstance(this).putValue(config.getPlacementId(), "page_500", config.getPage500());
    }

    /**
     * 以JSON形式保存代码位的SSP配置信息
     *
     * @param placementId 代码位
     * @param config 配置信息
     */
    private void saveConfig(String placementId, SSPConfigurationEntity config) {

        // Key joins the prefix and placement id with an underscore, so each placement has its own
        // key, stored with putAppValue, whose value is the whole config serialized to JSON by
        // Gson.
        String key = SettingConstants.SSP_CONFIG_PREFIX + "_" + placementId;
        ConfigStorage.getInstance(this).putAppValue(key, new Gson().toJson(config));
    }

    /**
     * 初始化单个代码位
     */
    public void init(String placementId, OnInitListener listener) {
        initManager = new InitManager(this);
        SDKConfigRequestEntity sdkConfigRequestEntity = new SDKConfigRequestEntity();
        sdkConfigRequestEntity.setAppKey(getAppInfo().getAppkey());
        sdkConfigRequestEntity.setToken(getAppInfo().getToken());
        sdkConfigRequestEntity.setVer("2.5.8");
        sdkConfigRequestEntity.setDevice(DeviceInfo.getDeviceEntity(getContext()));
        sdkConfigRequestEntity.setUserInfo(UserInfoHelper.getUserInfo(getContext()));
        sdkConfigRequestEntity.setAppInfo(AppInfoProvider.getAppInfo(getContext()));
        // Only this overload sets a placement id on the request; the list overload leaves it
        // unset.
        sdkConfigRequestEntity.setPlacementId(placementId);
    }

    /**
     * 初始化给定的代码位
     */
    public void init(List<String> adPlacements, OnInitListener listener) {
        initManager = new InitManager(this);
        SDKConfigRequestEntity sdkConfigRequestEntity = new SDKConfigRequestEntity();
        sdkConfigRequestEntity.setAppKey(getAppInfo().getAppkey());
        sdkConfigRequestEntity.setToken(getAppInfo().getToken());
        sdkConfigRequestEntity.setVer("2.5.8");
        sdkConfigRequestEntity.setDevice(DeviceInfo.getDeviceEntity(getContext()));
        sdkConfigRequestEntity.setUserInfo(UserInfoHelper.getUserInfo(getContext()));
        sdkConfigRequestEntity.setAppInfo(AppInfoProvider.getAppInfo(getContext()));
    }

    /**
     * Both 1003, never initialized, and 1005, failed, give false.
     */
    public boolean isInited() {
        LogUtils.logInfo("InitContext", "isinited status = " + this.status);
        return status == 0;
    }

    public void registerVideoPlacementAvailableListener(OnVideoPlacementAvailableListener availableListener) {
        this.availableListener = availableListener;
    }
}
