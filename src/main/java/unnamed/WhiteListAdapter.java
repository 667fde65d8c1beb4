/*
 * Shows one row per domain of the given list and routes each row's delete tap through a
 * WhiteListDeleteClickListener to the adapter's listener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

import java.util.List;

/**
 * The user's adblock whitelist; each row's delete button reports its domain.
 */
public class WhiteListAdapter extends RecyclerView.Adapter<WhiteListAdapter.DomainHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position, String domain);
    }

    /**
     * The caller's list itself is kept, not a copy, so a domain removed from it needs a notify
     * call before the rows change.
     */
    public final List<String> domains;
    public OnItemClickListener listener;

    public WhiteListAdapter(List<String> domains) {
        this.domains = domains;
    }

    @Override
    public DomainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DomainHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whitelist_domain, parent, false));
    }

    @Override
    public void onBindViewHolder(DomainHolder holder, int position) {
        String domain = domains.get(position);
        holder.domainView.setText(domain);
        // Each bind makes a fresh listener that captures this row's position and domain, so a
        // recycled holder reports the row it now shows.
        holder.deleteView.setOnClickListener(new WhiteListDeleteClickListener(this, position, domain));
    }

    @Override
    public int getItemCount() {
        return domains.size();
    }

    public static class DomainHolder extends RecyclerView.ViewHolder {
        public TextView domainView;
        public ImageView deleteView;

        public DomainHolder(View view) {
            super(view);
            domainView = view.findViewById(R.id.tv_whitelist_domain);
            deleteView = view.findViewById(R.id.iv_whitelist_delete);
        }
    }
}
