/*
 * Handles a click on a row of a drop-down popup list by selecting that position in the owner's
 * drop-down, passing it on as an item click, then closing the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class PopupItemClickListener implements AdapterView.OnItemClickListener {

    public final DropDownPopup.DropDownHolder owner;

    public PopupItemClickListener(DropDownPopup.DropDownHolder holder, DropDownPopup dropDownPopup) {
        owner = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.dropDown.setSelection(position);
        // The passed-on click uses the id from the owner's adapter, not the id given here, and
        // only happens when the drop-down has its own item click listener.
        if (owner.dropDown.getOnItemClickListener() != null) {
            owner.dropDown.performItemClick(view, position, owner.adapter.getItemId(position));
        }
        // Runs whether or not the click was passed on.
        owner.dismiss();
    }
}
