package com.mob.tools.log;

/**
 * Stand-in for MobSDK's log switch.
 */
public class NLog {

    public static void disable() {
    }
}
