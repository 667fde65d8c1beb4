/*
 * Adds result handling on the main thread to the background request. onPostExecute converts the
 * raw ApiRequest into a DataResultModel and passes it to the callback's onSuccess or onFailure. A
 * non-zero request type is passed on as the error number. Otherwise the subclass's parseResponse
 * builds the response entity, and its error number goes through mapErrorCode. The callback has to
 * be set before the task runs, as TaskRunner does, because onPostExecute calls it directly.
 */
package com.talvirio.sdk.async;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.entity.KSBaseEntity;
import com.talvirio.sdk.entity.KSResponseEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseTask<T extends KSBaseEntity, V extends KSBaseEntity> extends BaseAsyncTask<T, V> {
    /**
     * One cached pool is shared by every task. It creates threads on demand and reuses idle ones,
     * so tasks run in parallel instead of on AsyncTask's default serial executor.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();
    public ResponseCallback<V> callback;
    public BaseContext context;
    public String label;

    public BaseTask(BaseContext context, String url) {
        super(url);
        this.context = context;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Returns the code unchanged by default. A subclass can override it to translate server error
     * numbers before they reach isSuccess and the callback.
     */
    public int mapErrorCode(int code) {
        return code;
    }

    public abstract KSResponseEntity<V> parseResponse(ApiRequest<V> request);

    public void setCallback(ResponseCallback<V> callback) {
        this.callback = callback;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSuccess(DataResultModel<V> result) {
        // Only 0 counts as success. A parsed response whose mapped error number is non-zero goes
        // to onFailure.
        return result.getErrNum() == 0;
    }

    @Override
    public void onPostExecute(ApiRequest<V> data1) {
        DataResultModel<V> result = convertResponse(data1);
        if (isSuccess(result)) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(result);
        }
    }

    public DataResultModel<V> convertResponse(ApiRequest<V> data1) {
        DataResultModel<V> result = new DataResultModel<V>();
        // A request type of 0 means the body is parsed. Any other value, for example 1002, becomes
        // errNum unchanged, and data and message stay unset.
        if (data1.getRequestType() == 0) {
            KSResponseEntity<V> response = parseResponse(data1);
            if (response == null) {
                // no response entity could be made
                result.setErrNum(4);
                return result;
            }
            result.setData(response.getResponseData());
            result.setErrNum(mapErrorCode(response.getErrNum()));
            result.setMessage(response.getMessage());
        } else {
            result.setErrNum(data1.getRequestType());
        }
        return result;
    }

    @Override
    public String getCookie() {
        return cookie;
    }

    @Override
    public ApiRequest<V> createResponse(int errorCode, String data) {
        // The code from doInBackground and the response text are stored in the ApiRequest as
        // given.
        return new ApiRequest<V>(errorCode, data);
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }


    public String getClassName() {
        return this.getClass().getName();
    }
}
