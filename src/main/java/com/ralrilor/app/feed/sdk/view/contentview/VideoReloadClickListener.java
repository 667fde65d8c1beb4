package com.ralrilor.app.feed.sdk.view.contentview;

import android.view.View;

public final class VideoReloadClickListener implements View.OnClickListener {
    final  VideoRecyclerViewManager manager;

    public VideoReloadClickListener(VideoRecyclerViewManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // Sends an initial-load request. The button stays disabled until onResponse or onError
        // enables it again.
        this.manager.setRequestContent("", 0, 0);
        this.manager.btReload.setEnabled(false);
    }
}
