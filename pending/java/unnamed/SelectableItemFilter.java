/*
 * Works with the registry's condition tracker for work specs whose constraints require the
 * condition. It treats a tracked value of false as valid.
 */
package unnamed;

import android.content.Context;

public class SelectableItemFilter extends ValidatingField {
    public SelectableItemFilter(Context context) {
        super(TrackerRegistry.getInstance(context).conditionTracker);
    }

    @Override
    public boolean isValueValid(Object value) {
        // The value is unboxed as a Boolean, so any other type throws.
        return !(Boolean) value;
    }

    @Override
    public boolean isEntryValid(WorkSpec workSpec) {
        return workSpec.constraints.requiresCondition;
    }
}
