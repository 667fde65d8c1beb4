/*
 * Exposes an ItemProvider, held in a final field, as an AnimatedViewHolder.
 */
package unnamed;

public class ProviderWrapper implements AnimatedViewHolder {
    public final ItemProvider provider;

    public ProviderWrapper(ItemProvider provider) {
        this.provider = provider;
    }
}
