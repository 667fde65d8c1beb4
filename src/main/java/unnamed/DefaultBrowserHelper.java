/*
 * Asks the package manager which activity would open a plain http link, and compares that
 * activity's package with this app's. The prompt dialog can send the user to the system's
 * default-apps settings. If that screen is missing, it quietly does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.ralrilor.app.browser.R;

/**
 * Whether this app opens web links by default, and the prompt that leads to the system's
 * default-apps settings.
 */
public class DefaultBrowserHelper {

    public static boolean isDefaultBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        // MATCH_DEFAULT_ONLY limits the lookup to activities that take default intents. A null
        // result, or a result with no activityInfo, counts as not default.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    public static void showPrompt(final Activity activity) {
        // The dialog is built on the given activity. Cancel only dismisses it.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.set_default_browser_prompt)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
                    } catch (ActivityNotFoundException e) {
                        // No settings screen for default apps on this device.
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
