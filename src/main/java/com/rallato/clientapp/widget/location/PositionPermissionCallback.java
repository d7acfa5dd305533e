/*
 * Handles the result of a location permission request made for a PositionActivity: a denial shows
 * a toast, and a grant opens the map-app picker.
 */
package com.rallato.clientapp.widget.location;

import com.rallato.clientapp.vendor.utils.PermissionUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.R;

/**
 * 定位权限申请结果回调，授权后打开地图导航
 */
class PositionPermissionCallback implements PermissionUtils.PermissionCallback {

    final PositionActivity activity;

    PositionPermissionCallback(PositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied(int requestCode, String deniedPermission) {
        ToastUtils.showLongToast(activity, activity.getString(R.string.common_permission_location));
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Coordinates and names are read from the activity when permission arrives; if either
        // point is still null, nothing happens.
        if (activity.selfLatLng != null && activity.targetLatLng != null) {
            MapNavigator.openNavigationApp(activity, activity.selfLatLng, activity.targetLatLng, activity.locationAddress, activity.extraAddress);
        }

    }
}
