/*
 * Cache callback that logs the finished file path together with the value stored under taskKey in
 * the task JSON.
 */
package com.talvirio.sdk.ads.videoplay.web;

import org.json.JSONException;
import org.json.JSONObject;

import com.talvirio.sdk.ads.cache.AdCacheCallback;
import com.talvirio.sdk.util.LogUtils;

public class DownloadTaskCallback implements AdCacheCallback {

    public final VideoWebController controller;
    public final JSONObject task;
    public final String taskKey;

    public DownloadTaskCallback(VideoWebController controller, JSONObject task, String taskKey){
        this.controller = controller;
        this.task = task;
        this.taskKey = taskKey;
    }

    @Override
    public void onCacheResult(String path) {
        try {
            // task.get throws JSONException when taskKey has no value, and the catch then only
            // prints the trace, so the finish line is not logged.
            LogUtils.logDebug("NoxWebViewController", "downloadTask--task:" + task.get(taskKey) + "----finish:" + path);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
