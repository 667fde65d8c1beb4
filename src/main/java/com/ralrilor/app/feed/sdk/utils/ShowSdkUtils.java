/*
 * Declares only the SdkListener callback contract, which reports either a created view with its
 * presenter or an exception.
 */
package com.ralrilor.app.feed.sdk.utils;

import android.view.View;

import com.ralrilor.app.feed.sdk.presenter.FeedContentPresenter;

public final class ShowSdkUtils {


    public interface SdkListener {
        void onSdkResponse(View view, FeedContentPresenter presenter);

        void onSdkError(Exception mException);
    }


}
