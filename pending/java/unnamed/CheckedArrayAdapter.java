/*
 * Array adapter for a multi-choice dialog list. Each row is built by the stock ArrayAdapter, and
 * rows whose entry in the builder's boolean array F is true are marked checked in the shared
 * RecycleListView.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AlertController;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class CheckedArrayAdapter extends ArrayAdapter<CharSequence> {

    public final AlertController.RecycleListView listView;

    public final AlertController.a builder;

    public CheckedArrayAdapter(AlertController.a builder, Context context, int resource, int textViewResourceId,
                               CharSequence[] objects, AlertController.RecycleListView listView) {
        super(context, resource, textViewResourceId, objects);
        this.builder = builder;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // F may be null, which leaves every row as the list already has it. A true entry only ever
        // sets the check here and never clears it, and position must fall within F's length.
        boolean[] checkedItems = builder.F;
        if (checkedItems != null && checkedItems[position])
            listView.setItemChecked(position, true);
        return v;
    }
}
