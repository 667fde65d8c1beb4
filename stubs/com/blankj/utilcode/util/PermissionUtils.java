/*
 * Replacement for the AndroidUtilCode library's PermissionUtils (only an AndroidX build of that
 * library is served). Only the members the app calls. It shows no system dialog: request() grants
 * what the app already holds and denies the rest. Permission groups the app names (storage,
 * location) stand for their permissions, as in the library.
 */
package com.blankj.utilcode.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private final String[] permissions;
    private SimpleCallback simpleCallback;

    public PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        simpleCallback = callback;
        return this;
    }

    public void request() {
        boolean granted = isGranted(permissions);
        if (simpleCallback != null) {
            if (granted) {
                simpleCallback.onGranted();
            } else {
                simpleCallback.onDenied();
            }
        }
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : expand(permissions)) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static List<String> expand(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (Manifest.permission_group.STORAGE.equals(permission)) {
                list.addAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            } else if (Manifest.permission_group.LOCATION.equals(permission)) {
                list.addAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
            } else {
                list.add(permission);
            }
        }
        return list;
    }
}
