/*
 * Adapter over a list of EventData that fills Android's built-in two-line list item, with the
 * value in the first line and the count in the second. Each bind attaches a new ItemClickListener
 * made from this adapter and the row's data, so click handling lives outside this class.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The folder rows of the folder browser: name and number of entries; a tap hands the row's kind
 * and data to listener.
 */
public class ClickHandler extends RecyclerView.Adapter<ClickHandler.Holder> {

    public interface Listener {
        void onClick(int type, EventData event);
    }

    public final Context context;
    public final List<EventData> folders;
    /**
     * Not set by the constructor; it stays null until assigned.
     */
    public Listener listener;

    public ClickHandler(Context context, List<EventData> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_2 provides the text1 and text2 views that Holder looks up.
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final EventData folder = folders.get(position);
        holder.name.setText(folder.value);
        // The count goes through String.valueOf because setText with a bare int would be read as a
        // string resource id.
        holder.count.setText(String.valueOf(folder.count));
        // A fresh listener on each bind ties the click to this position's data, so a recycled row
        // never reports the folder it showed before.
        holder.itemView.setOnClickListener(new ItemClickListener(this, folder));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
            count = itemView.findViewById(android.R.id.text2);
        }
    }
}
