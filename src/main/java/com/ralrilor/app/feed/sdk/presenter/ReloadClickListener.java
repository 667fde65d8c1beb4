/*
 * Reload button handler: disables the button and re-requests the category list with the presenter
 * as response listener.
 */
package com.ralrilor.app.feed.sdk.presenter;

import android.view.View;

import com.ralrilor.app.feed.sdk.initialize.FeedSdk;
import com.ralrilor.app.feed.sdk.net.HttpTask;
import com.ralrilor.app.feed.sdk.utils.CreateJsonUtils;

public final class ReloadClickListener implements View.OnClickListener {
    final FeedContentPresenter presenter;

    public ReloadClickListener(FeedContentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Stays disabled until the presenter's onResponse or onError re-enables it, which blocks
        // repeated requests.
        presenter.btReload.setEnabled(false);
        String sdkParams = CreateJsonUtils.sdkConfigJson(presenter.context);
        new HttpTask(FeedSdk.serverUrl + "/api/v3/feeds/typeList", sdkParams, presenter)
                .execute();
    }
}
