/*
 * Holds per-scope SDK state (Android context, app info, current user, database helper and a geo
 * code) and lets child contexts defer to a parent. Reading the user or database helper overwrites
 * the local copy with the parent's, while setting the user pushes it up through every ancestor, so
 * linked contexts end up sharing one current user.
 */
package com.talvirio.sdk.common.context;

import android.content.Context;

import com.talvirio.sdk.base.db.DatabaseHelper;
import com.talvirio.sdk.base.result.ResultListener;
import com.talvirio.sdk.result.StatusResult;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.KSUserEntity;

public class BaseContext {
    public DatabaseHelper dbHelper;
    public KSAppEntity appInfo;
    public BaseContext parentContext;
    public Context context;

    public KSUserEntity currentUser;

    /**
     * Region code returned by getGeo until setGeo replaces it.
     */
    public String geo = "KR";

    /**
     * Reads app info from the parent, so parentContext must not be null with this constructor.
     */
    public BaseContext(BaseContext parentContext, Context context){
        this(parentContext, context, parentContext.getAppInfo(),null);
    }

    public BaseContext(BaseContext parentContext, Context context, KSAppEntity appInfo){
        this(parentContext, context, appInfo,null);
    }

    public BaseContext(BaseContext parentContext, Context context,KSAppEntity appInfo,KSUserEntity currentUser){
        this.parentContext = parentContext;
        this.context = context;
        this.appInfo = appInfo;
        this.currentUser = currentUser;
    }

    private void setContext(Context context){
        this.context = context;
    }

    /**
     * Creates an empty KSAppEntity on first read and keeps it, so this never returns null and
     * later reads share that object.
     */
    public KSAppEntity getAppInfo(){
        if (appInfo == null){
            appInfo = new KSAppEntity();
        }
        return appInfo;
    }

    public Context getContext(){
        return this.context;
    }

    /**
     * With a parent, its user replaces the local field even when it is null; a null user yields a
     * fresh empty entity that is not stored.
     */
    public KSUserEntity getCurrentUser() {
        if (parentContext != null){
            currentUser = parentContext.getCurrentUser();
        }
        if (currentUser == null){
            return new KSUserEntity();
        }
        return this.currentUser;
    }

    /**
     * With a parent, the helper always comes from the top of the parent chain, replacing any local
     * value.
     */
    public DatabaseHelper getDatabaseHelper() {
        if (parentContext != null){
            this.dbHelper = parentContext.getDatabaseHelper();
        }
        return this.dbHelper;
    }

    public <T> void notifyListener(ResultListener<T> listener, StatusResult<T> result) {
        if (listener != null){
            listener.finish(result);
        }
    }

    public String getGeo() {
        return geo;
    }

    public void setCurrentUser(KSUserEntity currentUser) {
        this.currentUser = currentUser;
        if (parentContext != null){
            parentContext.setCurrentUser(currentUser);
        }
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }
}
