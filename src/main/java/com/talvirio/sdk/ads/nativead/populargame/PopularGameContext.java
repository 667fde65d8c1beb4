/*
 * Builds a popular-game list request and converts the server's game entries into NativeAd objects.
 * The context is created from a parent BaseContext, reusing its app info, and owns one
 * PopularGameManager bound to itself. getPopularGameList fills a request entity and hands it to
 * the manager with a PopularGameRequestCallback. That callback later calls back into
 * parsePopularGameToNative with the returned entries.
 */
package com.talvirio.sdk.ads.nativead.populargame;

import android.content.Context;

import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.PopularGameRequestListener;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.util.DeviceUtils;
import com.talvirio.sdk.entity.PopularGameEntity;
import com.talvirio.sdk.entity.PopularGameRequestEntity;

import java.util.ArrayList;
import java.util.List;

public class PopularGameContext extends BaseContext {

    public static final String TAG = "PopularGameContext";

    /**
     * Created in the constructor with this context, so every request made by this instance goes
     * through the same manager.
     */
    public PopularGameManager popularGameManager = null;

    public PopularGameContext(BaseContext baseContext, Context context) {
        super(baseContext, context, baseContext.getAppInfo(), null);
        popularGameManager = new PopularGameManager(this);
    }

    /**
     * size is passed through unchanged as the page size, and only page 1 is requested, so at most
     * one page of entries is asked for per call.
     */
    public void getPopularGameList(int size, PopularGameRequestListener requestListener){

        PopularGameRequestEntity requestEntity = new PopularGameRequestEntity();

        // The callback reads its results from the recommendedPopularGame field of the response,
        // which matches this list type.
        ArrayList<String> listTypes = new ArrayList<>();
        listTypes.add("recommendedPopularGame");

        requestEntity.setListTypes(listTypes);

        String imsi = DeviceUtils.getSubscriberId2(context);
        requestEntity.setImsi(imsi);

        requestEntity.setPage(1);
        requestEntity.setSize(size);

        popularGameManager.requestPopularGames(requestEntity, new PopularGameRequestCallback(this, requestListener));
    }

    /**
     * Returns null rather than an empty list when the input is null or empty, so listeners get
     * null both on failure and on an empty result. Each entry maps logo, name and install URL to
     * icon, title and link, keeping the input order.
     */
    final List<NativeAd> parsePopularGameToNative(List<PopularGameEntity> rawData){

        List<NativeAd> result = null;

        if(rawData == null || rawData.size() == 0)
            return result;

        result = new ArrayList<>();

        for(int i = 0; i< rawData.size(); i++){

            PopularGameEntity popularGameEntity = rawData.get(i);

            NativeAd nativeAd = new NativeAd();
            nativeAd.setIconUrl(popularGameEntity.getLogoUrl());
            nativeAd.setTitle(popularGameEntity.getName());
            nativeAd.setLinkUrl(popularGameEntity.getInstallApkUrl());

            result.add(nativeAd);
        }


        return result;
    }
}
