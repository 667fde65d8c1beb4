/*
 * Tracks which work specs depend on one constraint and reports to a listener whether that
 * constraint holds for them. update rebuilds the id list from the specs, then subscribes this
 * object to the tracker or unsubscribes it depending on whether any ids remain, and then reports.
 * notifyCallback reports met only when a current value exists and isConstrained returns false for
 * it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ValidatingField<T> implements ValueObserver<T> {
    public ValidationListener listener;
    public final List<String> workSpecIds = new ArrayList<>();
    public T currentValue;
    public ValueTracker<T> tracker;

    public interface ValidationListener {
    }

    public ValidatingField(ValueTracker<T> tracker) {
        this.tracker = tracker;
    }

    public abstract boolean hasConstraint(WorkSpec workSpec);

    public abstract boolean isConstrained(T value);

    public void update(List<WorkSpec> list) {
        // The list is rebuilt from scratch, so specs missing from the new list lose their ids.
        this.workSpecIds.clear();
        for (WorkSpec workSpec : list) {
            if (hasConstraint(workSpec)) {
                this.workSpecIds.add(workSpec.id);
            }
        }
        // With no matching specs the field stops observing the tracker, and notifyCallback then
        // stays silent.
        if (this.workSpecIds.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            this.tracker.addListener(this);
        }
        notifyCallback();
    }

    public final void notifyCallback() {
        // Nothing is reported while no specs match or no listener is set.
        if (!this.workSpecIds.isEmpty() && this.listener != null) {
            T t = this.currentValue;
            // A null current value counts as not met.
            if (t != null && !isConstrained(t)) {
                ((ConstraintCallbackHandler) this.listener).onConstraintMet(this.workSpecIds);
            } else {
                ((ConstraintCallbackHandler) this.listener).onConstraintNotMet(this.workSpecIds);
            }
        }
    }
}
