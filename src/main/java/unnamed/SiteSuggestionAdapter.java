/*
 * Lists sites for the add-to-home picker, filled from either bookmarks or history, with each entry
 * copied into a Site row. Bound rows show the title and address, with a check on sites already on
 * the home page. Tapping any other row starts AddToHomeSiteActivity with the site's title, address
 * and icon path as extras. Each setter replaces the whole list and redraws it.
 */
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
import com.ralrilor.app.browser.data.table.History;
import com.ralrilor.app.browser.ui.main.suggestions.AddToHomeSiteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sites the user can add to the home page, from bookmarks or history. A site already on the home
 * page shows a check; a tap on another opens the add-to-home form filled with its title and
 * address.
 */
public class SiteSuggestionAdapter extends RecyclerView.Adapter<SiteSuggestionAdapter.SiteHolder> {
    public final Context context;
    /**
     * Holds only the rows from the latest call, since setData and setHistories clear it before
     * filling it.
     */
    public final List<Site> data = new ArrayList<>();

    /** One row: what the form is filled with. */
    public static class Site {
        public final String title;
        public final String url;
        public final String icon;
        /**
         * Decides both the check mark and whether a tap does anything.
         */
        public final boolean onHomePageSite;

        public Site(String title, String url, String icon, boolean onHomePageSite) {
            this.title = title;
            this.url = url;
            this.icon = icon;
            this.onHomePageSite = onHomePageSite;
        }
    }

    public SiteSuggestionAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void setData(List<Bookmark> items) {
        data.clear();
        if (items != null) {
            for (Bookmark bookmark : items) {
                data.add(new Site(bookmark.name, bookmark.url, bookmark.favicon, bookmark.onHomePageSite));
            }
        }
        // notifyDataSetChanged redraws every row, because the list changes as a whole.
        notifyDataSetChanged();
    }

    /**
     * items must not be null, because the loop dereferences it.
     */
    public void setHistories(List<History> items) {
        data.clear();
        for (History history : items) {
            data.add(new Site(history.title, history.url, history.favicon, history.onHomePageSite));
        }
        notifyDataSetChanged();
    }

    @Override
    public SiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SiteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_site_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(SiteHolder holder, int position) {
        Site site = data.get(position);
        holder.titleView.setText(site.title);
        holder.urlView.setText(site.url);
        holder.checkView.setVisibility(site.onHomePageSite ? View.VISIBLE : View.INVISIBLE);
        // The listener captures this row's Site, so a recycled holder gets a fresh listener on
        // each bind.
        holder.itemView.setOnClickListener(v -> {
            // Sites already on the home page ignore taps, so they are not offered for adding again
            // from here.
            if (site.onHomePageSite) {
                return;
            }
            Intent intent = new Intent(context, AddToHomeSiteActivity.class);
            intent.putExtra("home_mark_edit_title", site.title);
            intent.putExtra("home_mark_edit_url", site.url);
            intent.putExtra("home_mark_icon_path", site.icon);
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
            // tv_item_desc holds the address.
            urlView = view.findViewById(R.id.tv_item_desc);
            checkView = view.findViewById(R.id.iv_item_check);
        }
    }
}
