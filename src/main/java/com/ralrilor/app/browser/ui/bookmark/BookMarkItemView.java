/*
 * Shows one bookmark as a list row by reusing the generic history row with a Bookmark item. A tap
 * goes to an attached NormalClickListener when one is set, and otherwise opens the bookmark's URL
 * through MainActivity. The icon view is exposed so callers can set it.
 */
package com.ralrilor.app.browser.ui.bookmark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralrilor.app.browser.data.table.Bookmark;
import com.ralrilor.app.browser.ui.MainActivity;

import unnamed.HistoryItemView;

public class BookMarkItemView extends HistoryItemView<Bookmark> {

    public interface NormalClickListener {
        void onNormalClick(View view);
    }

    public BookMarkItemView(Context context) {
        super(context, null);
    }

    public BookMarkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalClickListener normalClickListener;

    /**
     * A set listener fully replaces the default open-URL action for this row.
     */
    @Override
    public void onItemClick() {
        if (normalClickListener != null) {
            normalClickListener.onNormalClick(this);
        } else {
            Bookmark bookmark = getItem();
            MainActivity.openUrl(getContext(), bookmark.url);
        }

    }

    public ImageView getIconImageView() {
        return iconView;
    }

    public void setNormalClickListener(NormalClickListener normalClickListener) {
        this.normalClickListener = normalClickListener;
    }
}
