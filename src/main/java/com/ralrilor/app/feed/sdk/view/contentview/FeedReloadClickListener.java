package com.ralrilor.app.feed.sdk.view.contentview;

import android.view.View;

/**
 * Reload. Code 0 lets an empty result show NODATA and an error show NONETWORK. The button stays
 * disabled until a response or an error arrives.
 */
public final class FeedReloadClickListener implements View.OnClickListener {
    final RecycleViewManager manager;

    public FeedReloadClickListener(RecycleViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        this.manager.REQUEST_CODE = 0;
        this.manager.setRequestContent();
        this.manager.btReload.setEnabled(false);
    }
}
