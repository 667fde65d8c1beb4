/*
 * Base for components that declare the set of classes they require, with options defaulting to
 * null.
 */
package unnamed;

import java.util.Set;

public abstract class AbstractClassRegistry extends BaseTrackingComponent {
	public ComponentConfig.Options getOptions() {
		return null;
	}
	public abstract Set<Class<?>> getRequiredClasses();
}
