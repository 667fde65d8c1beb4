/*
 * When a real item is selected, stops hiding the list selection in a ListPopup's drop-down list.
 * Clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

  public final ListPopup spinner;

  public SpinnerItemSelectedListener(ListPopup spinner) {
    this.spinner = spinner;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // -1 is AdapterView.INVALID_POSITION. The drop-down list can also be null, so both are
    // checked.
    if (position != -1) {
      PopupListView dropDownList = spinner.dropDownList;
      if (dropDownList != null) {
        dropDownList.setListSelectionHidden(false);
      }
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
