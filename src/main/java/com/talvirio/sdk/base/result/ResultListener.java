/*
 * Receives the StatusResult of an operation through a single finish call.
 */
package com.talvirio.sdk.base.result;

import com.talvirio.sdk.result.StatusResult;

public interface ResultListener<T> {
    void finish(StatusResult<T> result);
}
