package com.rallato.clientapp.widget.qrcode.android;

import android.net.Uri;

/** Reads the parameters of a scanned code's link (its callers take the parameter as a platform type). */
public final class QrCodeParser {
    private QrCodeParser() {
    }

    /** The query parameter key of url, or null when the code is no link or lacks it. */
    public static String getParam(String url, String key) {
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
