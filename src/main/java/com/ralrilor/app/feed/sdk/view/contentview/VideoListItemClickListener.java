package com.ralrilor.app.feed.sdk.view.contentview;

import com.ralrilor.app.feed.sdk.initialize.FeedSdk;
import com.ralrilor.app.feed.sdk.net.HttpTask;
import com.ralrilor.app.feed.sdk.utils.CreateJsonUtils;
import com.ralrilor.app.feed.sdk.view.adapter.VideoRecyclerViewAdapter;

public final class VideoListItemClickListener implements VideoRecyclerViewAdapter.OnItemClickListener {
    final  VideoRecyclerViewManager manager;

    public VideoListItemClickListener(VideoRecyclerViewManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onItemClick(String videoId, String uid) {
        long currentTime = System.currentTimeMillis();
        // A click within 1000 ms of the last accepted one is ignored, both for logging and for the
        // listener.
        if (currentTime - this.manager.lastTime > 1000) {
            this.manager.lastTime = currentTime;
            String param = CreateJsonUtils.hitPoint(this.manager.context, 6, this.manager.code, uid);
            // The log request has no listener, so its result is never handled.
            new HttpTask(FeedSdk.serverUrl + "/api/feeds/log", param, null).execute();
            if (this.manager.videoItemClickListener != null) {
                this.manager.videoItemClickListener.onClick(videoId);
            }
        }

    }
}
