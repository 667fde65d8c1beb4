/*
 * Implements DynamiteModule.VersionPolicy by querying the local module version first. The remote
 * version is queried only when the local one is 0.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleVersionChooser implements DynamiteModule.VersionPolicy {

    // Prefers the local module version and falls back to the remote one.
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.getLocalVersion(context, moduleId);
        if (result.localVersion != 0) {
            // A non-zero local version picks -1, and the remote version is never queried, so
            // remoteVersion keeps its default.
            result.selection = -1;
        } else {
            result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
            // When both versions are 0, selection is left unset.
            if (result.remoteVersion != 0) {
                result.selection = 1;
            }
        }

        return result;
    }
}
