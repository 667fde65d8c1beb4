/*
 * Inflates its layout, wires the suggestion list to the inner Adapter and starts hidden. Callers
 * push rows with setItems; each bind fills the two text lines according to the row's type, and a
 * tap on either line goes through onRowClick, where the type and the tapped line decide which
 * Listener method runs. The panel only shows rows and passes on taps; the shortcut view is kept
 * but not switched here.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

import java.util.ArrayList;

/**
 * The list of suggestions under the omnibox while it is being edited, with the quick-site view
 * (shortcuts) shown instead for empty input in incognito.
 */
public class SuggestionPanel extends FrameLayout {

    /** Told of what the user picks in the panel. */
    public interface Listener {
        void onSuggestionClick(int position, SuggestionItem suggestion);

        void pasteFromClipboard();

        void onSuggestionSelected(int position, String query);

        void confirmClearHistory();
    }

    public final RecyclerView contentView;
    public final View shortcutView;
    /**
     * The panel's own copy of the rows; the adapter reads only this list.
     */
    public final ArrayList<SuggestionItem> items = new ArrayList<>();
    public final Adapter adapter = new Adapter();
    public Listener listener;

    public SuggestionPanel(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_suggestion_panel, this);
        contentView = (RecyclerView) findViewById(R.id.rv_omnibox_suggestion);
        shortcutView = findViewById(R.id.ll_omnibox_shortcut);
        contentView.setLayoutManager(new LinearLayoutManager(context));
        contentView.setAdapter(adapter);
        // Hidden until a caller shows it.
        setVisibility(View.GONE);
    }

    /** Shows the given rows. */
    public void setItems(ArrayList<SuggestionItem> suggestions) {
        // Passing the panel's own list skips the copy: clearing it first would also empty the
        // source, and addAll would then add nothing.
        if (suggestions != items) {
            items.clear();
            items.addAll(suggestions);
        }
        adapter.notifyDataSetChanged();
    }

    public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_omnibox_suggestion, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Header (6): copy the typed text; footer (7): clear search history; a word pair (4): each
         * word searches; history (5): searches its term; others open their url.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SuggestionItem item = items.get(position);
            TextView title = (TextView) holder.itemView.findViewById(R.id.tv_suggestion_title);
            TextView second = (TextView) holder.itemView.findViewById(R.id.tv_suggestion_url);
            // first is the upper line and other the lower one; other stays null for types 5, 6 and
            // 7, which hides the lower line.
            String first;
            String other = null;
            switch (item.type) {
                case 6:
                    first = getResources().getString(R.string.copy);
                    break;
                case 7:
                    first = getResources().getString(R.string.clear_search_history);
                    break;
                case 4:
                    first = item.key;
                    other = item.value;
                    break;
                case 5:
                    first = item.text;
                    break;
                default:
                    // With an empty title the url stands in, so that row shows the url on both
                    // lines.
                    first = !TextUtils.isEmpty(item.title) ? item.title : item.url;
                    other = item.url;
                    break;
            }
            title.setText(first);
            second.setText(other);
            second.setVisibility(TextUtils.isEmpty(other) ? View.GONE : View.VISIBLE);
            // The position is taken at bind time, and each bind replaces both listeners.
            title.setOnClickListener(v -> onRowClick(position, item, false));
            second.setOnClickListener(v -> onRowClick(position, item, true));
        }
    }

    /**
     * second tells which line was tapped; it matters only for a word pair, where it picks value
     * over key.
     */
    public void onRowClick(int position, SuggestionItem item, boolean second) {
        // With no listener set, taps are ignored.
        if (listener == null) return;
        switch (item.type) {
            case 6:
                listener.pasteFromClipboard();
                break;
            case 7:
                listener.confirmClearHistory();
                break;
            case 4:
                listener.onSuggestionSelected(position, second ? item.value : item.key);
                break;
            case 5:
                listener.onSuggestionSelected(position, item.text);
                break;
            default:
                // The current page (1), quick sites (8) and any other type pass the whole item on.
                listener.onSuggestionClick(position, item);
                break;
        }
    }
}
