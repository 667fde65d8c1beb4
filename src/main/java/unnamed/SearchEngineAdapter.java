/*
 * Shows each search engine as a setting-option row with its name, and a check mark only on the
 * engine flagged isDefault. A tap hands the row's position to engineClickListener, which decides
 * what happens next.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.SearchEngine;

import java.util.List;

/**
 * The search engines; the default one shows a check mark.
 */
public class SearchEngineAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
    public interface OnEngineClickListener {
        void onEngineClick(int position);
    }

    public final List<SearchEngine> engines;
    /**
     * May stay null, and taps are then ignored.
     */
    public OnEngineClickListener engineClickListener;

    public SearchEngineAdapter(List<SearchEngine> engines) {
        this.engines = engines;
    }

    @Override
    public OptionAdapter.OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionAdapter.OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionAdapter.OptionHolder holder, int position) {
        SearchEngine engine = engines.get(position);
        holder.titleView.setText(engine.name);
        // INVISIBLE keeps the mark's space, so names line up whether or not they are checked.
        holder.checkView.setVisibility(engine.isDefault ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (engineClickListener != null) {
                // The position is read at tap time so the index stays right after items move; it
                // is -1 while the row is being removed.
                engineClickListener.onEngineClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return engines.size();
    }
}
