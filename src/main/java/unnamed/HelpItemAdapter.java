/*
 * Shows a list of strings, one per InputHelpViewHolder row, and reports taps by position to an
 * optional listener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralrilor.app.browser.R;

import java.util.ArrayList;

public class HelpItemAdapter extends RecyclerView.Adapter {
    public ArrayList<String> items;

    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public HelpItemAdapter(ArrayList<String> arrayList) {
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        ArrayList<String> arrayList = this.items;
        // A null list counts as empty rather than failing.
        return arrayList == null ? 0 : arrayList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        InputHelpViewHolder inputHelpViewHolder = (InputHelpViewHolder) holder;
        StringBuilder sb = new StringBuilder();
        // Appending the item to a StringBuilder turns a null entry into the text null instead of
        // throwing.
        sb.append("");
        sb.append(this.items.get(position));
        inputHelpViewHolder.contentText.setText(sb.toString());
        // The listener field is read when the tap happens, so one set after binding still gets it;
        // the position is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new InputHelpViewHolder(StringHelper.inflate(viewGroup, R.layout.nox_itemview_input_help, viewGroup, false));
    }
}
