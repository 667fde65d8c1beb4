/*
 * Handles a row click in a multi-choice alert list. It copies the row's checked state from the
 * list view into the params' checked-items array, if that array exists, then passes the dialog,
 * the position and that state to the params' checkbox listener.
 */
package unnamed;

import android.support.v7.app.AlertController;
import android.view.View;
import android.widget.AdapterView;

public class AlertItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertController.AlertParams builder;

    public final AlertController.RecycleListView listView;

    public final AlertController dialog;

    public AlertItemClickListener(final AlertController.AlertParams builder, final AlertController.RecycleListView listView, final AlertController dialog) {
        this.builder = builder;
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final boolean[] checkedItems = this.builder.mCheckedItems;
        if (checkedItems != null) {
            // The array is indexed by adapter position, so it must be at least as long as the
            // list.
            checkedItems[position] = this.listView.isItemChecked(position);
        }
        // The listener is called even when no checked-items array is set.
        this.builder.mOnCheckboxClickListener.onClick(this.dialog.mDialog, position, this.listView.isItemChecked(position));
    }
}
