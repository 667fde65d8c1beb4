/*
 * Runs one HTTP request as an Android AsyncTask so the network call stays off the main thread. A
 * subclass turns the first EntityHolder into a request body in buildRequest, and the body goes to
 * HttpClient.sendRequest together with getUrl and getCookie. Transport failures are caught and
 * turned into error codes rather than thrown. The code and the response text then go to the
 * subclass's createResponse, whose result is the task's result.
 */
package com.talvirio.sdk.async;

import android.os.AsyncTask;

import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.http.HttpClient;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.KSBaseEntity;

import java.net.SocketTimeoutException;

import unnamed.StringHelper;

public abstract class BaseAsyncTask<T extends KSBaseEntity, V extends KSBaseEntity> extends AsyncTask<EntityHolder<T>, Void, ApiRequest<V>> {
    public String url;
    public String cookie;
    public String tag;



    public BaseAsyncTask(String url) {
        this.url = url;
        // The tag is "Task", the current time in milliseconds, and a three-digit number from 100
        // to 999 (Math.random() * 900 + 100, cast to int). It is used only as the log tag, so the
        // log lines of one run can be grouped.
        this.tag = StringHelper.create("Task").append(Long.toString(System.currentTimeMillis())).append(Integer.toString((int) (Math.random() * 900 + 100))).toString();
    }

    public abstract String buildRequest(EntityHolder<T> holder);

    public String getCookie() {
        return cookie;
    }

    public abstract ApiRequest<V> createResponse(int errorCode, String data);

    @Override
    public ApiRequest<V> doInBackground(EntityHolder<T>... objects) {
        long beginTime = System.currentTimeMillis();
        int requestCode = 0;
        // The task must be started with at least one holder, and only the first is read.
        EntityHolder<T> holder = objects[0];
        String request = buildRequest(holder);
        // Starts as "" so a failed call hands createResponse an empty string.
        String responseData = "";
        try {
            String url = getUrl();
            LogUtils.logDebug(tag, url);
            LogUtils.logDebug(tag, StringHelper.create("httpclient,request:").append(request).toString());
            responseData = HttpClient.sendRequest(url, request, getCookie());
        } catch (SocketTimeoutException e) {
            requestCode = 1002;
        } catch (Exception e) {
            requestCode = 1001;
        }
        if (responseData != null) {
            LogUtils.logDebug(tag, StringHelper.create("httpclient,response:").append(responseData).toString());
        }
        LogUtils.logDebug(tag, StringHelper.create("httpclient,used time:").append((System.currentTimeMillis() - beginTime)).toString());
        // The value returned here is delivered to onPostExecute on the main thread.
        return createResponse(requestCode, responseData);
    }

    public String getUrl() {
        return url;
    }
}
