/*
 * Collects device attributes for ad requests into a shared SDKDeviceEntity: make, model, OS
 * version, identifiers, screen size, carrier and connection type. getDeviceEntity builds the
 * entity once and caches it. fetchAdvertisingId blocks on Play services, so it must run off the
 * main thread; it stores the advertising id in a static field and patches it into the cached
 * entity if one exists. The two can finish in either order, so each side copies the id when it
 * finds the other's result present. Most helpers fall back to an empty string, zero or a fixed
 * placeholder when a lookup fails or a permission is missing.
 */
package com.talvirio.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.SDKDeviceEntity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.UUID;

import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class DeviceInfo {

    public static volatile SDKDeviceEntity deviceEntity;

    public static String advertisingId;

    /**
     * Random UUID with the dashes removed, so the 8-4-4-4-12 groups become 32 hex characters in a
     * row.
     */
    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        if (uuid != null) {
            String udid = uuid.toString();
            if (!TextUtils.isEmpty(udid)) {
                return udid.replace("-", "");
            }
        }
        return null;
    }

    /**
     * Any exception from the settings lookup yields an empty string rather than null.
     */
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Fills the caller's entity in place from Build, system services and static state. Values such
     * as the advertising id reflect whatever has been fetched at the time of this call.
     */
    public static void fillDeviceInfo(Context context, SDKDeviceEntity entity) {

        entity.setMake(Build.BRAND);
        entity.setModel(Build.MODEL);
        entity.setOs("android");
        entity.setOsv(Build.VERSION.RELEASE);
        entity.setJs(1);

        LogUtils.logDebug("DeviceUtils","initDevice-----ifa:"+advertisingId);
        // This may still be null if fetchAdvertisingId has not finished; the id is patched in
        // later by whichever of the two methods runs second.
        entity.setIfa(advertisingId);
        entity.setImei(getImei(context));
        entity.setUdid(getAndroidId(context));
        entity.setMac(getMacAddress(context));
        // Large and extra-large screen layouts count as tablets and get 5; every other screen gets
        // 4.
        entity.setDevicetype(DeviceInfo.isTablet(context) ? 5 : 4);
        entity.setHwv(Build.PRODUCT);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        entity.setW(dm.widthPixels);
        entity.setH(dm.heightPixels);
        entity.setPpi(dm.densityDpi);

        entity.setCarrier(getCarrierName(context));
        entity.setConnectiontype(getConnectionType(context));
        // The Android ID is written to both udid and dpid.
        entity.setDpid(getAndroidId(context));

    }

    /**
     * Returns 2 when Wi-Fi is connected or connecting. Otherwise it classifies the cellular type:
     * 5 for the HSPA, UMTS, EVDO and eHRPD family, 6 for LTE, and 4 for GPRS, EDGE, CDMA, 1xRTT
     * and iDEN. It returns 0 when no network is available, the connectivity service is missing, or
     * the type is not listed.
     */
    public static int getConnectionType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return 0;
        }
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        boolean connected = (activeNetworkInfo != null && activeNetworkInfo.isAvailable());
        if (connected) {
            // Wi-Fi is checked first, so a device with both Wi-Fi and mobile data active reports
            // 2.
            NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                NetworkInfo.State state = networkInfo.getState();
                if (null != state && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    return 2;
                }
            }

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any type not in the cases below, including newer ones such as NETWORK_TYPE_NR, falls
            // to the default and reports 0.
            int networkType = telephonyManager.getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 5;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 6;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 4;
                default:
                    return 0;
            }

        }

        return 0;
    }

    /**
     * The volatile field is set only after fillDeviceInfo completes, so readers never see a
     * half-filled entity. Values come from the first caller's context; later calls ignore their
     * own context.
     */
    public static SDKDeviceEntity getDeviceEntity(Context context) {
        if (deviceEntity == null) {
            synchronized (DeviceInfo.class) {
                if (deviceEntity == null) {
                    SDKDeviceEntity entity = new SDKDeviceEntity();
                    fillDeviceInfo(context, entity);
                    deviceEntity = entity;
                    // A GAID stored while the entity was being filled found no entity to update.
                    if (!TextUtils.isEmpty(advertisingId)) {
                        entity.setIfa(advertisingId);
                    }
                }
            }
        }
        return deviceEntity;
    }

    /**
     * Makes a blocking request for the advertising id; a Play services or I/O failure leaves the
     * result null. The static field is overwritten even with null, but a null or empty id is not
     * pushed into the cached entity, so any earlier id stays there.
     */
    public static String fetchAdvertisingId(Context context) {
        String id = null;
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            id = advertisingIdInfo.getId();

        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
        }
        advertisingId = id;
        if (deviceEntity != null && !TextUtils.isEmpty(advertisingId)) {
            deviceEntity.setIfa(advertisingId);
        }
        return id;
    }

    /**
     * Returns the subscriber id, or an empty string when the telephony call throws or returns
     * null.
     */
    public static String getSubscriberId3(Context context) {
        String str = "";
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            str = mTelephonyManager.getSubscriberId();
        } catch (Exception localException) {

        }
        return str == null ? "" : str;
    }

    /**
     * Reads the device id only when READ_PHONE_STATE is granted (a check result of 0 is
     * PackageManager.PERMISSION_GRANTED). Otherwise, or on any exception, it returns an empty
     * string.
     */
    public static String getImei(Context context) {
        String str = "";
        try {
            int permissionState = ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE");
            if (permissionState == 0) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                str = tm.getDeviceId();
                if (str != null) {
                    str.replaceAll("[^[0-9]]*", "");
                }
            }
        } catch (Exception e) {

        }

        return str == null ? "" : str;
    }

    /**
     * Tries interface eth1, then wlan0, and formats the hardware address as uppercase hex pairs
     * joined by colons; for example, bytes 0A and 1B start the string as "0A:1B". Returns the
     * placeholder when neither interface exists or reading the address throws.
     */
    public static String getMacAddress(Context context) {
        String mac = "02:00:00:00:00:02";
        StringBuffer buf = new StringBuffer();
        try {
            NetworkInterface interfap = NetworkInterface.getByName("eth1");
            if (interfap == null) {
                interfap = NetworkInterface.getByName("wlan0");
            }

            if (interfap == null) {
                return mac;
            }

            byte[] addr = interfap.getHardwareAddress();

            for (byte b : addr) {
                buf.append(String.format("%02X:", b));
            }
            // Removes the trailing colon left after the last pair. A zero-length address therefore
            // yields an empty string, not the placeholder.
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            mac = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mac;
    }

    //获取运营商信息
    public static String getCarrierName(Context context) {
        // A missing telephony service or any other exception yields an empty string.
        try {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telMgr.getSimOperatorName();

        } catch (Exception ex) {

        }

        return "";
    }

    /**
     * Masks the size bits out of screenLayout and compares them: LARGE and XLARGE pass, SMALL and
     * NORMAL do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


}
