package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK (an outside sharing service): holds each platform's settings and hands
 * out platforms that record what was shared.
 */
public class ShareSDK {
    private static final HashMap<String, HashMap<String, Object>> devInfo = new HashMap<>();
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        devInfo.put(platform, info);
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
