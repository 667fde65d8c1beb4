/*
 * Implements ViewHolderHelper.ItemCallback and carries one mutable ViewHolderCallback field for
 * callers to set.
 */
package unnamed;

public class ItemCallbackHolder implements ViewHolderHelper.ItemCallback {
    public ViewHolderCallback callback;
}
