package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for iFlytek's speech SDK (not served; an outside speech service): creating the utility only
 * records that it was set up with the app id given.
 */
public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }
}
