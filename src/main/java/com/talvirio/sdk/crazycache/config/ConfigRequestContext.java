/*
 * Builds an ad-configuration request for one placement from app, device and user details and sends
 * it through its ConfigRequestManager together with a response callback. onSuccess accepts a reply
 * only when its error number is 0 and it carries data; it then registers the placement with
 * AdConfigManager and PlacementConfig and saves capping data before telling the caller. Any other
 * reply ends in onFailed, and a null callback is tolerated on every path.
 */
package com.talvirio.sdk.crazycache.config;

import android.content.Context;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.PlacementConfig;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKConfigRequestEntity;
import com.talvirio.sdk.log2.SdkLog;
import com.talvirio.sdk.utils.AppInfoProvider;
import com.talvirio.sdk.utils.DeviceInfo;
import com.talvirio.sdk.utils.UserInfoHelper;

public class ConfigRequestContext extends BaseContext {

    public ConfigRequestManager configRequestManager;
    public static final String TAG = "[ConfigRequestContext]";

    public ConfigRequestContext(BaseContext parentContext, Context context) {
        // parentContext must be non-null because its app info is read here.
        super(parentContext, context, parentContext.getAppInfo(), null);

        configRequestManager = null;
        // The manager is built around this context; since it is always assigned here, the null
        // check in updateConfig only triggers if the public field is cleared later.
        configRequestManager = new ConfigRequestManager(this);
    }

    public void updateConfig(final String placementId, final ConfigCallback callback) {
        if (configRequestManager == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        SDKConfigRequestEntity entity = new SDKConfigRequestEntity();
        entity.setAppKey(getAppInfo().getAppkey());
        entity.setToken(getAppInfo().getToken());
        // The version, the M value and geo "US" are fixed here and do not follow this context's
        // getGeo().
        entity.setVer("2.5.8");
        entity.setDevice(DeviceInfo.getDeviceEntity(this.getContext()));
        entity.setUserInfo(UserInfoHelper.getUserInfo(getContext()));
        entity.setAppInfo(AppInfoProvider.getAppInfo(getContext()));
        entity.setPlacementId(placementId);
        entity.setM(111);
        entity.setGeo("US");

        configRequestManager.request(entity, new ConfigResponseCallback(this, placementId, callback));
    }

    final void onSuccess(String placementId, DataResultModel<PlacementEntity> result, ConfigCallback callback) {
        // Both conditions must hold: a reply with errNum 0 but null data still falls through to
        // onFailed.
        if (result.getErrNum() == 0) {
            PlacementEntity placementEntity = result.getData();
            if (placementEntity != null) {
                AdConfigManager.getInstance().addPlacement(placementId, placementEntity);
                PlacementConfig.getInstance().addPlacement(placementId, placementEntity);

                // Capping data is saved only after both registries hold the placement.
                AdPlacementManager.getInstance().saveCappingData(getContext(),placementId);

                SdkLog.log(TAG + "get ad config success");
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
        }
        onFailed(callback);
    }

    final void onFailed(ConfigCallback callback) {
        SdkLog.log(TAG + "get ad config failed, callback");
        if (callback != null) {
            callback.onFailure();
        }
    }
}
