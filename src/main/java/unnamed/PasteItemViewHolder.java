/*
 * Holds the views of one pasted-item row in a RecyclerView: title and URL text plus icon, edit,
 * copy and share images. They are looked up once in the constructor, so binding code can reuse
 * them without repeated findViewById calls.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

public class PasteItemViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView urlView;
    public TintedImageView iconView;
    public TintedImageView editView;
    public TintedImageView copyView;
    public TintedImageView shareView;

    /**
     * The view passed in must contain all six ids, otherwise the matching fields stay null.
     */
    public PasteItemViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tv_item_search_paste_title);
        urlView = view.findViewById(R.id.tv_item_search_paste_url);
        iconView = view.findViewById(R.id.iv_item_search_paste_icon);
        editView = view.findViewById(R.id.iv_item_search_paste_edit);
        copyView = view.findViewById(R.id.iv_item_search_paste_copy);
        shareView = view.findViewById(R.id.iv_item_search_paste_share);
    }
}
