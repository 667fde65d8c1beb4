/*
 * Component factory, reached through the INSTANCE singleton, that builds a RemoteConfigComponent
 * from the container's Context, FirebaseApp, FirebaseInstanceId and AnalyticsConnector, plus the
 * ExperimentRegistry entry under the key "frc".
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

public final class RemoteConfigComponentFactory implements ComponentCreator {
    public static final ComponentCreator INSTANCE = new RemoteConfigComponentFactory();

    @Override
    public final Object create(DependencyContainer container) {
        return new RemoteConfigComponent(container.get(Context.class), container.get(FirebaseApp.class), container.get(FirebaseInstanceId.class), container.get(ExperimentRegistry.class).get("frc"), container.get(AnalyticsConnector.class));
    }
}
