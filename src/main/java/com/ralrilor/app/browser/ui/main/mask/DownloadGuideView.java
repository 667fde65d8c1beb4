/*
 * A LinearLayout overlay that waits for a tap on its inflated child ll_download_guide_click and
 * then asks the registered listener to dismiss the guide. The view does not hide or remove itself.
 */
package com.ralrilor.app.browser.ui.main.mask;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralrilor.app.browser.R;

public class DownloadGuideView extends LinearLayout {

    public interface OnDownloadGuideDismissListener {
        void dismiss();
    }

    public LinearLayout clickLayout;

    public OnDownloadGuideDismissListener dismissListener;

    public DownloadGuideView(Context context) {
        super(context);
    }

    public DownloadGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain this id, because the lookup runs after inflation. A tap with no
        // listener set does nothing. The listener is read on every click, so one set later still
        // takes effect.
        clickLayout = (LinearLayout) findViewById(R.id.ll_download_guide_click);
        clickLayout.setOnClickListener(v -> {
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
        });
    }

    public void setOnDownloadGuideDismissListener(OnDownloadGuideDismissListener listener) {
        this.dismissListener = listener;
    }
}
