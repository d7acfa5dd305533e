package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (an outside sharing service): starting it does nothing here.
 */
public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}
