package com.ralrilor.app.feed.sdk.view.contentview;

import com.ralrilor.app.feed.sdk.initialize.FeedSdk;
import com.ralrilor.app.feed.sdk.net.HttpTask;
import com.ralrilor.app.feed.sdk.utils.CreateJsonUtils;
import com.ralrilor.app.feed.sdk.view.adapter.VideoRecyclerViewAdapter;

public final class VideoListItemClickListener implements VideoRecyclerViewAdapter.OnItemClickListener {
    final  VideoRecyclerViewManager this$0;

    public VideoListItemClickListener(VideoRecyclerViewManager this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(String videoId, String uid) {
        long currentTime = System.currentTimeMillis();
        // A click within 1000 ms of the last accepted one is ignored, both for logging and for the
        // listener.
        if (currentTime - this.this$0.lastTime > 1000) {
            this.this$0.lastTime = currentTime;
            String param = CreateJsonUtils.hitPoint(this.this$0.context, 6, this.this$0.code, uid);
            // The log request has no listener, so its result is never handled.
            new HttpTask(FeedSdk.serverUrl + "/api/feeds/log", param, null).execute();
            if (this.this$0.videoItemClickListener != null) {
                this.this$0.videoItemClickListener.onClick(videoId);
            }
        }

    }
}
