/*
 * Decides whether it is currently night at the device's last known position, falling back to the
 * clock when no position is available. isNightMode first returns a cached answer while it is still
 * valid. Otherwise it reads the newest location from the network and GPS providers through
 * findLocation, asks SunTimeCalculator for sun times around now, and stores the result in the
 * shared NightCache. The cache then stays valid until just after the next sunrise or sunset.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.Calendar;

public class NightModeDetector {
    public static NightModeDetector instance;
    public final Context context;
    public final LocationManager locationManager;
    public final NightModeDetector.NightCache cache = new NightModeDetector.NightCache();

    public NightModeDetector(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    
    public boolean isNightMode() {
        NightModeDetector.NightCache cache = this.cache;
        // The cached answer is still valid
        if (cache.validUntil > System.currentTimeMillis()) {
            return cache.isNight;
        }
        Location fineLocation = null;
        Location coarseLocation = null;
        // A permission result of 0 is treated as granted; without the permission that provider is
        // never queried.
        int coarseLocationPermission = ColorStateListInflater.checkPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION");
        if (coarseLocationPermission == 0) {
            coarseLocation = this.findLocation("network");
        }

        int fineLocationPermission = ColorStateListInflater.checkPermission(this.context, "android.permission.ACCESS_FINE_LOCATION");
        if (fineLocationPermission == 0) {
            fineLocation = this.findLocation("gps");
        }

        // When both providers have a fix, the one with the later timestamp wins, whatever its
        // accuracy.
        if (fineLocation != null && coarseLocation != null) {
            coarseLocation = fineLocation.getTime() > coarseLocation.getTime() ? fineLocation : coarseLocation;
        } else if (fineLocation != null) {
            coarseLocation = fineLocation;
        }

        if (coarseLocation != null) {
            long now = System.currentTimeMillis();
            if(SunTimeCalculator.instance == null) {
                SunTimeCalculator.instance = new SunTimeCalculator();
            }
            SunTimeCalculator sunTimeCalculator = SunTimeCalculator.instance;
            // One day in milliseconds is 86400000, so these three calls cover yesterday, today and
            // tomorrow, reusing one shared calculator whose fields change after each call.
            sunTimeCalculator.calculate(now - 86400000L, coarseLocation.getLatitude(), coarseLocation.getLongitude());
            long yesterdaySunset = sunTimeCalculator.sunset;
            sunTimeCalculator.calculate(now, coarseLocation.getLatitude(), coarseLocation.getLongitude());
            // State 1 after the call for now is taken as night.
            boolean isNight = sunTimeCalculator.state == 1;
            long todaySunrise = sunTimeCalculator.sunrise;
            long todaySunset = sunTimeCalculator.sunset;
            sunTimeCalculator.calculate(now + 86400000L, coarseLocation.getLatitude(), coarseLocation.getLongitude());
            long tomorrowSunrise = sunTimeCalculator.sunrise;
            long margin = 0L + 60000L;
            long validUntil;
            // A value of -1 for either of today's times means there is no usable sunrise or
            // sunset, so the answer is cached for a fixed 12 hours (43200000 ms).
            if (todaySunrise == -1L || todaySunset == -1L) {
                validUntil = now + 43200000L;
            } else {
                // Valid until one minute after the next sunrise or sunset
                long nextChange = now > todaySunset ? tomorrowSunrise + margin : (now > todaySunrise ? todaySunset + margin : todaySunrise + margin);
                validUntil = nextChange;
            }

            cache.isNight = isNight;
            cache.validUntil = validUntil;
            isNight = cache.isNight;
            return isNight;
        } else {
            // Without any location the cache is left untouched, so every call repeats this check;
            // field 11 is HOUR_OF_DAY, so night is 22:00 through 05:59.
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(11);
            return hour < 6 || hour >= 22;
        }
    }

    /**
     * Returns null when the provider is disabled, has no last fix, or throws (for example a
     * SecurityException); every exception is swallowed.
     */
    public final Location findLocation(String provider) {
        try {
            if (this.locationManager.isProviderEnabled(provider)) {
                return this.locationManager.getLastKnownLocation(provider);
            }
        } catch (Exception e) {
        }

        return null;
    }

    private static class NightCache {
        public long validUntil;
        public boolean isNight;

        public NightCache() {
        }
    }
}
