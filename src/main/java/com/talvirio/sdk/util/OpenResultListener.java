/*
 * Translates the status of an ad-open result into click-listener callbacks, keeping the context
 * only to look up error messages.
 */
package com.talvirio.sdk.util;

import android.content.Context;

import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.listener.OnAdOpenListener;
import com.talvirio.sdk.export.entity.KSAdEntity;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.result.StatusResult;
import com.talvirio.sdk.utils.SdkTrace;

public final class OpenResultListener implements OnAdOpenListener {

    public final Context context;

    public final OnAdClickOpenListener clickListener;

    public OpenResultListener(
            OnAdClickOpenListener clickListener,
            Context context) {
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public void finish(StatusResult<KSAdEntity> result) {
        // trackCallback runs for every result, even when no click listener is set.
        SdkTrace.trackCallback();
        // Status 2031 maps to openSuccess; 2032 and every other status map to openFailed with code
        // 2022, and a null listener means nothing is called.
        if (result.getStatus() == 2031) {
            if (clickListener != null) {
                clickListener.openSuccess();
            }
        } else if (result.getStatus() == 2032) {
            if (clickListener != null) {
                clickListener.openFailed(2022,
                        AiadMessage.getMsg(context, 2022));
            }
        } else {
            if (clickListener == null) {
                return;
            } else {
                clickListener.openFailed(2022,
                        AiadMessage.getMsg(context, 2022));
            }
        }

    }
}
