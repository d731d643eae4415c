/*
 * Checks and requests runtime permissions. hasPermissions reports whether all of a set are
 * granted, and reqPermissions asks for them with one fixed request code.
 */
package com.quadelio.office.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /**
     * The result arrives in the Activity's onRequestPermissionsResult with this request code.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0x101;

    /**
     * @return true only if every permission is granted
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array returns true, and the loop stops at the first permission not granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void reqPermissions(Activity activity, String[] permissions) {
        // The request is asynchronous, so the caller must wait for the result callback before
        // using the permissions.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSIONS);
    }
}
