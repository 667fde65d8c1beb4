/*
 * Holds the icon and title views of a clear-history row in a RecyclerView; they are looked up once
 * when the holder is built so that binding can reuse them.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

public class ClearHistoryViewHolder extends RecyclerView.ViewHolder {
    public TintedImageView icon;
    public TextView title;

    public ClearHistoryViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_search_clear_history);
        title = itemView.findViewById(R.id.tv_search_clear_history);
    }
}
