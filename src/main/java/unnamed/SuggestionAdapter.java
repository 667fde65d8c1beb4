/*
 * Keeps its own copy of the site list and edits it by id through the add, remove and update calls,
 * with notifyDataSetChanged for every change except update, which rebinds just its row. Positions
 * below the list size are site tiles; the position right after them is the add tile. Edit mode is
 * a single flag: a long press sets it, and a tap on a tile or isEditMode clears it. A delete badge
 * removes the site through the manager and posts event code 2 instead of touching this list. Drags
 * and taps are handed to dragCallback and itemListener, either of which may be null.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.SiteSuggestion;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's speed-dial tiles, with an add tile after them while there are fewer than 10.
 * A long press enters edit mode (delete badges) and starts dragging the tile.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_SITE = 0;
    public static final int TYPE_ADD = 1;

    public final Context context;
    public final List<SiteSuggestion> list = new ArrayList<>();
    /**
     * Each site-tile holder created adds its icon here; rebinding a holder adds nothing.
     */
    public final List<ImageView> iconViews = new ArrayList<>();
    public boolean editMode;
    /**
     * The add-tile holder, kept so refreshAddItem can hide it in edit mode; null until one is
     * created.
     */
    public RecyclerView.ViewHolder addItemHolder;
    public SuggestionDragCallback dragCallback;
    public SuggestionItemListener itemListener;

    public SuggestionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter.
     */
    public void setSuggestions(List<SiteSuggestion> suggestions) {
        list.clear();
        list.addAll(suggestions);
        notifyDataSetChanged();
    }

    public void addSuggestion(SiteSuggestion suggestion) {
        list.add(suggestion);
        notifyDataSetChanged();
    }

    /**
     * Matches by id, not by object, so a different copy of the same site removes it; an unknown id
     * is ignored.
     */
    public void removeSuggestion(SiteSuggestion suggestion) {
        int index = indexOf(suggestion);
        if (index < 0) return;
        list.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new object at the matching id's position and rebinds only that row.
     */
    public void updateSuggestion(SiteSuggestion suggestion) {
        int index = indexOf(suggestion);
        if (index < 0) return;
        list.set(index, suggestion);
        notifyItemChanged(index);
    }

    /**
     * Linear search that returns the first entry with the same id, or -1.
     */
    public int indexOf(SiteSuggestion suggestion) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == suggestion.id) return i;
        }
        return -1;
    }

    /** Leaves edit mode; true when it was in edit mode. */
    public boolean isEditMode() {
        // The full rebind runs onBindViewHolder again, which hides every badge and shows the add
        // tile again.
        if (!editMode) return false;
        editMode = false;
        notifyDataSetChanged();
        return true;
    }

    public void refreshAddItem() {
        // INVISIBLE rather than GONE keeps the add tile's space, so the other tiles do not move.
        if (addItemHolder != null) addItemHolder.itemView.setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
    }

    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Needed by showEditBadges, which does nothing before the adapter is attached.
        this.recyclerView = recyclerView;
    }

    /** Shows the delete badges on the tiles on screen without rebinding them (a drag may be starting). */
    public void showEditBadges() {
        if (recyclerView == null) return;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            int position = holder.getAdapterPosition();
            // Skips holders with no adapter position (-1) and the add tile, whose position equals
            // the list size.
            if (position < 0 || position >= list.size()) continue;
            View delete = holder.itemView.findViewById(R.id.iv_home_site_delete);
            delete.setVisibility(list.get(position).disallowDelete ? View.GONE : View.VISIBLE);
        }
        refreshAddItem();
    }

    @Override
    public int getItemCount() {
        // With 7 sites there are 8 items and the add tile at position 7; with 10 or more sites
        // there is no add tile.
        return list.size() < 10 ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < list.size() ? TYPE_SITE : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types use the same layout; only the binding below makes a tile the add tile.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_site, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        if (viewType == TYPE_ADD) addItemHolder = holder;
        else iconViews.add((ImageView) view.findViewById(R.id.iv_home_site_icon));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView icon = (ImageView) holder.itemView.findViewById(R.id.iv_home_site_icon);
        TextView title = (TextView) holder.itemView.findViewById(R.id.tv_home_site_title);
        View delete = holder.itemView.findViewById(R.id.iv_home_site_delete);
        if (getItemViewType(position) == TYPE_ADD) {
            icon.setImageResource(R.drawable.toolbox_icon_addto_bookmark);
            title.setText(R.string.add);
            delete.setVisibility(View.GONE);
            // The add tile offers the picker of bookmarks and history.
            holder.itemView.setOnClickListener(v -> SelectSiteDialog.newInstance().show(
                    ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager(), SelectSiteDialog.TAG));
            holder.itemView.setOnLongClickListener(null);
            // An add tile bound during edit mode is hidden again at once.
            refreshAddItem();
            return;
        }
        final SiteSuggestion suggestion = list.get(position);
        title.setText(suggestion.title);
        Glide.with(context).load(suggestion.iconPath).into(icon);
        // A badge appears only in edit mode and only on sites that may be deleted.
        delete.setVisibility(editMode && !suggestion.disallowDelete ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> {
            SiteSuggestionManager.InstanceHolder.INSTANCE.removeSuggestion(suggestion);
            EventBus.getDefault().post(new SiteSuggestionEvent(2, suggestion));
        });
        // In edit mode a tap only leaves edit mode and does not open the site.
        holder.itemView.setOnClickListener(v -> {
            if (editMode) {
                isEditMode();
            } else if (itemListener != null) {
                itemListener.onItemClick(suggestion);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (!editMode) {
                editMode = true;
                showEditBadges();
            }
            // A site with disallowMove still turns on edit mode but is not dragged.
            if (dragCallback != null && !suggestion.disallowMove) dragCallback.startDrag(holder);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }
}
