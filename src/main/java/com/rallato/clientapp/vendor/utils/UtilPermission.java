/*
 * Requests only the permissions not granted yet and turns the per-permission results into one
 * listener call. requestPermissions calls the listener at once when nothing is missing; otherwise
 * the system's answer must later be passed to onRequestPermissionsResult. Nothing is kept between
 * the two calls, so both need the same request code and listener.
 */
package com.rallato.clientapp.vendor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that are not granted yet. The listener hears finallyRequestedPermission once
 * every permission of the request is granted, else finallyDeniedPermission with the first one refused.
 */
public final class UtilPermission {

    public interface PermissionRequestListener {
        void finallyRequestedPermission(int requestCode);

        void finallyDeniedPermission(int requestCode, String permission);
    }

    private UtilPermission() {
    }

    /** host is an Activity or a support Fragment. */
    public static void requestPermissions(Object host, String[] permissions, int requestCode, PermissionRequestListener listener) {
        // Any host that is neither a support Fragment nor an Activity fails this cast.
        Context context = host instanceof Fragment ? ((Fragment) host).getContext() : (Activity) host;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With every permission already granted, no dialog is shown and success is reported
        // synchronously.
        if (missing.isEmpty()) {
            if (listener != null) listener.finallyRequestedPermission(requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(missing.toArray(new String[0]), requestCode);
        } else {
            // No callback here: the result reaches the listener only through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions((Activity) host, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void checkAndRequestPermissions(Object host, String[] permissions, int requestCode, PermissionRequestListener listener) {
        requestPermissions(host, permissions, requestCode, listener);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionRequestListener listener) {
        // Without a listener the results are dropped.
        if (listener == null) return;
        // Empty arrays mean the request was cancelled: nothing is granted and no permission is named.
        if (permissions.length == 0) return;
        for (int i = 0; i < permissions.length; i++) {
            // A result array shorter than the permission array counts as refused, e.g. permissions
            // [A, B] with results [GRANTED] reports B.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                listener.finallyDeniedPermission(requestCode, permissions[i]);
                return;
            }
        }
        // Reached only when every listed permission reads as granted.
        listener.finallyRequestedPermission(requestCode);
    }

    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                              PermissionRequestListener listener) {
        onRequestPermissionsResult(activity, requestCode, permissions, grantResults, listener);
    }
}
