/*
 * Component factory, shared through the INSTANCE singleton, that builds a Registrar.a around the
 * FirebaseInstanceId fetched from the dependency container.
 */
package unnamed;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.Registrar;

public final class InstanceIdComponentFactory implements ComponentCreator {
    public static final ComponentCreator INSTANCE = new InstanceIdComponentFactory();

    @Override
    public final Object create(DependencyContainer container) {
        return new Registrar.a(container.get(FirebaseInstanceId.class));
    }
}
