/*
 * Wraps BaseRequester: each requestPopularGames call builds a fresh PopularGameTask from the
 * popular game context and passes it, with the request entity and callback, to the inherited
 * execute.
 */
package com.talvirio.sdk.ads.nativead.populargame;

import com.talvirio.sdk.base.BaseRequester;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.entity.PopularGameRequestEntity;
import com.talvirio.sdk.entity.PopularGameResponseEntity;

/**
 * Requests the popular game list.
 */
public class PopularGameManager extends BaseRequester<PopularGameContext> {
    public PopularGameManager(PopularGameContext context) {
        super(context);
    }

    public void requestPopularGames(PopularGameRequestEntity entity, ResponseCallback<PopularGameResponseEntity> callback) {
        execute(PopularGameTask.create(context), entity, callback);
    }
}
