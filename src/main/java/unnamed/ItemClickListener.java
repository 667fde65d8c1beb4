/*
 * The owner's listener is read at click time, not at construction, so one set later still gets
 * clicks; with none set the click is ignored.
 */
package unnamed;

import android.view.View;

/**
 * Forwards clicks on an item to the owner's callback.
 */
public class ItemClickListener implements View.OnClickListener {
    public final ClickHandler owner;
    public final EventData item;

    public ItemClickListener(ClickHandler owner, EventData data) {
        this.owner = owner;
        this.item = data;
    }

    @Override
    public void onClick(View view) {
        // The item's kind goes first, followed by the item itself.
        if(this.owner.listener != null)this.owner.listener.onClick(this.item.kind, this.item);
    }
}
