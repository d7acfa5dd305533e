/*
 * Answers feature-flag queries by passing a string key to checkFunction on the provider obtained
 * through QzdRouterHelper. The three named helpers only fix the keys "1", "2" and "4".
 */
package com.rallato.clientapp.common.common.utils;

import com.rallato.clientapp.common.common.QzdRouterHelper;

/**
 * 功能开关
 */
public class FeatureSwitch {

    public static boolean isFlag1Enabled() {
        return isEnabled("1");
    }

    public static boolean isFlag2Enabled() {
        return isEnabled("2");
    }

    public static boolean isFlag4Enabled() {
        return isEnabled("4");
    }

    public static boolean isEnabled(String key) {
        return QzdRouterHelper.Companion.getCommonToLoginProvide().checkFunction(key);
    }
}
