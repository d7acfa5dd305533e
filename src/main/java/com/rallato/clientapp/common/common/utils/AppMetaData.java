/*
 * Reads string values from the app manifest's meta-data to tell which host variant is running,
 * choose a theme color and resolve a storage path. readMetaData and getThemeColor perform the same
 * lookup: fetch ApplicationInfo with GET_META_DATA, read the key, and drop one trailing "@" if
 * present.
 */
package com.rallato.clientapp.common.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rallato.clientapp.vendor.utils.FileUtils2;
import com.rallato.library.LibraryApplication;

public class AppMetaData {
    /**
     * Returns "" when the package manager or meta-data bundle is missing or the lookup throws, but
     * null when the bundle lacks the key. For example, a stored "abc@" comes back as "abc".
     */
    public static String readMetaData(Context context, String key) {
        String metaStr = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    metaStr = appInfo.metaData.getString(key);
                    if (metaStr != null && metaStr.endsWith("@")) {
                        metaStr = metaStr.substring(0, metaStr.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaStr;
    }

    /**
     * Returns 8 only when the identifier is the merchant value; the enterprise value and any other
     * value both yield 0.
     */
    public static int getHostFlag(Context context) {
        if (isEnterpriseHost(context)) {
            return 0;
        }
        if (isMerchantHost(context)) {
            return 8;
        }
        return 0;
    }

    public static boolean isEnterpriseHost(Context context) {
        String identifies = readMetaData(context, "com.rallato.appHostIdentifies");
        // Calling equals on the constant means a null or empty identifier gives false instead of
        // throwing.
        return "rallato_enterprise".equals(identifies);
    }

    public static boolean isMerchantHost(Context context) {
        String identifies = readMetaData(context, "com.rallato.appHostIdentifies");
        return "rallato_merchant".equals(identifies);
    }

    /**
     * 获取主题颜色
     */
    public static String getThemeColor() {
        // These default hex digits remain when the package manager or bundle is missing or the
        // lookup throws. Every result gets a leading "#", so the manifest value should omit it.
        String metaStr = "3e59cc";
        try {
            PackageManager pm = LibraryApplication.app.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(LibraryApplication.app.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    metaStr = appInfo.metaData.getString("com.theme.color");
                    if (metaStr != null && metaStr.endsWith("@")) {
                        metaStr = metaStr.substring(0, metaStr.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#" + metaStr;
    }

    /**
     * 获取文件路径
     */
    public static String getStoragePath(Context context) {
        return FileUtils2.getFileDir(context).getAbsolutePath();
    }
}
