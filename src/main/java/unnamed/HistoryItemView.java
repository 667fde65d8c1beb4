/*
 * A list row bound to one item and one shared HistoryCallback. The row registers as that
 * callback's observer, so every selection change re-checks it, and it sends its clicks and long
 * presses back into the callback. onFinishInflate finds the child views. Before it runs, setTitle
 * and setDecrip do nothing, and setChecked only sets the activated state.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

import java.util.List;

/**
 * A row of a selectable list (history, bookmarks, downloads): icon, title and description. A long
 * press selects the row; while something is selected a click toggles the row, otherwise it is
 * handed to onItemClick.
 */
public class HistoryItemView<E> extends FrameLayout implements View.OnClickListener, View.OnLongClickListener,
        HistoryCallback.SelectionListener<E> {
    public E item;
    public HistoryCallback<E> selectionDelegate;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public View checkView;
    public boolean checked;

    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.iv_item_icon);
        titleView = findViewById(R.id.tv_item_title);
        descView = findViewById(R.id.tv_item_desc);
        checkView = findViewById(R.id.iv_item_check);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void setSelectionDelegate(HistoryCallback<E> delegate) {
        // Setting the same delegate again returns early, so the row is not removed and re-added as
        // an observer.
        if (selectionDelegate == delegate) {
            return;
        }
        // The old delegate drops the row, so a recycled row no longer follows the list it left.
        if (selectionDelegate != null) {
            selectionDelegate.observers.removeObserver(this);
        }
        selectionDelegate = delegate;
        if (delegate != null) {
            delegate.observers.addObserver(this);
        }
    }

    public E getItem() {
        return item;
    }

    public void setItem(E item) {
        this.item = item;
        // Rebinding to another item takes its check from the delegate; with no delegate the row
        // shows unchecked.
        setChecked(selectionDelegate != null && selectionDelegate.isItemSelected(item));
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setActivated(checked);
        if (checkView != null) {
            checkView.setVisibility(checked ? VISIBLE : GONE);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setDecrip(String description) {
        if (descView != null) {
            descView.setText(description);
        }
    }

    @Override
    public void onSelectionChanged(List<E> selectedItems) {
        // A row with no item bound yet ignores selection changes.
        if (item != null) {
            setChecked(selectedItems.contains(item));
        }
    }

    @Override
    public void onClick(View v) {
        // Selection mode lasts while anything is selected. In that mode a click toggles the row
        // instead of opening it, so deselecting the last item ends the mode.
        if (selectionDelegate != null && selectionDelegate.isSelectionEnabled()) {
            selectionDelegate.toggleSelectionForItem(item);
        } else {
            onItemClick();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (selectionDelegate != null && item != null) {
            selectionDelegate.toggleSelectionForItem(item);
        }
        // Returning true consumes the long press even with no delegate or item, so no click
        // follows it.
        return true;
    }

    /**
     * A click outside selection mode; rows open their item here.
     */
    public void onItemClick() {
    }
}
