/*
 * Builds a settings controller once and loads app settings through it, publishing the result to
 * waiting threads. Call initialize first: it gathers app, device and build details into an
 * AppSettingsRequest, sets up the remote request and creates a DefaultSettingsController.
 * loadSettings or loadSettingsSkipCache then store the result and open the latch. awaitSettings
 * blocks until the first of those loads has finished. One shared instance is reachable through
 * Holder.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class SettingsLoader{
    /**
     * Holds the latest loaded settings, possibly null. Each load overwrites it, so a read after a
     * later load sees the newer value.
     */
    public final AtomicReference<SettingsData> settingsRef;

    /**
     * The count is 1, so the first load releases every waiting thread and later countDown calls
     * have no further effect.
     */
    public final CountDownLatch settingsLatch;

    public SettingsController settingsController;
    public boolean initialized;

    public SettingsLoader(SettingsCache cachedSettingsIo) {
        settingsRef = new AtomicReference<>();
        settingsLatch = new CountDownLatch(1);
        initialized = false;
    }

    public synchronized SettingsLoader initialize(Kit kit, IdManager appData, HttpRequestFactory httpRequestFactory,
                                                  String versionCode, String installIdProvider, String appIdentifier, Breadcrumb breadcrumb) {
        // Repeat calls return at once, so the request data and controller are built only on the
        // first call. A controller assigned before that call is kept as is.
        if (initialized) {
            return this;
        }
        if (settingsController == null) {
            final Context context = kit.context;
            final String appId = appData.appId;
            final String deviceId = new DeviceIdResolver().getDeviceId(context);
            final String appVersion = appData.getAppVersion();
            final SystemClock2 systemTimer = new SystemClock2();
            final BuildKindProvider buildKind = new BuildKindProvider();

            final CurrentTimeProvider currentTimeProvider = new CurrentTimeProvider(kit);

            String installId = CommonUtils.getInstallId(context);

            // Locale.US keeps the formatted address independent of the device locale.
            String settingsUrl = String.format(Locale.US,
                    "https://settings.crashlytics.com/spi/v2/platforms/android/apps/%s/settings",
                    appId);
            // Create the settings data retriever
            final SettingsRequest settingsRequest = new SettingsRequest(kit, appIdentifier, settingsUrl,
                    httpRequestFactory);

            final String appVer = appData.getVersionName();
            final String appBuildVer = appData.sanitize(Build.VERSION.INCREMENTAL);
            final String osVer = appData.sanitize(Build.VERSION.RELEASE);
            final String os = appData.getOsName();
            String certHash = CommonUtils.hashValues(new String[]{CommonUtils.getCertificate(context)});
            int deliveryMech = DeliveryMechanism.from(appVersion).id;
            final AppSettingsRequest appInfo = new AppSettingsRequest(deviceId, appVer, appBuildVer, osVer, os, certHash,
                    installIdProvider, versionCode, deliveryMech, installId);
            settingsController = new DefaultSettingsController(kit, appInfo, systemTimer, buildKind, currentTimeProvider,
                    settingsRequest, breadcrumb);
        }
        initialized = true;
        return this;
    }

    public boolean loadSettings() {
        synchronized (this) {
            // initialize must have run first. While settingsController is still null, the
            // loadSettings call below throws NullPointerException.
            SettingsController controller = this.settingsController;
            SettingsData fromPrivate = ((DefaultSettingsController) controller).loadSettings();
            settingsRef.set(fromPrivate);
            // The value is set before the latch opens, so threads released from awaitSettings read
            // it.
            settingsLatch.countDown();
            return fromPrivate != null;
        }
    }

    public boolean loadSettingsSkipCache() {
        synchronized (this) {
            SettingsController controller = this.settingsController;
            CacheBehavior skipCache = CacheBehavior.SKIP_CACHE_LOOKUP;
            // Same as loadSettings, except the controller is told to skip the cache lookup.
            SettingsData fromPrivate = ((DefaultSettingsController) controller).loadSettings(skipCache);
            settingsRef.set(fromPrivate);
            settingsLatch.countDown();
            if (fromPrivate == null) {
                Logger3.getLogger().isLoggable("Fabric", 6);
            }
            return fromPrivate != null;
        }
    }

    public SettingsData awaitSettings() {
        try {
            settingsLatch.await();
            // Returns the value from the most recent load, which is null when that load found no
            // settings.
            return settingsRef.get();
        } catch (InterruptedException e) {
            Logger3.getLogger().isLoggable("Fabric", 6);
            // An interrupt while waiting also yields null, the same result as a failed load.
            return null;
        }
    }

    static class Holder {
        /**
         * Holder idiom: the JVM creates this instance on first access to Holder, and class
         * initialization runs it only once.
         */
        public static final SettingsLoader INSTANCE = new SettingsLoader(null);
    }
}
