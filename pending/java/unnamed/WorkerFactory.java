/*
 * Creates ListenableWorker instances by reflection: the class is looked up by name and built
 * through its (Context, WorkerParameters) constructor. A missing class or a failed construction is
 * logged and returned as null rather than thrown. The static a() returns a FallbackWorkerFactory.
 */
package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public abstract class WorkerFactory {
    /**
     * Passed as the first argument to each log call in this class.
     */
    public static final String a = Logger.a("WorkerFactory");

    /**
     * Instantiates the worker class with the given name by reflection.
     *
     * @return the new worker, or {@code null} if the class can't be found or instantiated
     */
    public final ListenableWorker a(Context appContext,
                                    String workerClassName,
                                    WorkerParameters workerParameters) {
        FallbackWorkerFactory fallbackFactory = (FallbackWorkerFactory) this;
        Class<? extends ListenableWorker> workerClass;
        try {
            workerClass = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
        } catch (ClassNotFoundException e) {
            Logger.a().b(a, "Class not found: " + workerClassName);
            return null;
        }
        try {
            // The worker must declare a constructor that takes exactly (Context,
            // WorkerParameters); a missing, inaccessible or throwing constructor lands in the
            // catch below and yields null.
            return workerClass.getDeclaredConstructor(Context.class, WorkerParameters.class)
                    .newInstance(appContext, workerParameters);
        } catch (Exception e) {
            Logger.a().b(a, "Could not instantiate " + workerClassName, e);
            return null;
        }
    }

    public static WorkerFactory a() {
        return new FallbackWorkerFactory();
    }
}
