package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Bookmark;
import com.ralrilor.app.browser.ui.main.suggestions.AddToHomeSiteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sites the user can add to the home page. A site already on the home page shows a check; a tap
 * on another opens the add-to-home form filled with its title and address.
 */
public class SiteSuggestionAdapter extends RecyclerView.Adapter<SiteSuggestionAdapter.SiteHolder> {
    public final Context context;
    public final List<Bookmark> data = new ArrayList<>();

    public SiteSuggestionAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Bookmark> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public SiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SiteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_site_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(SiteHolder holder, int position) {
        Bookmark bookmark = data.get(position);
        holder.titleView.setText(bookmark.name);
        holder.urlView.setText(bookmark.url);
        holder.checkView.setVisibility(bookmark.onHomePageSite ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (bookmark.onHomePageSite) {
                return;
            }
            Intent intent = new Intent(context, AddToHomeSiteActivity.class);
            intent.putExtra("home_mark_edit_title", bookmark.name);
            intent.putExtra("home_mark_edit_url", bookmark.url);
            intent.putExtra("home_mark_icon_path", bookmark.favicon);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class SiteHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView urlView;
        public ImageView checkView;

        public SiteHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_item_title);
            urlView = view.findViewById(R.id.tv_item_desc);
            checkView = view.findViewById(R.id.iv_item_check);
        }
    }
}
