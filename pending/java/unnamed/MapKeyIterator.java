/*
 * Read-only iterator over the String keys of the key set fetched through zzag.a from the source;
 * remove always throws UnsupportedOperationException.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzag;

import java.util.Iterator;

public final class MapKeyIterator implements Iterator {
    public Iterator<String> keys;
    public final zzag source;

    public MapKeyIterator(zzag sourceMap) {
        this.source = sourceMap;
        // The key iterator is taken once here, so all calls walk this one key set.
        this.keys = zzag.a(this.source).keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.keys.hasNext();
    }

    @Override
    public final Object next() {
        return (String) this.keys.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
