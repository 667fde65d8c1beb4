/*
 * Gives callers the fragment manager of a wrapped view holder. Each method delegates a single call
 * to that manager, and hasContent returns the result of executing its pending actions.
 */
package unnamed;

public class HolderAccessor {

    public final ViewHolder<?> holder;

    public HolderAccessor(ViewHolder<?> viewHolder) {
        this.holder = viewHolder;
    }

    public boolean hasContent() {
        return this.holder.fragmentManager.execPendingActions();
    }

    public FragmentManager getContent() {
        return this.holder.fragmentManager;
    }

    public void clearContent() {
        this.holder.fragmentManager.noteStateNotSaved();
    }

}
