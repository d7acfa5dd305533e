/*
 * Checks location settings and handles Android runtime permissions for an Activity or a support
 * Fragment. A request goes through requestPermissions to checkAndRequestPermissions. When every
 * permission is already granted, or the device runs below Android 6.0, onPermissionGranted fires
 * at once; otherwise the system dialog is shown for the missing ones and nothing is reported yet.
 * The host must then pass its onRequestPermissionsResult arguments, with the same callback, to
 * onRequestPermissionsResult or an alias. That reports a grant or a denial, or after a permanent
 * denial shows a dialog leading to the app's settings page.
 */
package com.rallato.clientapp.vendor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.rallato.clientapp.vendor.dialog.TipTwoRightBtnDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限相关处理类
 */
public final class PermissionUtils {

    /**
     * 定位权限是否打开，即GPS是否已打开
     *
     * @param context 上下文
     * @return true：是， false：否
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider counts, so a device with GPS off but network location on returns true.
        return gps || network;
    }

    /**
     * 工程目标版本为6.0以上时，需要动态申请权限
     */

    /**
     * 动态申请存储权限(读，写，扩展存储权限)
     *
     * @param activity 当前实例对象
     * @param callback 回调
     */
    public static void requestStoragePermissions(Activity activity, PermissionCallback callback) {
        String[] requestPermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Request code 100 is also used by requestLocationPermissions, so a result handler can't
        // tell the two requests apart by code.
        requestPermissions(activity, requestPermissions, 100, callback);
    }

    /**
     * 动态申请定位权限
     *
     * @param activity 当前实例对象
     * @param callback 回调
     */
    public static void requestLocationPermissions(Activity activity, PermissionCallback callback) {
        String[] requestPermissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        requestPermissions(activity, requestPermissions, 100, callback);
    }

    /**
     * 动态申请权限
     *
     * @param activity           当前Activity实例对象
     * @param requestPermissions 申请权限对应的String数组
     * @param requestCode        申请权限请求码
     * @param callback           回调
     */
    public static void requestPermissions(Activity activity, String[] requestPermissions, int requestCode, PermissionCallback callback) {
        if (checkAndRequestPermissions(activity, requestCode, requestPermissions)) {
            if (callback != null) {
                // Runs at once only when everything is already granted; when a dialog is needed,
                // the outcome arrives later through the host's onRequestPermissionsResult.
                callback.onPermissionGranted(requestCode);
            }
        }
    }

    /**
     * 动态申请权限(Fragment)
     *
     * @param fragment           当前Fragment实例对象
     * @param requestPermissions 申请权限对应的String数组
     * @param requestCode        申请权限请求码
     * @param callback           回调
     */
    public static void requestPermissions(Fragment fragment, String[] requestPermissions, int requestCode, PermissionCallback callback) {
        // Asks through the Fragment, so the result goes to the Fragment's
        // onRequestPermissionsResult, which has to pass its activity when it calls
        // onRequestPermissionsResult here.
        if (checkAndRequestPermissions(fragment, requestCode, requestPermissions)) {
            if (callback != null) {
                callback.onPermissionGranted(requestCode);
            }
        }
    }

