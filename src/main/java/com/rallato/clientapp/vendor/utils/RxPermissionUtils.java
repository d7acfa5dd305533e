/*
 * Requests runtime permissions through the project's RxPermissions class and passes each Boolean
 * it emits to a PermissionResultCallback. Errors and completion are ignored, so a failed request
 * produces no callback, and the Disposable given to onSubscribe is not kept.
 */
package com.rallato.clientapp.vendor.utils;

import android.Manifest;
import android.app.Activity;

import com.rallato.clientapp.widget.pictureselector.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 动态权限申请工具类
 */
public final class RxPermissionUtils {
    /**
     * 申请读取手机状态及存储权限
     *
     * @param activity 当前实例对象
     * @param callback 回调
     */
    public static void requestPhoneAndStorage(Activity activity, PermissionResultCallback callback) {
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        request(activity, permissions, callback);
    }

    /**
     * 动态权限申请
     *
     * @param activity    当前实例对象
     * @param permissions 申请的权限
     * @param callback    回调
     */
    public static void request(Activity activity, String[] permissions, PermissionResultCallback callback) {
        // A new RxPermissions is built on every call around the given activity, so nothing is
        // shared between requests here.
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission
                .request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (callback != null) {
                            // The denial fields are always 0 and an empty string here, so only the
                            // boolean carries the result.
                            callback.onResult(aBoolean, 0, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Callers of request get the granted flag in aBoolean; the code and message parameters carry
     * no data from this class.
     */
    public interface PermissionResultCallback {
        /**
         * 授权结果的回调
         *
         * @param aBoolean           是否授权成功
         */
        void onResult(boolean aBoolean, int deniedPermissionRes, String refuseMsg);
    }

}
