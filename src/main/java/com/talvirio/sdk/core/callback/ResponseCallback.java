/*
 * Receives a request's DataResultModel on success or on failure.
 */
package com.talvirio.sdk.core.callback;

import com.talvirio.sdk.response.DataResultModel;

public interface ResponseCallback<V> {
    void onSuccess(DataResultModel<V> result);
    void onFailure(DataResultModel<V> result);
}
