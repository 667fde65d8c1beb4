/*
 * Binds a list of TaskRecord entries to recycled card holders, sizing each card from the pixel
 * dimensions stored at construction. The title falls back to the record's key, and the thumbnail
 * comes from the record's screenshot file through GlideApp. Taps, close taps and drags only report
 * an adapter position to the page's Listener, which does the actual opening or removal.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;

import java.io.File;
import java.util.List;

/**
 * The cards of the card-mode tab switcher: each shows its tab's title and thumbnail. A card is
 * 3/5 of the page's width and of its height above the bottom bar. A tap opens the tab; a close tap
 * or a drag off the card closes it.
 */
public class CardAdapter extends RecyclerView.Adapter<TabViewHolder> {
    public final CardSwitchTabPage page;
    public final Context context;
    public final List<TaskRecord> items;
    /**
     * Screen pixels at construction; since cards are sized during binding, a new value shows only
     * on the next bind.
     */
    public int width;
    public int height;
    public int bottomOffset;
    public boolean portrait = true;
    /**
     * -1 matches no position, so no card is drawn as selected.
     */
    public int selectedIndex = -1;
    public Listener listener;

    public CardAdapter(CardSwitchTabPage page, Context context, List<TaskRecord> items) {
        this.page = page;
        this.context = context;
        this.items = items;
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
        bottomOffset = DensityUtils.dp2px(context, 50.0F);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.item_switch_tab_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final TabViewHolder holder, int position) {
        TaskRecord record = items.get(position);
        int cardWidth = width * 3 / 5;
        // Multiplying before dividing keeps integer precision: a 1080x1920 screen with a 150 px
        // offset gives 648 by (1770*3)/5 = 1062.
        int cardHeight = (height - bottomOffset) * 3 / 5;
        ViewGroup.LayoutParams params = holder.cardContainer.getLayoutParams();
        params.width = cardWidth;
        params.height = cardHeight;
        holder.cardContainer.setLayoutParams(params);

        // A recycled holder may still carry a drag offset from another card, so its scroll is
        // reset first.
        holder.switchTabContainer.resetScroll();
        holder.titleView.setText(TextUtils.isEmpty(record.title) ? record.key : record.title);
        holder.tabImage.setTitle(record.title);
        holder.tabImage.updateState(position == selectedIndex, false, ScreenshotSettings.isIncognito);
        // A recorded path whose file is gone takes the else branch, so the card shows no picture
        // rather than a failed load.
        if (!TextUtils.isEmpty(record.screenshotPath) && new File(record.screenshotPath).exists()) {
            GlideApp.with(context).load(new File(record.screenshotPath)).override(cardWidth, cardHeight)
                    .centerCrop().into(holder.tabImage);
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // card's picture cannot land here late.
            GlideApp.with(context).clear(holder.tabImage);
            holder.tabImage.setImageDrawable(null);
        }

        // The position is read at click time, not captured at bind time, so it stays correct after
        // cards above it are removed.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
        holder.deleteButton.setOnClickListener(v -> {
            if (listener != null) listener.onItemDelete(holder.getAdapterPosition(), holder);
        });
        // Dragging a card off takes the same delete path as the close button; the delay argument
        // is not used.
        holder.switchTabContainer.setOnDeleteListener(delay -> {
            if (listener != null) listener.onItemDelete(holder.getAdapterPosition(), holder);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface Listener {
        void onItemClick(int position);

        void onItemDelete(int position, TabViewHolder holder);
    }
}
