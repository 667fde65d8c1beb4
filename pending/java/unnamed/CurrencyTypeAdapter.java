/*
 * Serializes a Currency as its ISO currency code string and rebuilds it from that string.
 */
package unnamed;

import java.util.Currency;

public final class CurrencyTypeAdapter extends ValueAdapter {
    @Override
    public void write(ValueWriter writer, Object obj) {
        writer.writeString(((Currency) obj).getCurrencyCode());
    }

    @Override
    public Object read(ValueReader reader) {
        // An unrecognized code makes Currency.getInstance throw IllegalArgumentException.
        return Currency.getInstance(reader.readString());
    }
}
