/*
 * Setters fill a key-value map; share only replaces the kept params and, unlike ShareSDK, calls no
 * listener.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform: nothing leaves the device; the last share is kept.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private ShareParams lastShare;

    Platform(String name) {
        this.name = name;
    }

    public void share(ShareParams params) {
        lastShare = params;
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int type) {
            values.put("shareType", type);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String url) {
            values.put("imageUrl", url);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }
    }
}
