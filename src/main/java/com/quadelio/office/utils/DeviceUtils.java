/*
 * Reads this app's version from the package manager and gathers device and version fields into a
 * map for reporting. Both version getters go through getPackageInfo and fall back to a default
 * when it returns null, so no caller sees an exception.
 */
package com.quadelio.office.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.quadelio.office.base.App;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用版本与设备信息
 */
public class DeviceUtils {

    /**
     * @return the app's versionCode as a decimal string, "0" if it cannot be read
     */
    public static String getVersionCode() {
        PackageInfo info = getPackageInfo();
        // versionCode is an int, so the result is always digits, for example "12".
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 上报的设备信息
     */
    public static Map<String, String> getDeviceInfo() {
        // A new map is built on each call, so a caller may add to it without affecting later
        // calls.
        Map<String, String> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        info.put("versionName", getVersionName());
        info.put("versionCode", getVersionCode());
        return info;
    }

    /**
     * Looks up this app's own package through the application Context from App.
     */
    private static PackageInfo getPackageInfo() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package can't be found, and the callers turn that into "0" or
            // "".
            return null;
        }
    }
}
