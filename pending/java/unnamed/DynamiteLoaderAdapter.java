/*
 * Implements the module loader interface by passing both calls, with their arguments unchanged, to
 * the matching static DynamiteModule methods and returning their int results.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteLoaderAdapter implements DynamiteModule.b.a {

    @Override
    public final int a(Context context, String moduleId, boolean flag) {
        return DynamiteModule.a(context, moduleId, flag);
    }

    @Override
    public final int a(Context context, String moduleId) {
        return DynamiteModule.a(context, moduleId);
    }
}
