/*
 * Click handler bound to one white-list row that reports its position and label to the owning
 * adapter's listener, read at click time so a listener set later still receives it; with no
 * listener the click is ignored.
 */
package unnamed;

import android.view.View;

public class WhiteListDeleteClickListener implements View.OnClickListener {

    public final String label;

    public final int position;

    public final WhiteListAdapter owner;

    public WhiteListDeleteClickListener(WhiteListAdapter whiteListAdapter, int position, String label) {
        this.owner = whiteListAdapter;
        this.position = position;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        WhiteListAdapter.OnItemClickListener listener = owner.listener;
        if (listener != null) {
            listener.onItemClick(position, label);
        }
    }
}
