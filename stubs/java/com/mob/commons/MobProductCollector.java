package com.mob.commons;

import java.util.HashMap;

/**
 * Stand-in for MobSDK's product registry; "b" is the map of products the app subclass swaps by
 * reflection.
 */
public class MobProductCollector {
    private HashMap b = new HashMap();
}
