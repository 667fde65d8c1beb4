/*
 * Row holder for a folder item that looks up the title TextView once at construction, so binding
 * code can set it without repeated lookups.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

public class FolderViewHolder extends RecyclerView.ViewHolder {


    public TextView titleView;

    public FolderViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.tv_item_folder_title);
    }


}
