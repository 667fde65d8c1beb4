package com.ralrilor.app.feed.sdk.view.contentview;

import android.view.View;

public final class VideoReloadClickListener implements View.OnClickListener {
    final  VideoRecyclerViewManager this$0;

    public VideoReloadClickListener(VideoRecyclerViewManager this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Sends an initial-load request. The button stays disabled until onResponse or onError
        // enables it again.
        this.this$0.setRequestContent("", 0, 0);
        this.this$0.btReload.setEnabled(false);
    }
}
