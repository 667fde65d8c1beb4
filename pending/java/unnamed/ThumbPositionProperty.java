/*
 * Property adapter for a SwitchCompat: get returns the switch's z field and set passes the value,
 * which must be a Float, to setThumbPosition.
 */
package unnamed;

import android.support.v7.widget.SwitchCompat;
import android.util.Property;

public final class ThumbPositionProperty  extends Property {
    public ThumbPositionProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Object get(Object target) {
        return ((SwitchCompat) target).z;
    }

    @Override
    public void set(Object target, Object value) {
        ((SwitchCompat) target).setThumbPosition(((Float) value).floatValue());
    }
}
