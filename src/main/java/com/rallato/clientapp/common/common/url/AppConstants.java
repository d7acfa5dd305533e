/*
 * Shared constants for two type codes, a maximum count and two extra keys, plus the file-provider
 * authority derived from the package name.
 */
package com.rallato.clientapp.common.common.url;

import android.content.Context;

/**
 * 其他常量
 */
public class AppConstants {

    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;

    public static int MAX_COUNT = 100;


    /**
     * 默认搜索Key
     */
    public static String SEARCH_KEY_NAME = "search_key";
    /**
     * 地区选择bean
     */
    public static String REGION_BEAN_KEY = "regionBean";

    /**
     * Manifest 的 provider的 authorities 属性的字符串
     */
    public static String getFileProviderAuthority(Context context) {
        // For a package named com.example.app this yields com.example.app.fileprovider, which has
        // to match the authority declared in the manifest.
        return context.getPackageName() + ".fileprovider";
    }
}
