package com.rallato.clientapp.vendor.utils;

import android.content.Context;

/** Opens the dialer with a number ({@link SystemUtilsKt#dialPhone}). */
public class PhoneUtils {

    public static void callPhone(Context context, String phone) {
        SystemUtilsKt.dialPhone(context, phone);
    }

    public static void call(Context context, String phone) {
        callPhone(context, phone);
    }
}
