/*
 * Converts a BitSet to and from a JSON array with one entry per bit index. The JsonOutput overload
 * writes 1 or 0 for each bit, and the JsonInput overload reads the array back, accepting numeric
 * text, numbers or booleans.
 */
package unnamed;

import java.util.BitSet;

/**
 * Adapt a {@link BitSet} as an array of 0's and 1's
 */
public final class BitSetTypeAdapter extends FZ<BitSet> {
    @Override
    public void a(JsonOutput writer, BitSet value) {
        writer.openArray();
        // length() is the highest set bit plus one, so trailing clear bits are dropped: bits {0,
        // 2} give length 3 and write [1,0,1], and an empty set writes [].
        int n = value.length();
        for (int i = 0; i < n; i++) {
            writer.writeNumber(value.get(i) ? 1 : 0);
        }
        writer.closeArray();
    }

    @Override
    public BitSet a(JsonInput reader) {
        BitSet bitset = new BitSet();
        reader.openArray();
        JsonTokenType tokenType = reader.peek();
        // i advances for every element, set or clear, so an element's array position is its bit
        // index; any non-zero value, such as 2 or "-1", sets the bit.
        int i = 0;
        while (tokenType != JsonTokenType.END_ARRAY) {
            boolean set;
            switch (tokenType.ordinal()) {
                case 5: // value read as text
                    String stringValue = reader.readString();
                    try {
                        set = Integer.parseInt(stringValue) != 0;
                    } catch (NumberFormatException e) {
                        throw new InvalidJsonException(StringUtil.concat("Error: Expecting: bitset number value (1, 0), Found: ", stringValue));
                    }
                    break;
                case 6: // value read as a number
                    set = reader.readInt() != 0;
                    break;
                case 7: // value read as a boolean
                    set = reader.readBoolean();
                    break;
                default:
                    throw new InvalidJsonException(StringUtil.concat("Invalid bitset value type: ", tokenType));
            }
            if (set) {
                bitset.set(i);
            }
            ++i;
            tokenType = reader.peek();
        }
        reader.closeArray();
        return bitset;
    }
}
