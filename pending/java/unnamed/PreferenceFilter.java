/*
 * Supplies two checks to ValidatingField: accept passes only a Boolean false item, and
 * isEntryValid reads a flag from the entry.
 */
package unnamed;

import android.content.Context;

public class PreferenceFilter extends ValidatingField {

    public PreferenceFilter(Context context) {
        super(fn.a(context).c);
    }

    @Override
    public boolean accept(Object item) {
        // Unboxing throws when item is null or not a Boolean.
        return !(boolean) item;
    }

    @Override
    public boolean isEntryValid(pn entry) {
        return entry.j.e;
    }
}
