package com.rallato.clientapp.vendor.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

/**
 * Asks for the permissions that are not granted yet; the listener hears once per request that it
 * is over (all granted at once, or the user answered), whatever the answer. Callers check the
 * permission again where they need it.
 */
object UtilPermission {

    interface PermissionRequestListener {
        fun finallyRequestedPermission(requestCode: Int)
    }

    /** [host] is an Activity or a support Fragment. */
    @JvmStatic
    fun requestPermissions(host: Any, permissions: Array<String>, requestCode: Int, listener: PermissionRequestListener?) {
        val context = (host as? Fragment)?.context ?: host as Activity
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        when {
            missing.isEmpty() -> listener?.finallyRequestedPermission(requestCode)
            host is Fragment -> host.requestPermissions(missing, requestCode)
            else -> ActivityCompat.requestPermissions(host as Activity, missing, requestCode)
        }
    }

    @JvmStatic
    fun checkAndRequestPermissions(host: Any, permissions: Array<String>, requestCode: Int, listener: PermissionRequestListener?) =
        requestPermissions(host, permissions, requestCode, listener)

    @JvmStatic
    fun onRequestPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<String>, grantResults: IntArray,
                                   listener: PermissionRequestListener?) {
        listener?.finallyRequestedPermission(requestCode)
    }

    @JvmStatic
    fun handlePermissionResult(activity: Activity?, requestCode: Int, permissions: Array<String>, grantResults: IntArray,
                               listener: PermissionRequestListener?) =
        onRequestPermissionsResult(activity, requestCode, permissions, grantResults, listener)
}
