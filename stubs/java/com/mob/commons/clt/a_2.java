package com.mob.commons.clt;

import java.util.HashMap;

/**
 * Stand-in for MobSDK's collector (obfuscated in the SDK); "c" is the map of collectors the app
 * subclass swaps by reflection.
 */
public class a_2 {
    private HashMap c = new HashMap();
}
