/*
 * Keeps a selection of items and reports each change. toggleSelectionForItem and clearSelection
 * edit the set, then call notifySelectionChanged. That method gives every observer a fresh copy of
 * the selection, and it tells the mode listener only when the selection goes from empty to
 * non-empty or back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tracks which items of a list are selected. Selection mode is on while at least one item is
 * selected; observers hear of every change.
 */
public class HistoryCallback<E> {
    public interface SelectionListener<E> {
        void onSelectionChanged(List<E> selectedItems);
    }

    public interface SelectionModeListener {
        void onSelectionModeChanged(boolean enabled);
    }

    /**
     * LinkedHashSet ignores duplicates and keeps the order items were picked in, so getSelected
     * lists them in that order.
     */
    public final Set<E> selectedItems = new LinkedHashSet<>();
    public final ObserverList<SelectionListener<E>> observers = new ObserverList<>();
    public boolean singleSelectionMode;
    public SelectionModeListener selectionModeListener;
    /**
     * The mode last reported to selectionModeListener; notifySelectionChanged compares against it,
     * so each switch is reported once.
     */
    public boolean selectionEnabled;

    public void setSelectionModeListener(SelectionModeListener listener) {
        this.selectionModeListener = listener;
    }

    /**
     * Selects the item or, when it is selected, deselects it; returns whether it is selected now.
     */
    public boolean toggleSelectionForItem(E item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            // In single mode, selecting B while A is selected leaves only B.
            if (singleSelectionMode) {
                selectedItems.clear();
            }
            selectedItems.add(item);
        }
        notifySelectionChanged();
        return selectedItems.contains(item);
    }

    public boolean isItemSelected(E item) {
        return selectedItems.contains(item);
    }

    public boolean isSelectionEnabled() {
        return !selectedItems.isEmpty();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifySelectionChanged();
    }

    public List<E> getSelected() {
        return new ArrayList<>(selectedItems);
    }

    public void notifySelectionChanged() {
        List<E> selected = getSelected();
        for (SelectionListener<E> observer : observers) {
            observer.onSelectionChanged(selected);
        }
        boolean enabled = isSelectionEnabled();
        // Going from one selected item to two keeps enabled true, so the listener is not called
        // again. Only the first selection and the last deselection reach it.
        if (enabled != selectionEnabled) {
            selectionEnabled = enabled;
            if (selectionModeListener != null) {
                selectionModeListener.onSelectionModeChanged(enabled);
            }
        }
    }
}
