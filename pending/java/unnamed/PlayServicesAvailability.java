package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Checks the availability of Google Play services on the device.
 *
 * <p>Use the {@link #INSTANCE} shared instance.
 */
public class PlayServicesAvailability {

  /** Minimum Google Play services version used by {@link #getDefaultErrorCode}. */
  public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE =
      PlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;

  /** Shared instance. */
  public static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();

  /**
   * Returns the version of the Google Play services package that is installed
   * on this device.
   *
   * @param context the Android context
   * @return the version of GMS that is installed on the device
   */
  public int getClientVersion(Context context) {
    return PlayServicesUtil.getApkVersion(context);
  }

  /**
   * Returns the availability status of Google Play services, checked against
   * {@link #GOOGLE_PLAY_SERVICES_VERSION_CODE}.
   *
   * @param context the Android context
   * @return the status code for Google Play services
   */
  public int getDefaultErrorCode(Context context) {
    return resolveErrorCode(context, GOOGLE_PLAY_SERVICES_VERSION_CODE);
  }

  /**
   * Returns the availability status of Google Play services for the given
   * minimum version, or 18 while Play services may be updating.
   *
   * @param context The Android context
   * @param minApkVersion the minimum required Play services version
   * @return the status code for Google Play services
   */
  public int resolveErrorCode(Context context, int minApkVersion) {
    int errorCode = PlayServicesUtil.isGooglePlayServicesAvailable(context, minApkVersion);
    // A possibly-updating state replaces the raw code with 18, so callers see 18 in place of
    // whatever the check returned.
    return PlayServicesUtil.isPlayServicesPossiblyUpdating(context, errorCode) ? 18 : errorCode;
  }

  /**
   * Returns {@code true} if Google Play services is in the process of
   * updating.
   *
   * @param context the Android context
   * @param errorCode the error code to evaluate
   * @return {@code true} if Google Play services is in the process of updating
   */
  public boolean isPlayServicesPossiblyUpdating(Context context, int errorCode) {
    return PlayServicesUtil.isPlayServicesPossiblyUpdating(context, errorCode);
  }

  /**
   * Returns {@code true} if the result of the call is a user-recoverable
   * error.
   *
   * @param errorCode the error code to evaluate
   * @return {@code true} if the user can recover from the error, {@code false}
   * otherwise
   */
  public boolean isUserRecoverableError(int errorCode) {
    return PlayServicesUtil.isUserRecoverableError(errorCode);
  }

  /**
   * Returns an intent to handle the provided error result from a call to
   * {@code isGooglePlayServicesAvailable}.
   *
   * @param context the Android context
   * @param errorCode the error code to process
   * @param requestId text added to the tag sent with the Play Store intent
   * @return {@code null} if no intent can be generated, the intent otherwise
   */
  public Intent getErrorIntent(Context context, int errorCode, String requestId) {
    Intent intent;
    // Codes 1 and 2 get a Play Store intent for the Play services package, sent with a tag. Code 3
    // gets one without a tag. Every other code gives null.
    switch (errorCode) {
      case 1:
      case 2:
        // Wearables get the plain store intent, with neither package nor tag.
        if (context != null && DeviceUtils.isWearable(context)) {
          intent = IntentUtil.getPlayStoreIntent();
        } else {
          // Tag made of the library version, request id, package name and app version code.
          StringBuilder urlBuilder = StringHelper.newBuilder("gcore_");
          // Example: if the version code were 12, with request id "abc", package "com.example.app"
          // and app version 7, the tag is "gcore_12-abc-com.example.app-7".
          urlBuilder.append(GOOGLE_PLAY_SERVICES_VERSION_CODE).append("-");
          // Each field keeps its "-" even when empty, so a null context and request id give
          // "gcore_12---".
          if (!TextUtils.isEmpty(requestId)) {
            urlBuilder.append(requestId);
          }
          urlBuilder.append("-");
          if (context != null) {
            urlBuilder.append(context.getPackageName());
          }
          // Add the version code of the actual application, not the library.
          urlBuilder.append("-");
          if (context != null) {
            // If the package cannot be found, the last field is left empty and the tag is still
            // sent.
            try {
              urlBuilder.append(PackageUtil.getPackageManager(context)
                  .getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            }
          }
          intent = IntentUtil.getPlayStoreIntent("com.google.android.gms", urlBuilder.toString());
        }
        break;
      case 3:
        intent = IntentUtil.getPlayStoreIntent("com.google.android.gms");
        break;
      default:
        intent = null;
        break;
    }
    return intent;
  }

  /**
   * Returns a PendingIntent to handle the provided error result from a call to
   * {@code isGooglePlayServicesAvailable}.
   *
   * @param context the Android context
   * @param errorCode the error code to process
   * @param requestCode for use with getPendingActivity()
   * @return {@code null} if no intent can be generated, the activity otherwise
   */
  public PendingIntent getErrorPendingIntent(Context context, int errorCode, int requestCode) {
    // No request id is passed, so the tag's second field is empty.
    Intent intent = getErrorIntent(context, errorCode, null);
    if (intent != null) {
      // FLAG_UPDATE_CURRENT reuses a matching PendingIntent with the same request code and
      // replaces its extras with this intent's.
      return PendingIntent.getActivity(
          context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      return null;
    }
  }

  /**
   * Returns a PendingIntent to handle the provided error result from a call to
   * {@code isGooglePlayServicesAvailable}.
   *
   * @param context the Android context
   * @param errorCode the error code to process
   * @param requestCode for use with getPendingActivity()
   * @param requestId text added to the tag sent with the Play Store intent
   * @return {@code null} if no intent can be generated, the activity otherwise
   */
  public PendingIntent getErrorPendingIntentForAction(
      Context context, int errorCode, int requestCode, String requestId) {
    Intent intent = getErrorIntent(context, errorCode, requestId);
    if (intent == null) {
      return null;
    }
    // Same flag as getErrorPendingIntent: a matching PendingIntent is reused and its extras are
    // replaced.
    return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Removes any Play services availability error notifications.
   *
   * @param context the Android context
   */
  public void cancelErrorNotifications(Context context) {
    PlayServicesUtil.cancelAvailabilityErrorNotifications(context);
  }
}
