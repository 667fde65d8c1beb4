package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A string-keyed map of simple values, limited to 10 KB once serialized.
 */
public final class DataBundle {

    /**
     * The number of bytes per KB.
     */
    private static final int BYTES_PER_KILOBYTE = 1024;
    /**
     * The maximum bundle size: 10 kilobytes.
     */
    private static final int MAX_BUNDLE_SIZE = 10 * BYTES_PER_KILOBYTE;
    /**
     * The logging tag.
     */
    public static final String TAG = "Data";
    /**
     * An empty bundle singleton.
     */
    public static final DataBundle EMPTY = new Builder().build();


    /**
     * The stored values.
     */
    public Map<String, Object> values;

    /**
     * values stays null here. equals, hashCode and serialize read it, so it must be assigned
     * before they are called.
     */
    public DataBundle() {
    }

    public DataBundle(Map<String, ?> values) {
        // Copies the map, so later changes to the caller's map do not show here. The values
        // themselves are shared.
        this.values = new HashMap<>(values);
    }

    /**
     * Serializes the given bundle into a byte array.
     */
    public static byte[] serialize(final DataBundle dataBundle) {
        final ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bout);
            // Layout is an int entry count, then a UTF key and a serialized value per entry.
            // deserialize reads in the same order.
            oos.writeInt(dataBundle.values.size());
            for (Map.Entry<String, Object> entry : dataBundle.values.entrySet()) {
                // writeUTF throws for keys over 65535 encoded bytes. That lands in the catch and
                // is rethrown as an IllegalStateException.
                oos.writeUTF(entry.getKey());
                oos.writeObject(entry.getValue());
            }
        } catch (IOException ex) {
            // A failed write leaves incomplete bytes, so no result is returned.
            throw new IllegalStateException("Data could not be serialized", ex);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ex) {
                }
            }

            try {
                bout.close();
            } catch (IOException ex) {
            }
        }

        // Checked after close, so the count includes flushed stream bytes. 10240 bytes passes and
        // 10241 throws.
        if (bout.size() > MAX_BUNDLE_SIZE) {
            throw new IllegalStateException(
                    String.format("Data cannot occupy more than %d bytes when serialized",
                            MAX_BUNDLE_SIZE));
        }

        return bout.toByteArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DataBundle that = (DataBundle) obj;
        return values.equals(that.values);
    }

    @Override
    public int hashCode() {
        // Derived only from values, so bundles that are equal hash equally.
        return 31 * values.hashCode();
    }

    /**
     * Deserializes a bundle from the given byte array.
     */
    public static DataBundle deserialize(final byte[] serializedData) {
        // Rejects oversized input before parsing, using the same 10240-byte cap as serialize.
        if (serializedData.length > MAX_BUNDLE_SIZE) {
            throw new IllegalStateException(
                    String.format("Data cannot occupy more than %d bytes when serialized",
                            MAX_BUNDLE_SIZE));
        }

        Map<String, Object> values = new HashMap<>();
        final ByteArrayInputStream bin = new ByteArrayInputStream(serializedData);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bin);
            // A count of zero or less gives an empty bundle. A count above the stored entries ends
            // in EOF and keeps what was read.
            for (int size = ois.readInt(); size > 0; --size) {
                values.put(ois.readUTF(), ois.readObject());
            }
        } catch (IOException | ClassNotFoundException ex) {
            // Values read before the failure are kept.
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ex) {
                }
            }

            try {
                bin.close();
            } catch (IOException ex) {
            }
        }
        // Returns a bundle for any non-null array, even unreadable bytes, which give an empty one.
        return new DataBundle(values);
    }

    /**
     * Boxes element by element in order. An empty array gives an empty array.
     */
    public static Boolean[] boxBooleans(boolean[] ar) {
        Boolean[] boxed = new Boolean[ar.length];
        for (int i = 0; i < ar.length; ++i) {
            boxed[i] = ar[i];
        }
        return boxed;
    }

    public static Integer[] boxIntegers(int[] ar) {
        Integer[] boxed = new Integer[ar.length];
        for (int i = 0; i < ar.length; ++i) {
            boxed[i] = ar[i];
        }
        return boxed;
    }

    public static Long[] boxLongs(long[] ar) {
        Long[] boxed = new Long[ar.length];
        for (int i = 0; i < ar.length; ++i) {
            boxed[i] = ar[i];
        }
        return boxed;
    }

    public static Float[] boxFloats(float[] ar) {
        Float[] boxed = new Float[ar.length];
        for (int i = 0; i < ar.length; ++i) {
            boxed[i] = ar[i];
        }
        return boxed;
    }

    public static Double[] boxDoubles(double[] ar) {
        Double[] boxed = new Double[ar.length];
        for (int i = 0; i < ar.length; ++i) {
            boxed[i] = ar[i];
        }
        return boxed;
    }


    public static final class Builder {
        public Map<String, Object> values = new HashMap<>();

        public Builder() {
        }

        /**
         * Copies all elements from the map into the object. The key must be a String, and the
         * value must be null or an instance of one of the following classes:
         * <ul>
         * <li>{@link Boolean} <li>{@link Integer} <li>{@link Long} <li>{@link Float} <li> {@link
         * Double} <li>{@link String} <li>arrays of these classes <li>{@code boolean[]}
         * <li>{@code int[]} <li>{@code long[]} <li>{@code float[]} <li>{@code double[]}
         * </ul>
         * Primitive arrays are stored boxed.
         *
         * @throws IllegalArgumentException if the key-value pairs do not conform as defined.
         */
        public Builder putAll(Map<String, Object> map) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                String key = e.getKey();
                Object value = e.getValue();
                if (value == null) {
                    values.put(key, null);
                    continue;
                }
                // The exact class is compared, so subclasses and other array types such as
                // Object[] are rejected.
                Class<?> vClass = value.getClass();

                if (vClass == Boolean.class
                        || vClass == Integer.class
                        || vClass == Long.class
                        || vClass == Float.class
                        || vClass == Double.class
                        || vClass == String.class
                        || vClass == Boolean[].class
                        || vClass == Integer[].class
                        || vClass == Long[].class
                        || vClass == Float[].class
                        || vClass == Double[].class
                        || vClass == String[].class) {
                    // Stored by reference, and the array is not copied.
                    values.put(key, value);
                } else if (vClass == boolean[].class) {
                    // Primitive arrays are stored as boxed copies.
                    values.put(key, boxBooleans((boolean[]) value));
                } else if (vClass == int[].class) {
                    values.put(key, boxIntegers((int[]) value));
                } else if (vClass == long[].class) {
                    values.put(key, boxLongs((long[]) value));
                } else if (vClass == float[].class) {
                    values.put(key, boxFloats((float[]) value));
                } else if (vClass == double[].class) {
                    values.put(key, boxDoubles((double[]) value));
                } else {
                    // Entries placed before this key stay in the builder.
                    throw new IllegalArgumentException(
                            String.format("Key %s has invalid type %s", key, vClass));
                }
            }
            return this;
        }

        /**
         * Creates a new {@link DataBundle} with all the key-value pairs added to the Builder.
         *
         * @throws IllegalStateException if the bundle is too large
         */
        public DataBundle build() {
            // The map is copied into the bundle, so later putAll calls do not change a built
            // bundle.
            DataBundle dataBundle = new DataBundle(values);
            // Serialize once so that an oversized bundle fails here.
            serialize(dataBundle);
            return dataBundle;
        }
    }
}
