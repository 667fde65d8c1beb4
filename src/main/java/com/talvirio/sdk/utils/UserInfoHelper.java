/*
 * Builds the user block as a newly constructed KSUserEntity on each call; the context is not used.
 */
package com.talvirio.sdk.utils;

import android.content.Context;

import com.talvirio.sdk.entity.KSUserEntity;

/**
 * User block of the requests.
 */
public class UserInfoHelper {
    public static KSUserEntity getUserInfo(Context context) {
        return new KSUserEntity();
    }
}