    /**
     * 检查并申请权限
     *
     * @param ctx             上下文对象
     * @param requestCode     申请权限请求码
     * @param requestPermissions String[] 申请权限对应的String数组
     */
    private static boolean checkAndRequestPermissions(Object ctx, int requestCode, String[] requestPermissions) {
        // Returns true when there is nothing to ask. Only ungranted permissions are requested:
        // with WRITE granted and READ not, the dialog asks for READ alone. A ctx that is neither
        // an Activity nor a Fragment adds nothing to the list and so returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上才检查权限
            List<String> unGrantedPermissions = new ArrayList<>();//未被赋予的权限集合
            for (String permission : requestPermissions) {
                if (ctx instanceof Activity) {
                    if (((Activity) ctx).checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {//当前权限未被赋予
                        unGrantedPermissions.add(permission);
                    }
                } else if (ctx instanceof Fragment) {
                    if (((Fragment) ctx).getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {//当前权限未被赋予
                        unGrantedPermissions.add(permission);
                    }
                }
            }
            if (unGrantedPermissions.size() == 0) {//已全部赋予
                return true;
            }
            //申请权限
            if (ctx instanceof Activity) {
                ((Activity) ctx).requestPermissions(unGrantedPermissions.toArray(new String[unGrantedPermissions.size()]), requestCode);
            } else if (ctx instanceof Fragment) {
                ((Fragment) ctx).requestPermissions(unGrantedPermissions.toArray(new String[unGrantedPermissions.size()]), requestCode);
            }
            // False means a request is now in flight, and the caller must wait for the result
            // callback.
            return false;
        } else {//6.0以下都全部赋予
            return true;
        }
    }


    /**
     * 在onRequestPermissionsResult中调用此方法，以判断权限是是否赋予
     *
     * @param activity          当前activity实例对象
     * @param requestCode       请求码
     * @param permissions       权限数组
     * @param grantResults      权限授予结果值数组
     * @param permissionCallback 回调
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionCallback permissionCallback) {
        // Stops at the first denied permission: only that one is reported and later ones are not
        // checked. An empty result array, as for a cancelled request, sends no callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {//6.0以上才处理授权结果
            int length = grantResults.length;
            for (int i = 0; i < length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//拒绝回退按钮，或者勾选了不再提示并且拒绝在次弹出授权窗口时
                    // After a denial, a false rationale means the system will no longer show its
                    // dialog. The settings dialog then reports a denial only on its negative
                    // choice, and opening settings reports nothing, so the caller has to check
                    // again when the user returns.
                    if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {//是否需要弹框解释权限。勾选了不再提示并且拒绝在次弹出授权窗口时结果为false，全新应用或者拒绝后第一次申请权限时为true
                        //勾选了不再提示并且拒绝，再次请求弹出提示框，提示到设置去设置权限
                        showSettingsDialog(activity, requestCode, permissions[i], permissionCallback);
                    } else {
                        //拒绝了权限
                        if (permissionCallback != null)
                            permissionCallback.onPermissionDenied(requestCode, permissions[i]);
                    }
                    return;
                }
            }
            //所有权限全部赋予
            if (permissionCallback != null) {
                // Reached only when every entry in grantResults is granted.
                permissionCallback.onPermissionGranted(requestCode);
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //所有权限全部赋予
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted(requestCode);
            }
        }
    }


    /**
     * Passes its arguments unchanged to onRequestPermissionsResult; handlePermissionsResult and
     * handleRequestResult below do the same.
     */
    public static void handlePermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionCallback permissionCallback) {
        onRequestPermissionsResult(activity, requestCode, permissions, grantResults, permissionCallback);
    }

    public static void handlePermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionCallback permissionCallback) {
        onRequestPermissionsResult(activity, requestCode, permissions, grantResults, permissionCallback);
    }

    public static void handleRequestResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionCallback permissionCallback) {
        onRequestPermissionsResult(activity, requestCode, permissions, grantResults, permissionCallback);
    }

    /** The start asks for storage, where the app keeps its files. */
    public static void requestSplashPermission(Activity activity, PermissionCallback callback) {
        requestStoragePermissions(activity, callback);
    }

    /**
     * Despite its name this requests location permissions, which may show the system dialog and
     * report either at once or later through onRequestPermissionsResult.
     */
    public static void checkLocationPermission(Activity activity, PermissionCallback callback) {
        requestLocationPermissions(activity, callback);
    }

    /**
     * 显示【转到应用设置】提示框
     *  @param activity          当前activity实例对象
     * @param requestCode       请求码
     * @param refusePermission  被拒绝的权限
     * @param permissionCallback 回调
     */
    private static void showSettingsDialog(Activity activity, int requestCode, String refusePermission, PermissionCallback permissionCallback) {
        // The lambda's boolean picks the path: true opens this app's system details page, where
        // permissions can be turned on, and false reports the refused permission as denied.
        TipTwoRightBtnDialog tipTwoRightBtnDialog = new TipTwoRightBtnDialog(activity, "权限申请", "请开启相应权限", "取消", null, "开启", null, b -> {
            if (b) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                activity.startActivity(intent);
            } else {
                //拒绝了权限
                if (permissionCallback != null)
                    permissionCallback.onPermissionDenied(requestCode, refusePermission);
            }
        });
        // Back-key and outside-touch cancelling are turned off so the user has to make one of the
        // dialog's choices.
        tipTwoRightBtnDialog.setCancelable(false);
        tipTwoRightBtnDialog.setCanceledOnTouchOutside(false);
        tipTwoRightBtnDialog.setAutoDismiss(true);
        tipTwoRightBtnDialog.show();
    }

    /**
     * 权限申请结果回调
     */
    public interface PermissionCallback {
        /**
         * 申请权限被允许
         *
         * @param requestCode 请求码
         */
        void onPermissionGranted(int requestCode);

        /**
         * 申请权限被拒绝
         *
         * @param requestCode           请求码
         * @param deniedPermissionDesc 被拒绝的权限
         */
        void onPermissionDenied(int requestCode, String deniedPermissionDesc);
    }

}
